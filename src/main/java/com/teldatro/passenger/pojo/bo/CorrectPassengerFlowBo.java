/*
 * Wraps a PassengerFlow and copies its record number, face id, gender and age into its own fields.
 * These fields have getters but no setters, so they keep the values read at construction. Equality
 * and hashing compare all five fields, the flow included, so they also depend on PassengerFlow's
 * own equals and hashCode.
 */
package com.teldatro.passenger.pojo.bo;

import java.io.Serializable;
import java.util.Objects;

public class CorrectPassengerFlowBo implements Serializable {


    private static final long serialVersionUID = -6955380099136646930L;

    /**
     * A null flow leaves every field null, the same as the no-argument constructor. Otherwise the
     * four values are read once, so later changes to the flow don't reach these copies.
     */
    public CorrectPassengerFlowBo(PassengerFlow flow) {
        this.passengerFlow = flow;
        if (Objects.nonNull(flow)) {
            this.recordNum = flow.getRecordNum();
            this.faceId = flow.getFaceId();
            this.gender = flow.getGender();
            this.age = flow.getAge();
        }
    }

    public CorrectPassengerFlowBo() {
    }

    private Integer recordNum;

    private String faceId;

    private Integer gender;

    private Integer age;

    private PassengerFlow passengerFlow;

    public Integer getRecordNum() {
        return recordNum;
    }


    public String getFaceId() {
        return faceId;
    }

    public PassengerFlow getPassengerFlow() {
        return passengerFlow;
    }

    public Integer getGender() {
        return gender;
    }

    public Integer getAge() {
        return age;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CorrectPassengerFlowBo that = (CorrectPassengerFlowBo) o;
        return Objects.equals(recordNum, that.recordNum) &&
                Objects.equals(faceId, that.faceId) &&
                Objects.equals(gender, that.gender) &&
                Objects.equals(age, that.age) &&
                Objects.equals(passengerFlow, that.passengerFlow);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal objects always get equal hashes.
        return Objects.hash(recordNum, faceId, gender, age, passengerFlow);
    }

    @Override
    public String toString() {
        return "CorrectPassengerFlowBo{" +
                "recordNum=" + recordNum +
                ", faceId='" + faceId + '\'' +
                ", gender=" + gender +
                ", age=" + age +
                ", passengerFlow=" + passengerFlow +
                '}';
    }
}
