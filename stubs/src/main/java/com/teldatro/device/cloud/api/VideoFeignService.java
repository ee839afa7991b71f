package com.teldatro.device.cloud.api;

import com.teldatro.device.cloud.common.model.mo.DeviceRecordPictureFeignMo;
import com.teldatro.device.cloud.common.model.mo.VideoDownloadFeignMo;
import com.teldatro.device.cloud.common.model.vo.DownloadVideoFeignVo;
import com.teldatro.device.common.response.BaseResult;

/**
 * 设备云 视频接口
 * <p>
 * Stand-in for the device cloud's SDK interface, written from the program's calls. Bean:
 * VideoFeignServiceStandIn.
 */
public interface VideoFeignService {

    BaseResult<Void> deviceRecordPicture(DeviceRecordPictureFeignMo mo);

    BaseResult<DownloadVideoFeignVo> downloadVideoV2(VideoDownloadFeignMo mo);
}
