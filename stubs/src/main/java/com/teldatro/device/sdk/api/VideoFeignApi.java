package com.teldatro.device.sdk.api;

import com.teldatro.device.sdk.common.model.vo.HandSnapFVo;
import com.teldatro.module.shared.BaseResult;

/**
 * 设备SDK 视频接口
 * <p>
 * Stand-in for the device SDK's interface, written from the program's calls. Bean:
 * VideoFeignApiStandIn.
 */
public interface VideoFeignApi {

    BaseResult<HandSnapFVo> getGmsHandSnapReq(Integer deviceId);
}
