package com.teldatro.api;

import com.teldatro.pojo.BaseResult;
import com.teldatro.pojo.DeviceStatusPojo;

import java.util.List;

/**
 * 设备基础服务 企业设备接口
 * <p>
 * Stand-in for the base device services' SDK interface, written from the program's calls. Bean:
 * EnterpriseDeviceApiStandIn.
 */
public interface EnterpriseDeviceApi {

    BaseResult<List<DeviceStatusPojo>> getDeviceStatusListByDeviceIds(List<Integer> deviceIds);

    BaseResult<List<DeviceStatusPojo>> getValidDeviceByMac(String mac);
}
