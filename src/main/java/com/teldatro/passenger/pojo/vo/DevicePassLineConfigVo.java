/*
 * Serializable data holder, with Lombok-generated accessors and equality, that pairs a device ID
 * with a camera MAC and its passOutLine string.
 */
package com.teldatro.passenger.pojo.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 摄像头对应的设备配置VO
 */
@Data
public class DevicePassLineConfigVo implements Serializable{
    private static final long serialVersionUID = 3812082485078070328L;

    /**
     * 设备ID
     */
    private Integer deviceId;

    /**
     * 实际摄像头的mac
     */
    private String mac;
    /**
     * 出店线
     */
    private String passOutLine;
}
