/*
 * Groups one master device, identified by a status id, a department id and a MAC string, with a
 * list of DeviceGroupDto entries in deviceGroups. Setters here return void, so values are assigned
 * statement by statement rather than chained. equals, hashCode and toString cover all four fields,
 * including the list.
 */
package com.teldatro.passenger.pojo.dto;

import java.io.Serializable;
import java.util.List;

public class MasterDeviceDto implements Serializable {

    /**
     * Changing this fixed value makes Java serialization reject instances written under the old
     * one.
     */
    private static final long serialVersionUID = -4299509439293278116L;

    private Integer deviceStatusId;

    private Integer depId;

    private String mac;

    /**
     * 包含的从机
     */
    private List<DeviceGroupDto> deviceGroups;

    public Integer getDeviceStatusId() {
        return deviceStatusId;
    }

    public Integer getDepId() {
        return depId;
    }

    public String getMac() {
        return mac;
    }

    public List<DeviceGroupDto> getDeviceGroups() {
        return deviceGroups;
    }

    public void setDeviceStatusId(Integer deviceStatusId) {
        this.deviceStatusId = deviceStatusId;
    }

    public void setDepId(Integer depId) {
        this.depId = depId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Stores the list reference as passed, so later changes the caller makes to that list show up
     * in this object and in its equals and hashCode.
     */
    public void setDeviceGroups(List<DeviceGroupDto> deviceGroups) {
        this.deviceGroups = deviceGroups;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MasterDeviceDto)) return false;
        final MasterDeviceDto other = (MasterDeviceDto) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$deviceStatusId = this.getDeviceStatusId();
        final Object other$deviceStatusId = other.getDeviceStatusId();
        if (this$deviceStatusId == null ? other$deviceStatusId != null : !this$deviceStatusId.equals(other$deviceStatusId))
            return false;
        final Object this$depId = this.getDepId();
        final Object other$depId = other.getDepId();
        if (this$depId == null ? other$depId != null : !this$depId.equals(other$depId)) return false;
        final Object this$mac = this.getMac();
        final Object other$mac = other.getMac();
        if (this$mac == null ? other$mac != null : !this$mac.equals(other$mac)) return false;
        // List.equals compares size and then the elements in order, so the same groups in a
        // different order make two masters unequal. Element matching rests on DeviceGroupDto's own
        // equals.
        final Object this$deviceGroups = this.getDeviceGroups();
        final Object other$deviceGroups = other.getDeviceGroups();
        if (this$deviceGroups == null ? other$deviceGroups != null : !this$deviceGroups.equals(other$deviceGroups))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MasterDeviceDto;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $deviceStatusId = this.getDeviceStatusId();
        result = result * PRIME + ($deviceStatusId == null ? 43 : $deviceStatusId.hashCode());
        final Object $depId = this.getDepId();
        result = result * PRIME + ($depId == null ? 43 : $depId.hashCode());
        final Object $mac = this.getMac();
        result = result * PRIME + ($mac == null ? 43 : $mac.hashCode());
        final Object $deviceGroups = this.getDeviceGroups();
        // The list's hash depends on each element's hash and on their order, so mutating a stored
        // list changes this value.
        result = result * PRIME + ($deviceGroups == null ? 43 : $deviceGroups.hashCode());
        return result;
    }

    /**
     * Prints the list through its own toString, so the output grows with the number of groups.
     */
    public String toString() {
        return "MasterDeviceDto(deviceStatusId=" + this.getDeviceStatusId() + ", depId=" + this.getDepId() + ", mac=" + this.getMac() + ", deviceGroups=" + this.getDeviceGroups() + ")";
    }
}
