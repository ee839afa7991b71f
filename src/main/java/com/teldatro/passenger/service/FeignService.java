package com.teldatro.passenger.service;

import com.teldatro.pojo.DeviceStatusPojo;
import com.teldatro.pojo.dto.DeviceStatusDto;

import java.util.List;

/**
 * feign调用封装
 */
public interface FeignService {

    /**
     * 根据设备mac地址查询相关信息
     *
     * @param mac 设备mac地址
     */
    DeviceStatusPojo getFlowDeviceByMac(String mac);

    /**
     * 根据设备mac地址查询非该设备的所有镜像设备
     *
     * @param mac 设备mac地址
     */
    List<DeviceStatusDto> listCrossMirrorDeviceByMac(String mac);

    /**
     * 根据设备mac地址获取有效设备信息
     *
     * @param flowMacs 设备mac地址
     */
    List<DeviceStatusPojo> listValidDeviceByMac(String flowMacs);
}
