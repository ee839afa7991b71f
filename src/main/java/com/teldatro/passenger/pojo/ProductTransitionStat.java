/*
 * Holds a department, a current and a next product id, and a person count, with hand-written
 * getters and setters; it defines no equals or hashCode, so two instances are equal only if they
 * are the same object.
 */
package com.teldatro.passenger.pojo;

public class ProductTransitionStat {

    private Integer depId;
    private Integer currentProductId;
    private Integer nextProductId;
    /**
     * This is a Long wrapper, so an unset count reads as null rather than zero, and code summing
     * it must allow for that.
     */
    private Long personCnt;

    public Integer getDepId() {
        return depId;
    }

    public void setDepId(Integer depId) {
        this.depId = depId;
    }

    public Integer getCurrentProductId() {
        return currentProductId;
    }

    public void setCurrentProductId(Integer currentProductId) {
        this.currentProductId = currentProductId;
    }

    public Integer getNextProductId() {
        return nextProductId;
    }

    public void setNextProductId(Integer nextProductId) {
        this.nextProductId = nextProductId;
    }

    public Long getPersonCnt() {
        return personCnt;
    }

    public void setPersonCnt(Long personCnt) {
        this.personCnt = personCnt;
    }
}
