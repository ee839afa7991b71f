/*
 * Selects which store metrics a caller wants for a list of department ids: five boolean flags,
 * each false by default, switch individual metrics on. equals and hashCode both cover depIds and
 * all five flags, so two requests with the same ids in the same order and the same flags are equal
 * and can serve as the same key in a hash-based map. toString prints all six fields.
 */
package com.teldatro.pojo.dto;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class OperatingDetailParamDto implements Serializable {

    private static final long serialVersionUID = 8221274395795621197L;

    /**
     * The setter stores the caller's list itself and the getter hands it back, so later changes to
     * that list show through this object; depIds may be null, which Objects.equals and
     * Objects.hash both accept.
     */
    private List<Integer> depIds;

    /**
     * 是否需要今日客流
     */
    private boolean needTodayPassengerFlow = false;
    /**
     * 是否需要今日销售额
     */
    private boolean needTodaySale = false;
    /**
     * 是否需要当月销售目标达成率
     */
    private boolean needThisMonthSaleReachRate = false;
    /**
     * 是否需要进店率
     */
    private boolean needTodayInShopRate = false;
    /**
     * 是否需要店外客流
     */
    private boolean needTodayOutsideFlow = false;

    public List<Integer> getDepIds() {
        return depIds;
    }

    public void setDepIds(List<Integer> depIds) {
        this.depIds = depIds;
    }

    public boolean isNeedTodayPassengerFlow() {
        return needTodayPassengerFlow;
    }

    public void setNeedTodayPassengerFlow(boolean needTodayPassengerFlow) {
        this.needTodayPassengerFlow = needTodayPassengerFlow;
    }

    public boolean isNeedTodaySale() {
        return needTodaySale;
    }

    public void setNeedTodaySale(boolean needTodaySale) {
        this.needTodaySale = needTodaySale;
    }

    public boolean isNeedThisMonthSaleReachRate() {
        return needThisMonthSaleReachRate;
    }

    public void setNeedThisMonthSaleReachRate(boolean needThisMonthSaleReachRate) {
        this.needThisMonthSaleReachRate = needThisMonthSaleReachRate;
    }

    public boolean isNeedTodayInShopRate() {
        return needTodayInShopRate;
    }

    public void setNeedTodayInShopRate(boolean needTodayInShopRate) {
        this.needTodayInShopRate = needTodayInShopRate;
    }

    public boolean isNeedTodayOutsideFlow() {
        return needTodayOutsideFlow;
    }

    public void setNeedTodayOutsideFlow(boolean needTodayOutsideFlow) {
        this.needTodayOutsideFlow = needTodayOutsideFlow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OperatingDetailParamDto that = (OperatingDetailParamDto) o;
        // List equality is order-sensitive: depIds [1, 2] and [2, 1] make two requests unequal
        // even when all flags match.
        return needTodayPassengerFlow == that.needTodayPassengerFlow &&
                needTodaySale == that.needTodaySale &&
                needThisMonthSaleReachRate == that.needThisMonthSaleReachRate &&
                needTodayInShopRate == that.needTodayInShopRate &&
                needTodayOutsideFlow == that.needTodayOutsideFlow &&
                Objects.equals(depIds, that.depIds);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equals compares, so equal objects get equal hash codes; changing
        // any field after the object is put in a HashMap or HashSet leaves it stored under its old
        // hash and unfindable there.
        return Objects.hash(depIds, needTodayPassengerFlow, needTodaySale, needThisMonthSaleReachRate, needTodayInShopRate, needTodayOutsideFlow);
    }

    @Override
    public String toString() {
        return "OperatingDetailParamDto{" +
                "depIds=" + depIds +
                ", needTodayPassengerFlow=" + needTodayPassengerFlow +
                ", needTodaySale=" + needTodaySale +
                ", needThisMonthSaleReachRate=" + needThisMonthSaleReachRate +
                ", needTodayInShopRate=" + needTodayInShopRate +
                ", needTodayOutsideFlow=" + needTodayOutsideFlow +
                '}';
    }
}
