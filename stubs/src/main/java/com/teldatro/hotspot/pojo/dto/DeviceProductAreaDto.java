package com.teldatro.hotspot.pojo.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 热区设备商品区域
 * <p>
 * Stand-in for the hotspot service's product area, written from the program's calls: the program
 * passes it through; the stand-in keeps its id and device.
 */
@Data
public class DeviceProductAreaDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private Integer deviceId;
}
