package com.teldatro.hotspot.api;

import com.teldatro.hotspot.pojo.dto.DeviceProductAreaDto;
import com.teldatro.pojo.BaseResult;
import com.teldatro.pojo.HotspotDeviceMapVo;

import java.util.List;

/**
 * 热区服务 配置接口
 * <p>
 * Stand-in for the hotspot service's SDK interface, written from the program's calls. Bean:
 * HotspotConfigApiStandIn.
 */
public interface HotspotConfigApi {

    BaseResult<List<DeviceProductAreaDto>> listValidDeviceProductAreaByIds(List<Integer> ids);

    BaseResult<DeviceProductAreaDto> saveOrUpdateDeviceProductArea(DeviceProductAreaDto dto);

    BaseResult<List<HotspotDeviceMapVo>> getHotspotDeviceByDepId(Integer depId, Integer type);
}
