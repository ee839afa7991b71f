package com.teldatro.device.cloud.common.model.mo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 设置定时回传
 * <p>
 * Stand-in for the device cloud's request, written from the program's calls.
 */
@Data
public class DeviceRecordPictureFeignMo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer userId;

    private Integer deviceId;

    private String startTime;

    private String endTime;

    private List<Long> interval;

    private String callBackUrl;

    private String expirePolicy;
}
