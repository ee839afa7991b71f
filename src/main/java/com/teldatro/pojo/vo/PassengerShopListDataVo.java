/*
 * Holds one department's row of passenger-flow and sales figures as a serializable value object
 * with chainable setters. Callers build a row by chaining setters on a new instance, and the
 * getters then read those values back. The counts and the sales total start at zero and every
 * other field starts at null. The toString, equals and hashCode methods all read the same ten
 * fields through the getters, so any field added later must be added to all three to keep them in
 * step.
 */
package com.teldatro.pojo.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @Description: 客流列表数据实体类
 */
public class PassengerShopListDataVo implements Serializable {
    /**
     * Java serialization compares this ID on read, so a stream written with a different value
     * fails with InvalidClassException, while field changes under the same ID are matched by name.
     */
    private static final long serialVersionUID = 3616654924241783854L;

    /**
     * 部门id
     */
    private Integer depId;

    /**
     * 进店客流
     */
    private Integer passengerFlow = 0;

    /**
     * 进店客流环比
     */
    private BigDecimal passengerFlowRingIncreaseRate;

    /**
     * 销售额总额
     */
    private Double totalSale = 0.0;

    /**
     * 销售额环比
     */
    private BigDecimal totalSaleRingIncreaseRate;

    /**
     * 销售达成率
     */
    private BigDecimal saleReachRate;

    /**
     * 店外客流量
     */
    private Integer outsidePassengerFlow;

    /**
     * 店外客流量环比
     */
    private BigDecimal outsidePassengerFlowRingIncreaseRate;

    /**
     * 入店率
     */
    private BigDecimal inShopRate;

    /**
     * 入店率环比
     */
    private BigDecimal inShopRateRingIncreaseRate;

    public Integer getDepId() {
        return depId;
    }

    /**
     * Returns 0 on a fresh instance because of the field initializer, and returns null only if a
     * caller passed null to the setter.
     */
    public Integer getPassengerFlow() {
        return passengerFlow;
    }

    public BigDecimal getPassengerFlowRingIncreaseRate() {
        return passengerFlowRingIncreaseRate;
    }

    /**
     * Returns 0.0 on a fresh instance; like passengerFlow, it becomes null only through an
     * explicit setter call.
     */
    public Double getTotalSale() {
        return totalSale;
    }

    public BigDecimal getTotalSaleRingIncreaseRate() {
        return totalSaleRingIncreaseRate;
    }

    public BigDecimal getSaleReachRate() {
        return saleReachRate;
    }

    public Integer getOutsidePassengerFlow() {
        return outsidePassengerFlow;
    }

    public BigDecimal getOutsidePassengerFlowRingIncreaseRate() {
        return outsidePassengerFlowRingIncreaseRate;
    }

    public BigDecimal getInShopRate() {
        return inShopRate;
    }

    public BigDecimal getInShopRateRingIncreaseRate() {
        return inShopRateRingIncreaseRate;
    }

    /**
     * Each setter returns this so a row can be built in one expression, e.g. new
     * PassengerShopListDataVo().setDepId(7).setPassengerFlow(120).
     */
    public PassengerShopListDataVo setDepId(final Integer depId) {
        this.depId = depId;
        return this;
    }

    /**
     * No check is made, so null replaces the default 0 and later reads must handle it; equals and
     * hashCode already treat null as a value.
     */
    public PassengerShopListDataVo setPassengerFlow(final Integer passengerFlow) {
        this.passengerFlow = passengerFlow;
        return this;
    }

    public PassengerShopListDataVo setPassengerFlowRingIncreaseRate(final BigDecimal passengerFlowRingIncreaseRate) {
        this.passengerFlowRingIncreaseRate = passengerFlowRingIncreaseRate;
        return this;
    }

    /**
     * The value is stored as a boxed Double, unlike the rate fields, so the equality rules in
     * equals differ from those of the BigDecimal fields.
     */
    public PassengerShopListDataVo setTotalSale(final Double totalSale) {
        this.totalSale = totalSale;
        return this;
    }

    public PassengerShopListDataVo setTotalSaleRingIncreaseRate(final BigDecimal totalSaleRingIncreaseRate) {
        this.totalSaleRingIncreaseRate = totalSaleRingIncreaseRate;
        return this;
    }

    /**
     * The value is stored as given, with no range or scale check; the same holds for every other
     * rate setter.
     */
    public PassengerShopListDataVo setSaleReachRate(final BigDecimal saleReachRate) {
        this.saleReachRate = saleReachRate;
        return this;
    }

