/*
 * Pairs a slave MAC string with a list of channel numbers. Setters return this for chaining, and
 * equals, hashCode and toString take both fields into account. It does not implement Serializable.
 */
package com.teldatro.passenger.pojo.dto;

import java.util.List;

public class NvrReidSlaveDeviceDto {

    /**
     * NVR Slave设备的mac地址
     */
    private String slaveMac;
    /**
     * 配置支持硬编码的通道号
     */
    private List<Integer> channelIds;

    public String getSlaveMac() {
        return slaveMac;
    }

    public List<Integer> getChannelIds() {
        return channelIds;
    }

    public NvrReidSlaveDeviceDto setSlaveMac(String slaveMac) {
        this.slaveMac = slaveMac;
        return this;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so edits to that list after the call
     * are visible here.
     */
    public NvrReidSlaveDeviceDto setChannelIds(List<Integer> channelIds) {
        this.channelIds = channelIds;
        return this;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof NvrReidSlaveDeviceDto)) return false;
        final NvrReidSlaveDeviceDto other = (NvrReidSlaveDeviceDto) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$slaveMac = this.getSlaveMac();
        final Object other$slaveMac = other.getSlaveMac();
        if (this$slaveMac == null ? other$slaveMac != null : !this$slaveMac.equals(other$slaveMac)) return false;
        // List equality is order-sensitive, so channels [1, 2] and [2, 1] make two objects
        // unequal.
        final Object this$channelIds = this.getChannelIds();
        final Object other$channelIds = other.getChannelIds();
        if (this$channelIds == null ? other$channelIds != null : !this$channelIds.equals(other$channelIds))
            return false;
        return true;
    }
    
    protected boolean canEqual(final Object other) {
        return other instanceof NvrReidSlaveDeviceDto;
    }
    
    @Override
    public int hashCode() {
        // With both fields null the hash is (1*59+43)*59+43 = 6061, the same for every empty
        // instance.
        final int PRIME = 59;
        int result = 1;
        final Object $slaveMac = this.getSlaveMac();
        result = result * PRIME + ($slaveMac == null ? 43 : $slaveMac.hashCode());
        final Object $channelIds = this.getChannelIds();
        result = result * PRIME + ($channelIds == null ? 43 : $channelIds.hashCode());
        return result;
    }
    
    public String toString() {
        return "NvrReidSlaveDeviceDto(slaveMac=" + this.getSlaveMac() + ", channelIds=" + this.getChannelIds() + ")";
    }
}
