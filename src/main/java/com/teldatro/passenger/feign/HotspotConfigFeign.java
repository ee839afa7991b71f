/*
 * Wraps the hotspot configuration client for three calls: listing device product areas by id,
 * saving or updating one area, and listing hotspot devices for a department. No method catches
 * exceptions, so client failures reach the caller. The methods differ in their failure defaults:
 * the list lookup returns an empty list, the other two return null.
 */
package com.teldatro.passenger.feign;

import com.teldatro.hotspot.api.HotspotConfigApi;
import com.teldatro.hotspot.pojo.dto.DeviceProductAreaDto;
import com.teldatro.pojo.BaseResult;
import com.teldatro.pojo.HotspotDeviceMapVo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class HotspotConfigFeign {

    @Resource
    private HotspotConfigApi hotspotConfigApi;

    /**
     * An empty id list skips the call. Error or null data gives an empty list.
     */
    public List<DeviceProductAreaDto> listValidDeviceProductAreaByIds(List<Integer> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return new ArrayList<>();
        }
        BaseResult<List<DeviceProductAreaDto>> res = hotspotConfigApi.listValidDeviceProductAreaByIds(ids);
        if (res != null && !res.getIsError() && res.getData() != null) {
            return res.getData();
        }
        return new ArrayList<>();
    }

    /**
     * Returns the area as the remote side sends it back after the save. It returns null for null
     * input, an error or missing data.
     */
    public DeviceProductAreaDto saveOrUpdateDeviceProductArea(DeviceProductAreaDto deviceProductAreaDto) {
        if (deviceProductAreaDto == null) {
            return null;
        }
        BaseResult<DeviceProductAreaDto> res = hotspotConfigApi.saveOrUpdateDeviceProductArea(deviceProductAreaDto);
        if (res != null && !res.getIsError() && res.getData() != null) {
            return res.getData();
        }
        return null;
    }

    /**
     * Only deptId is checked. type is passed through even when it is null. Failure returns null,
     * not an empty list.
     */
    public List<HotspotDeviceMapVo> getHotspotDeviceByDepId(Integer deptId,Integer type) {
        if (deptId == null) {
            return null;
        }
        BaseResult<List<HotspotDeviceMapVo>> res = hotspotConfigApi.getHotspotDeviceByDepId(deptId,type);
        if (res != null && !res.getIsError() && res.getData() != null) {
            return res.getData();
        }
        return null;
    }
}
