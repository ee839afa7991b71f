package com.teldatro.passenger.pojo.dto;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * @ClassName DeviceTouchAreaGeneralConfigDto
 **/
@Data
@Accessors(chain = true)
public class DeviceTouchAreaGeneralConfigDto {


    //设备id
    private Integer deviceId;

    //mac地址
    private String mac;

    //部门id
    private Integer depId;

    //触摸区
    private List<DeviceTouchAreaDetailConfigDto> dtos;
}
