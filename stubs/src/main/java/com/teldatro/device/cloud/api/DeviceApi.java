package com.teldatro.device.cloud.api;

import com.teldatro.device.cloud.common.model.mo.DevicesMo;
import com.teldatro.device.cloud.common.model.vo.DevicesVo;
import com.teldatro.device.common.response.BaseResult;

import java.util.List;

/**
 * 设备云 设备接口
 * <p>
 * Stand-in for the device cloud's SDK interface, written from the program's calls. Bean:
 * DeviceApiStandIn.
 */
public interface DeviceApi {

    BaseResult<Void> delPFlowHotspots(Integer enterpriseId, List<String> productIds);

    BaseResult<List<DevicesMo>> getDeviceMoByIds(List<Integer> ids);

    BaseResult<DevicesVo> getDeviceById(Integer id);
}
