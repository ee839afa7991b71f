package com.teldatro.device.cloud.common.model.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * NVR下挂的IPC
 * <p>
 * Stand-in for the device cloud's answer, written from the program's calls: a camera and the NVR
 * channel it is on.
 */
@Data
public class IpcSimpleFeignVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private String mac;

    private String deviceName;

    private Integer channelId;
}
