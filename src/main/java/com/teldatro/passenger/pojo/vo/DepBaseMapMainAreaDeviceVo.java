/*
 * Data holder with chained setters for one device placed in a base map's main area, carrying its
 * ids, name, department, binding flag and hotspot coordinates.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * The bind field is a Boolean object, so it can be null as well as true or false.
 */
@Data
@Accessors(chain = true)
public class DepBaseMapMainAreaDeviceVo {

    /**
     * 底图主区域设备配置id
     */
    private Integer baseMapMainId;

    /**
     * 底图id
     */
    private Integer baseMapId;

    /**
     * 总量配置第二项的主区域的设备id
     */
    private Integer mainAreaDeviceId;

    /**
     * 设备名称 （数字、英文）
     */
    private String deviceName;

    /**
     * 部门门店id
     */
    private Integer depId;

    /**
     * 是否有绑定警告 1:有绑定,无绑定
     */
    private Boolean bind;

    /**
     * 热点坐标
     */
    private String points;
}
