package com.teldatro.api;

import com.teldatro.pojo.dto.BaseResult;
import com.teldatro.pojo.dto.DeviceDto;

/**
 * 设备基础服务 设备接口
 * <p>
 * Stand-in for the base device services' SDK interface, written from the program's calls. Bean:
 * BaseDeviceApiStandIn.
 */
public interface BaseDeviceApi {

    BaseResult<DeviceDto> getById(Integer id);
}
