package com.teldatro.passenger.pojo.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 设备客流统计配置保存Dto
 * <p>
 * The device is given by deviceId, or by groupDeviceId when deviceId is null; deviceGroupId
 * narrows it to one device group. userId is the acting user.
 */
@Data
public class GroupDeviceFlowCountConfigDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer deviceGroupId;
    private Integer groupDeviceId;
    private Integer deviceId;
    //是否开启统计
    private Boolean isCountEnabled;
    //备注
    private String remark;
    //操作人
    private Integer userId;
}