    public PassengerShopListDataVo setOutsidePassengerFlow(final Integer outsidePassengerFlow) {
        this.outsidePassengerFlow = outsidePassengerFlow;
        return this;
    }

    public PassengerShopListDataVo setOutsidePassengerFlowRingIncreaseRate(final BigDecimal outsidePassengerFlowRingIncreaseRate) {
        this.outsidePassengerFlowRingIncreaseRate = outsidePassengerFlowRingIncreaseRate;
        return this;
    }

    public PassengerShopListDataVo setInShopRate(final BigDecimal inShopRate) {
        this.inShopRate = inShopRate;
        return this;
    }

    public PassengerShopListDataVo setInShopRateRingIncreaseRate(final BigDecimal inShopRateRingIncreaseRate) {
        this.inShopRateRingIncreaseRate = inShopRateRingIncreaseRate;
        return this;
    }

    @Override
    public String toString() {
        // Each field is read through its getter, so unset fields print as null and BigDecimal
        // values print through their own toString.
        return "PassengerShopListDataVo(depId=" + this.getDepId() + ", passengerFlow=" + this.getPassengerFlow() + ", passengerFlowRingIncreaseRate=" + this.getPassengerFlowRingIncreaseRate() + ", totalSale=" + this.getTotalSale() + ", totalSaleRingIncreaseRate=" + this.getTotalSaleRingIncreaseRate() + ", saleReachRate=" + this.getSaleReachRate() + ", outsidePassengerFlow=" + this.getOutsidePassengerFlow() + ", outsidePassengerFlowRingIncreaseRate=" + this.getOutsidePassengerFlowRingIncreaseRate() + ", inShopRate=" + this.getInShopRate() + ", inShopRateRingIncreaseRate=" + this.getInShopRateRingIncreaseRate() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        // The same-reference check returns early; after it, instanceof rejects null and unrelated
        // types before the cast.
        if (o == this) return true;
        if (!(o instanceof PassengerShopListDataVo)) return false;
        final PassengerShopListDataVo other = (PassengerShopListDataVo) o;
        // This asks the other object whether it accepts this one, so a subclass that narrows
        // canEqual stays symmetric: a.equals(b) and b.equals(a) both return false.
        if (!other.canEqual((Object) this)) return false;
        final Object this$depId = this.getDepId();
        final Object other$depId = other.getDepId();
        // The pattern counts two nulls as equal and one null as unequal, and calls equals only
        // when this side is non-null, so no NullPointerException arises.
        if (this$depId == null ? other$depId != null : !this$depId.equals(other$depId)) return false;
        final Object this$passengerFlow = this.getPassengerFlow();
        final Object other$passengerFlow = other.getPassengerFlow();
        if (this$passengerFlow == null ? other$passengerFlow != null : !this$passengerFlow.equals(other$passengerFlow))
            return false;
        final Object this$passengerFlowRingIncreaseRate = this.getPassengerFlowRingIncreaseRate();
        final Object other$passengerFlowRingIncreaseRate = other.getPassengerFlowRingIncreaseRate();
        // BigDecimal.equals also compares scale, so 0.5 and 0.50 make two rows unequal even though
        // compareTo would call them equal.
        if (this$passengerFlowRingIncreaseRate == null ? other$passengerFlowRingIncreaseRate != null : !this$passengerFlowRingIncreaseRate.equals(other$passengerFlowRingIncreaseRate))
            return false;
        final Object this$totalSale = this.getTotalSale();
        final Object other$totalSale = other.getTotalSale();
        // Double.equals compares bit patterns, so 0.0 and -0.0 are unequal while two NaN totals
        // count as equal.
        if (this$totalSale == null ? other$totalSale != null : !this$totalSale.equals(other$totalSale)) return false;
        final Object this$totalSaleRingIncreaseRate = this.getTotalSaleRingIncreaseRate();
        final Object other$totalSaleRingIncreaseRate = other.getTotalSaleRingIncreaseRate();
        if (this$totalSaleRingIncreaseRate == null ? other$totalSaleRingIncreaseRate != null : !this$totalSaleRingIncreaseRate.equals(other$totalSaleRingIncreaseRate))
            return false;
        final Object this$saleReachRate = this.getSaleReachRate();
        final Object other$saleReachRate = other.getSaleReachRate();
        if (this$saleReachRate == null ? other$saleReachRate != null : !this$saleReachRate.equals(other$saleReachRate))
            return false;
        final Object this$outsidePassengerFlow = this.getOutsidePassengerFlow();
        final Object other$outsidePassengerFlow = other.getOutsidePassengerFlow();
        if (this$outsidePassengerFlow == null ? other$outsidePassengerFlow != null : !this$outsidePassengerFlow.equals(other$outsidePassengerFlow))
            return false;
        final Object this$outsidePassengerFlowRingIncreaseRate = this.getOutsidePassengerFlowRingIncreaseRate();
        final Object other$outsidePassengerFlowRingIncreaseRate = other.getOutsidePassengerFlowRingIncreaseRate();
        if (this$outsidePassengerFlowRingIncreaseRate == null ? other$outsidePassengerFlowRingIncreaseRate != null : !this$outsidePassengerFlowRingIncreaseRate.equals(other$outsidePassengerFlowRingIncreaseRate))
            return false;
        final Object this$inShopRate = this.getInShopRate();
        final Object other$inShopRate = other.getInShopRate();
        if (this$inShopRate == null ? other$inShopRate != null : !this$inShopRate.equals(other$inShopRate))
            return false;
        final Object this$inShopRateRingIncreaseRate = this.getInShopRateRingIncreaseRate();
        final Object other$inShopRateRingIncreaseRate = other.getInShopRateRingIncreaseRate();
        if (this$inShopRateRingIncreaseRate == null ? other$inShopRateRingIncreaseRate != null : !this$inShopRateRingIncreaseRate.equals(other$inShopRateRingIncreaseRate))
            return false;
        // This point is reached only when all ten fields match under the null-safe rule above.
        return true;
    }

