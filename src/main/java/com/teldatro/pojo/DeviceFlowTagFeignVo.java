package com.teldatro.pojo;

import com.teldatro.pojo.dto.DeviceFlowTagDto;

/**
 * 标签下绑定的设备
 * <p>
 * One device-to-tag binding row, the same record as DeviceFlowTagDto.
 **/
public class DeviceFlowTagFeignVo extends DeviceFlowTagDto {

    private static final long serialVersionUID = 7781593200462718935L;
}
