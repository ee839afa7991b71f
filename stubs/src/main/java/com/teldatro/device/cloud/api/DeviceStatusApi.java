package com.teldatro.device.cloud.api;

import com.teldatro.device.cloud.common.model.mo.BatchUpdateDevicePassengerFlowOrHotspotMo;
import com.teldatro.device.cloud.common.model.mo.DeviceStatusMo;
import com.teldatro.device.cloud.common.model.mo.GetPassFlowDeviceStatusListMo;
import com.teldatro.device.cloud.common.model.mo.SetMultiReidCfgMo;
import com.teldatro.device.cloud.common.model.vo.GetPassFlowDeviceStatusVo;
import com.teldatro.device.cloud.common.model.vo.IpcSimpleFeignVo;
import com.teldatro.device.common.response.BaseResult;
import com.teldatro.device.signalling.model.response.Dms2New1Res;

import java.util.List;
import java.util.Map;

/**
 * 设备云 设备状态接口
 * <p>
 * Stand-in for the device cloud's SDK interface, written from the program's calls. Bean
 * "deviceStatusApi": DeviceStatusApiStandIn. (com.teldatro.api.DeviceStatusApi is another
 * interface of the same simple name.)
 */
public interface DeviceStatusApi {

    BaseResult<Map<Integer, String>> getDeviceName(List<Integer> ids);

    BaseResult<DeviceStatusMo> findById(Integer id);

    BaseResult<List<DeviceStatusMo>> findByIds(List<Integer> ids);

    BaseResult<List<GetPassFlowDeviceStatusVo>> getPassFlowDeviceStatusList(GetPassFlowDeviceStatusListMo mo);

    BaseResult<List<IpcSimpleFeignVo>> getIpcListSimpleByNvrId(Integer nvrId);

    BaseResult<Dms2New1Res> setMultiReidCfg(SetMultiReidCfgMo mo);

    BaseResult<Void> batchUpdateDevicePassengerFlowOrHotspot(BatchUpdateDevicePassengerFlowOrHotspotMo mo);
}
