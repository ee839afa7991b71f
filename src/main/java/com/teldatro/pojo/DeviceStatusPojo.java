package com.teldatro.pojo;

import com.teldatro.pojo.dto.DeviceStatusDto;

/**
 * 企业设备状态
 * <p>
 * The same device status record as DeviceStatusDto, as the enterprise device service returns it.
 **/
public class DeviceStatusPojo extends DeviceStatusDto {

    private static final long serialVersionUID = 1905537720381442586L;
}
