/*
 * Holds the criteria of one query: an id and four other numeric identifiers, a plain MAC string,
 * master and slave MAC strings, a flag for whether counting is enabled, and paging values that
 * start at page 1 with 20 rows. Each setter returns the same instance, so a caller can chain them
 * into a single expression. equals, hashCode and toString read every field through its getter. As
 * a result, two queries compare equal only when every filter and both paging values match, with
 * null matching only null.
 */
package com.teldatro.passenger.pojo.dto;

import java.io.Serializable;

/**
 * 设备客流统计配置查询Dto
 */
public class GroupDeviceFlowCountConfigQueryDto implements Serializable {
    /**
     * Changing this fixed value makes Java serialization reject instances that were written under
     * the old value.
     */
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer depId;
    private Integer deviceGroupId;
    private Integer groupDeviceId;
    private Integer deviceId;
    private String mac;
    //mac_main
    private String masterMac;
    //mac_slave
    private String slaveMac;
    //是否开启统计
    private Boolean isCountEnabled;

    /**
     * Defaults to 1 when a caller never sets a page. setPageNum(null) replaces the default with
     * null, which equals and hashCode then treat as a distinct value.
     */
    private Integer pageNum = 1;
    /**
     * Defaults to 20 rows. No setter here checks for zero, negative or null sizes, so any bound is
     * left to the code that reads the value.
     */
    private Integer pageSize = 20;

    public Integer getId() {
        return id;
    }

    public Integer getDepId() {
        return depId;
    }

    public Integer getDeviceGroupId() {
        return deviceGroupId;
    }

