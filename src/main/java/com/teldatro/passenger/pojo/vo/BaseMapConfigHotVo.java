package com.teldatro.passenger.pojo.vo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 底图和禁入区关联表
 */
@Data
@Accessors(chain = true)
public class BaseMapConfigHotVo {
    /**
     * 底图区域id
     */
    private Integer baseMapHotId;
    /**
     * 底图id
     */
    private Integer baseMapId;
    /**
     * 摄像头id
     */
    private Integer hotDeviceId;
    /**
     * 摄像头名称
     */
    private String hotDeviceName;
    /**
     * 禁入区id
     */
    private Integer hotspotMapId;
    /**
     * 禁入区名称
     */
    private String hotspotMapName;

    /**
     * 设备所属部门
     */
    private Integer depId;

    /**
     *
     * 是禁入区在底图上的唯一相对位置性
     */
    private Boolean bind;


    /**
     * 禁入区的设置的坐标点
     */
    private String points;
}
