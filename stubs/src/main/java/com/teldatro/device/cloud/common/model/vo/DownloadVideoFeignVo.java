package com.teldatro.device.cloud.common.model.vo;

import java.io.Serializable;

/**
 * 视频下载结果
 * <p>
 * Stand-in for the device cloud's answer, written from the program's calls: the program reads
 * none of its members.
 */
public class DownloadVideoFeignVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
