package com.teldatro.device.cloud.common.model.mo;

import java.io.Serializable;

import lombok.Data;

/**
 * 设备
 * <p>
 * Stand-in for the device cloud's device, written from the program's calls.
 */
@Data
public class DevicesMo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private String name;
}
