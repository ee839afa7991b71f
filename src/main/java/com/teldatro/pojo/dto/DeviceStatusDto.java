package com.teldatro.pojo.dto;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * 设备状态
 * <p>
 * groupId is the device's enterprise. The device version dType is read through getdType (lower-case
 * d), so its accessors are written out rather than generated.
 **/
@Data
public class DeviceStatusDto implements Serializable {

    private static final long serialVersionUID = -2758021949836213645L;

    /**
     * 设备状态id
     */
    private Integer id;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备mac
     */
    private String mac;
    /**
     * 通道号
     */
    private Integer channelId;
    /**
     * 门店id
     */
    private Integer depId;
    /**
     * 企业id
     */
    private Integer groupId;
    /**
     * 设备版本号
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private Integer dType;
    /**
     * 设备型号
     */
    private String deviceType;
    /**
     * 设备能力集
     */
    private String capability;
    /**
     * 扩展能力集
     */
    private String extendCapacity;
    /**
     * 客流统计开始时间
     */
    private Integer startTime;
    /**
     * 客流统计结束时间
     */
    private Integer endTime;
    /**
     * 是否使用门店营业时间 1：是
     */
    private Integer passFlowUseDepTimeFlag;
    /**
     * 是否开启客流
     */
    private Integer isPassengerFlow;
    /**
     * 是否开启热区
     */
    private Integer isHotspot;

    public Integer getdType() {
        return dType;
    }

    public void setdType(Integer dType) {
        this.dType = dType;
    }
}