    /**
     * A subclass that adds fields should override this to require its own type, or its instances
     * could equal plain instances that ignore those fields.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PassengerShopListDataVo;
    }

    @Override
    public int hashCode() {
        // The hash folds fields in a fixed order with multiplier 59 and uses 43 for null, so field
        // order changes the result; int overflow wraps silently.
        final int PRIME = 59;
        int result = 1;
        final Object $depId = this.getDepId();
        // As a worked case, depId null gives 1*59+43 = 102, and depId 7 gives 1*59+7 = 66 because
        // Integer.hashCode is the value itself.
        result = result * PRIME + ($depId == null ? 43 : $depId.hashCode());
        final Object $passengerFlow = this.getPassengerFlow();
        result = result * PRIME + ($passengerFlow == null ? 43 : $passengerFlow.hashCode());
        final Object $passengerFlowRingIncreaseRate = this.getPassengerFlowRingIncreaseRate();
        result = result * PRIME + ($passengerFlowRingIncreaseRate == null ? 43 : $passengerFlowRingIncreaseRate.hashCode());
        final Object $totalSale = this.getTotalSale();
        result = result * PRIME + ($totalSale == null ? 43 : $totalSale.hashCode());
        final Object $totalSaleRingIncreaseRate = this.getTotalSaleRingIncreaseRate();
        result = result * PRIME + ($totalSaleRingIncreaseRate == null ? 43 : $totalSaleRingIncreaseRate.hashCode());
        final Object $saleReachRate = this.getSaleReachRate();
        // The hash of a BigDecimal depends on scale as its equals does, so rows that are equal
        // always hash alike.
        result = result * PRIME + ($saleReachRate == null ? 43 : $saleReachRate.hashCode());
        final Object $outsidePassengerFlow = this.getOutsidePassengerFlow();
        result = result * PRIME + ($outsidePassengerFlow == null ? 43 : $outsidePassengerFlow.hashCode());
        final Object $outsidePassengerFlowRingIncreaseRate = this.getOutsidePassengerFlowRingIncreaseRate();
        result = result * PRIME + ($outsidePassengerFlowRingIncreaseRate == null ? 43 : $outsidePassengerFlowRingIncreaseRate.hashCode());
        final Object $inShopRate = this.getInShopRate();
        result = result * PRIME + ($inShopRate == null ? 43 : $inShopRate.hashCode());
        final Object $inShopRateRingIncreaseRate = this.getInShopRateRingIncreaseRate();
        result = result * PRIME + ($inShopRateRingIncreaseRate == null ? 43 : $inShopRateRingIncreaseRate.hashCode());
        // The result is computed fresh on each call, so changing a field through a setter changes
        // the hash and can lose the row inside a HashSet or HashMap key.
        return result;
    }
}