    public Integer getGroupDeviceId() {
        return groupDeviceId;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public String getMac() {
        return mac;
    }

    public String getMasterMac() {
        return masterMac;
    }

    public String getSlaveMac() {
        return slaveMac;
    }

    public Boolean getIsCountEnabled() {
        return isCountEnabled;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * Returns this rather than void so calls chain. For example, new
     * GroupDeviceFlowCountConfigQueryDto().setDepId(3).setPageNum(2) yields one object with depId
     * 3 and pageNum 2.
     */
    public GroupDeviceFlowCountConfigQueryDto setId(Integer id) {
        this.id = id;
        return this;
    }

    public GroupDeviceFlowCountConfigQueryDto setDepId(Integer depId) {
        this.depId = depId;
        return this;
    }

    public GroupDeviceFlowCountConfigQueryDto setDeviceGroupId(Integer deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
        return this;
    }

    public GroupDeviceFlowCountConfigQueryDto setGroupDeviceId(Integer groupDeviceId) {
        this.groupDeviceId = groupDeviceId;
        return this;
    }

    public GroupDeviceFlowCountConfigQueryDto setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public GroupDeviceFlowCountConfigQueryDto setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public GroupDeviceFlowCountConfigQueryDto setMasterMac(String masterMac) {
        this.masterMac = masterMac;
        return this;
    }

    public GroupDeviceFlowCountConfigQueryDto setSlaveMac(String slaveMac) {
        this.slaveMac = slaveMac;
        return this;
    }

    public GroupDeviceFlowCountConfigQueryDto setIsCountEnabled(Boolean isCountEnabled) {
        this.isCountEnabled = isCountEnabled;
        return this;
    }

    public GroupDeviceFlowCountConfigQueryDto setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GroupDeviceFlowCountConfigQueryDto setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Compares the fields in declaration order and returns false at the first mismatch. pageNum
     * and pageSize take part, so the same filters on page 1 and on page 2 are unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GroupDeviceFlowCountConfigQueryDto)) return false;
        final GroupDeviceFlowCountConfigQueryDto other = (GroupDeviceFlowCountConfigQueryDto) o;
        // Asking the other object whether it accepts this one keeps equals symmetric if a subclass
        // overrides canEqual to reject plain instances of this class.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // This is a null-safe test: both null counts as a match and one null is a mismatch.
        // Otherwise Integer.equals decides by value, so 5 and a separately boxed 5 match.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$depId = this.getDepId();
        final Object other$depId = other.getDepId();
        if (this$depId == null ? other$depId != null : !this$depId.equals(other$depId)) return false;
        final Object this$deviceGroupId = this.getDeviceGroupId();
        final Object other$deviceGroupId = other.getDeviceGroupId();
        if (this$deviceGroupId == null ? other$deviceGroupId != null : !this$deviceGroupId.equals(other$deviceGroupId))
            return false;
        final Object this$groupDeviceId = this.getGroupDeviceId();
        final Object other$groupDeviceId = other.getGroupDeviceId();
        if (this$groupDeviceId == null ? other$groupDeviceId != null : !this$groupDeviceId.equals(other$groupDeviceId))
            return false;
        final Object this$deviceId = this.getDeviceId();
        final Object other$deviceId = other.getDeviceId();
        if (this$deviceId == null ? other$deviceId != null : !this$deviceId.equals(other$deviceId)) return false;
        final Object this$mac = this.getMac();
        final Object other$mac = other.getMac();
        if (this$mac == null ? other$mac != null : !this$mac.equals(other$mac)) return false;
        final Object this$masterMac = this.getMasterMac();
        final Object other$masterMac = other.getMasterMac();
        if (this$masterMac == null ? other$masterMac != null : !this$masterMac.equals(other$masterMac)) return false;
        final Object this$slaveMac = this.getSlaveMac();
        final Object other$slaveMac = other.getSlaveMac();
        if (this$slaveMac == null ? other$slaveMac != null : !this$slaveMac.equals(other$slaveMac)) return false;
        final Object this$isCountEnabled = this.getIsCountEnabled();
        final Object other$isCountEnabled = other.getIsCountEnabled();
        if (this$isCountEnabled == null ? other$isCountEnabled != null : !this$isCountEnabled.equals(other$isCountEnabled))
            return false;
        final Object this$pageNum = this.getPageNum();
        final Object other$pageNum = other.getPageNum();
        if (this$pageNum == null ? other$pageNum != null : !this$pageNum.equals(other$pageNum)) return false;
        final Object this$pageSize = this.getPageSize();
        final Object other$pageSize = other.getPageSize();
        if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize)) return false;
        return true;
    }

    /**
     * A subclass that adds fields can override this to return false for other types, which makes
     * the equals check fail in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GroupDeviceFlowCountConfigQueryDto;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result*59 plus its hash, with null contributing 43. For example,
        // id 5 turns the starting 1 into 1*59+5=64, while a null id gives 102. int overflow wraps
        // around as usual in Java arithmetic.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $depId = this.getDepId();
        result = result * PRIME + ($depId == null ? 43 : $depId.hashCode());
        final Object $deviceGroupId = this.getDeviceGroupId();
        result = result * PRIME + ($deviceGroupId == null ? 43 : $deviceGroupId.hashCode());
        final Object $groupDeviceId = this.getGroupDeviceId();
        result = result * PRIME + ($groupDeviceId == null ? 43 : $groupDeviceId.hashCode());
        final Object $deviceId = this.getDeviceId();
        result = result * PRIME + ($deviceId == null ? 43 : $deviceId.hashCode());
        final Object $mac = this.getMac();
        result = result * PRIME + ($mac == null ? 43 : $mac.hashCode());
        final Object $masterMac = this.getMasterMac();
        result = result * PRIME + ($masterMac == null ? 43 : $masterMac.hashCode());
        final Object $slaveMac = this.getSlaveMac();
        result = result * PRIME + ($slaveMac == null ? 43 : $slaveMac.hashCode());
        final Object $isCountEnabled = this.getIsCountEnabled();
        result = result * PRIME + ($isCountEnabled == null ? 43 : $isCountEnabled.hashCode());
        final Object $pageNum = this.getPageNum();
        result = result * PRIME + ($pageNum == null ? 43 : $pageNum.hashCode());
        final Object $pageSize = this.getPageSize();
        result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
        return result;
    }

    /**
     * Builds the text by concatenation, so null fields print as the word null and the MAC values
     * appear in full.
     */
    public String toString() {
        return "GroupDeviceFlowCountConfigQueryDto(id=" + this.getId() + ", depId=" + this.getDepId() + ", deviceGroupId=" + this.getDeviceGroupId() + ", groupDeviceId=" + this.getGroupDeviceId() + ", deviceId=" + this.getDeviceId() + ", mac=" + this.getMac() + ", masterMac=" + this.getMasterMac() + ", slaveMac=" + this.getSlaveMac() + ", isCountEnabled=" + this.getIsCountEnabled() + ", pageNum=" + this.getPageNum() + ", pageSize=" + this.getPageSize() + ")";
    }
}
