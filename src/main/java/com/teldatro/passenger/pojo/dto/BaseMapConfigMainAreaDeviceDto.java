/*
 * Links a base map to a main-area device and its points string; Lombok generates accessors,
 * equals, hashCode and toString.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BaseMapConfigMainAreaDeviceDto {
    /**
     * 主键
     */
    private Integer baseMapMainId;

    /**
     * 底图ID
     */
    private Integer baseMapId;

    /**
     * 主区域设备ID
     */
    private Integer mainAreaDeviceId;

    /**
     * 坐标点
     */
    private String points;

    /**
     * Boxed, so it stays null until set.
     */
    private Integer depId;
}
