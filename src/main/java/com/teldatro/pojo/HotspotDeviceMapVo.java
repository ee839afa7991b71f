/*
 * Links a device's id and name to the id and name of a hotspot base map. Lombok's @Data gives
 * accessors, toString and equality over all four fields.
 */
package com.teldatro.pojo;

import java.io.Serializable;

import lombok.Data;

/**
 * 热区设备与热力底图
 **/
@Data
public class HotspotDeviceMapVo implements Serializable {

    private static final long serialVersionUID = -3554987962174650273L;

    /**
     * 设备id
     */
    private Integer deviceId;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 热力底图id
     */
    private Integer hotspotMapId;
    /**
     * 热力底图名称
     */
    private String hotspotMapName;
}
