package com.teldatro.device.cloud.common.model.mo;

import com.teldatro.device.signalling.model.response.SetMultiReidCfgRes;

import java.io.Serializable;

import lombok.Data;

/**
 * 下发NVR跨镜分组配置
 * <p>
 * Stand-in for the device cloud's request, written from the program's calls: the NVR's device
 * status id, the configuration to send and the user who sends it.
 */
@Data
public class SetMultiReidCfgMo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer deviceStatusId;

    private Integer userId;

    private SetMultiReidCfgRes config;
}
