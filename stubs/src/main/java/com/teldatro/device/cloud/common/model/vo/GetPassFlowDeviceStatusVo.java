package com.teldatro.device.cloud.common.model.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 客流设备
 * <p>
 * Stand-in for the device cloud's answer, written from the program's calls.
 */
@Data
public class GetPassFlowDeviceStatusVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer deviceStatusId;

    private String mac;

    private String deviceType;

    private String deviceName;

    private Integer dType;

    private Integer depId;
}
