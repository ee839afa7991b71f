package com.teldatro.device.cloud.common.model.mo;

import java.io.Serializable;

import lombok.Data;

/**
 * 设备状态
 * <p>
 * Stand-in for the device cloud's device record, written from the program's calls. isDelete is
 * 0 for a device in use.
 */
@Data
public class DeviceStatusMo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private String deviceName;

    private Integer isDelete;
}
