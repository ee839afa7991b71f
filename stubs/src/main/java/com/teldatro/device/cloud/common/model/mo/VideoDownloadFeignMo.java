package com.teldatro.device.cloud.common.model.mo;

import java.io.Serializable;

import lombok.Data;

/**
 * 下载视频
 * <p>
 * Stand-in for the device cloud's request, written from the program's calls.
 */
@Data
public class VideoDownloadFeignMo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer userId;

    private Integer deviceId;

    private String startTime;

    private String endTime;
}
