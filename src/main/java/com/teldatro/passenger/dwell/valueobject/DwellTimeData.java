/*
 * Carries one department's dwell figures for one time label: the accumulated dwell time, the entry
 * headcount and an average dwell value, all held as nullable wrappers. Setters return the same
 * instance, so a record can be filled in one chained expression. Equality, hashing and the text
 * form are all built from the same five fields, so two records with identical values compare equal
 * and hash alike.
 */
package com.teldatro.passenger.dwell.valueobject;

import java.io.Serializable;

public class DwellTimeData implements Serializable {

    /**
     * The serialized state is exactly the five fields below, so this id must stay fixed for stored
     * or transmitted copies to keep reading.
     */
    private static final long serialVersionUID = 8360430764696041183L;
    /**
     * 部门标识
     */
    private Integer depId;
    /**
     * 时间
     */
    private String time;
    /**
     * 天累计驻店时长
     */
    private Long sumDwellTime;
    /**
     * 入口人流量
     */
    private Integer inCount;
    /**
     * 平均停留时长
     */
    private Integer avgDwellTime;

    public Integer getDepId() {
        return depId;
    }

    public String getTime() {
        return time;
    }

    public Long getSumDwellTime() {
        return sumDwellTime;
    }

    public Integer getInCount() {
        return inCount;
    }

    public Integer getAvgDwellTime() {
        return avgDwellTime;
    }

    /**
     * Each setter returns this instead of void, so new DwellTimeData().setDepId(3).setInCount(120)
     * yields one object with both fields set; nothing checks the values, so null or negative
     * figures pass through.
     */
    public DwellTimeData setDepId(Integer depId) {
        this.depId = depId;
        return this;
    }

    public DwellTimeData setTime(String time) {
        this.time = time;
        return this;
    }

    public DwellTimeData setSumDwellTime(Long sumDwellTime) {
        this.sumDwellTime = sumDwellTime;
        return this;
    }

    public DwellTimeData setInCount(Integer inCount) {
        this.inCount = inCount;
        return this;
    }

    public DwellTimeData setAvgDwellTime(Integer avgDwellTime) {
        this.avgDwellTime = avgDwellTime;
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DwellTimeData)) return false;
        final DwellTimeData other = (DwellTimeData) o;
        // The other object's canEqual is asked with this as its argument, so a subclass that
        // narrows canEqual makes equality fail in both directions and keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$depId = this.getDepId();
        final Object other$depId = other.getDepId();
        // Fields are compared null-safely in declaration order: two nulls match, a null against a
        // value does not, and the first mismatch returns false.
        if (this$depId == null ? other$depId != null : !this$depId.equals(other$depId)) return false;
        final Object this$time = this.getTime();
        final Object other$time = other.getTime();
        if (this$time == null ? other$time != null : !this$time.equals(other$time)) return false;
        final Object this$sumDwellTime = this.getSumDwellTime();
        final Object other$sumDwellTime = other.getSumDwellTime();
        if (this$sumDwellTime == null ? other$sumDwellTime != null : !this$sumDwellTime.equals(other$sumDwellTime))
            return false;
        final Object this$inCount = this.getInCount();
        final Object other$inCount = other.getInCount();
        if (this$inCount == null ? other$inCount != null : !this$inCount.equals(other$inCount)) return false;
        final Object this$avgDwellTime = this.getAvgDwellTime();
        final Object other$avgDwellTime = other.getAvgDwellTime();
        if (this$avgDwellTime == null ? other$avgDwellTime != null : !this$avgDwellTime.equals(other$avgDwellTime))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DwellTimeData;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $depId = this.getDepId();
        // Each field folds in as result*59 plus its hash, with 43 standing for null; with every
        // field null the steps give 102, 6061, 357642, 21100921 and finally 1244954382.
        result = result * PRIME + ($depId == null ? 43 : $depId.hashCode());
        final Object $time = this.getTime();
        result = result * PRIME + ($time == null ? 43 : $time.hashCode());
        final Object $sumDwellTime = this.getSumDwellTime();
        result = result * PRIME + ($sumDwellTime == null ? 43 : $sumDwellTime.hashCode());
        final Object $inCount = this.getInCount();
        result = result * PRIME + ($inCount == null ? 43 : $inCount.hashCode());
        final Object $avgDwellTime = this.getAvgDwellTime();
        result = result * PRIME + ($avgDwellTime == null ? 43 : $avgDwellTime.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DwellTimeData(depId=" + this.getDepId() + ", time=" + this.getTime() + ", sumDwellTime=" + this.getSumDwellTime() + ", inCount=" + this.getInCount() + ", avgDwellTime=" + this.getAvgDwellTime() + ")";
    }
}
