package com.teldatro.device.sdk.common.model.vo;

import java.io.Serializable;

/**
 * 门店设备视频
 * <p>
 * Stand-in for the device SDK's answer, written from the program's calls: the program reads none
 * of its members.
 */
public class GetDepVideoListByMacsFeignVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
