package com.teldatro.pojo.dto;

/**
 * 设备
 * <p>
 * The device services' name for the device record com.teldatro.passenger.pojo.dto.DeviceDto.
 **/
public class DeviceDto extends com.teldatro.passenger.pojo.dto.DeviceDto {

    private static final long serialVersionUID = 2417770960158137462L;
}
