package com.teldatro.device.cloud.common.model.mo;

import java.io.Serializable;

import lombok.Data;

/**
 * 查询企业的客流设备
 * <p>
 * Stand-in for the device cloud's request, written from the program's calls. deviceName is an
 * optional part of the name.
 */
@Data
public class GetPassFlowDeviceStatusListMo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer userId;

    private Integer enterpriseId;

    private String deviceName;
}
