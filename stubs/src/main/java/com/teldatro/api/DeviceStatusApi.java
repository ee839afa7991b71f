package com.teldatro.api;

import com.teldatro.pojo.dto.BaseResult;
import com.teldatro.pojo.dto.DeviceStatusDto;
import com.teldatro.pojo.dto.EnterpriseDepartmentsDto;

import java.util.List;
import java.util.Map;

/**
 * 设备基础服务 设备状态接口
 * <p>
 * Stand-in for the base device services' SDK interface, written from the program's calls. Bean
 * "baseDeviceStatusApi": DeviceStatusApiStandIn. (com.teldatro.device.cloud.api.DeviceStatusApi
 * is another interface of the same simple name.)
 */
public interface DeviceStatusApi {

    BaseResult<List<EnterpriseDepartmentsDto>> listDepIdByMacs(List<String> macs);

    BaseResult<List<DeviceStatusDto>> listValidDeviceByMac(String mac);

    BaseResult<Map<String, List<DeviceStatusDto>>> getNvrDeviceMapByNvrMacs(List<String> nvrMacs);

    BaseResult<List<DeviceStatusDto>> listCrossMirrorDeviceByMac(String mac);
}
