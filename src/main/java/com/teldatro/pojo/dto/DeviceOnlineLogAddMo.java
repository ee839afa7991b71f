/*
 * Holds one device-online log entry: its timestamp, the device's MAC, channel, name and type
 * string, the department and group it belongs to, a shop id, and the integer type and
 * deviceStatusType values. Every setter returns the same object, so an entry is built by chaining
 * calls such as new DeviceOnlineLogAddMo().setTime(t).setMac(m). No field is required or checked,
 * so any field not set stays null. toString lists every field for logging.
 */
package com.teldatro.pojo.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

public class DeviceOnlineLogAddMo implements Serializable {

    /**
     * Fixed so that serialized instances still read back after the class is recompiled; changing
     * it makes previously serialized entries fail to deserialize.
     */
    private static final long serialVersionUID = -6898875686638071902L;

    /**
     * LocalDateTime holds no zone or offset, so readers must interpret it in the same zone the
     * producer used.
     */
    private LocalDateTime time;

    private String mac;

    /**
     * Boxed Integer, so an unset channel is null, and unboxing it, for example into an int, throws
     * NullPointerException.
     */
    private Integer channelId;

    private String deviceName;

    private Integer deptId;

    private String deptName;

    private Integer groupId;

    private String groupName;

    private Integer type;

    private Integer deviceStatusType;

    private String deviceType;

    private String shopId;

    public LocalDateTime getTime() {
        return time;
    }

    /**
     * Returns this rather than void so that setters chain; frameworks that only accept void
     * setters may not recognise these as bean properties.
     */
    public DeviceOnlineLogAddMo setTime(LocalDateTime time) {
        this.time = time;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public DeviceOnlineLogAddMo setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public DeviceOnlineLogAddMo setChannelId(Integer channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DeviceOnlineLogAddMo setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public Integer getDeptId() {
        return deptId;
    }

    public DeviceOnlineLogAddMo setDeptId(Integer deptId) {
        this.deptId = deptId;
        return this;
    }

    public String getDeptName() {
        return deptName;
    }

    public DeviceOnlineLogAddMo setDeptName(String deptName) {
        this.deptName = deptName;
        return this;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public DeviceOnlineLogAddMo setGroupId(Integer groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public DeviceOnlineLogAddMo setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public DeviceOnlineLogAddMo setType(Integer type) {
        this.type = type;
        return this;
    }

    /**
     * shopId is a String while deptId and groupId are Integers, so shop and department identifiers
     * cannot be compared without converting one side.
     */
    public String getShopId() {
        return shopId;
    }

    public DeviceOnlineLogAddMo setShopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    public Integer getDeviceStatusType() {
        return deviceStatusType;
    }

    public DeviceOnlineLogAddMo setDeviceStatusType(Integer deviceStatusType) {
        this.deviceStatusType = deviceStatusType;
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public DeviceOnlineLogAddMo setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not; a null field prints as
        // the word null in either case.
        return "DeviceOnlineLogAddMo{" +
                "time=" + time +
                ", mac='" + mac + '\'' +
                ", channelId=" + channelId +
                ", deviceName='" + deviceName + '\'' +
                ", deptId=" + deptId +
                ", deptName='" + deptName + '\'' +
                ", groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", type=" + type +
                ", deviceStatusType=" + deviceStatusType +
                ", deviceType='" + deviceType + '\'' +
                ", shopId='" + shopId + '\'' +
                '}';
    }
}
