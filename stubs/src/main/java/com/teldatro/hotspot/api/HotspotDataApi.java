package com.teldatro.hotspot.api;

import com.teldatro.hotspot.pojo.dto.DepartmentHotspotDto;
import com.teldatro.hotspot.pojo.dto.HotspotParam;
import com.teldatro.pojo.BaseResult;

import java.util.List;

/**
 * 热区服务 数据接口
 * <p>
 * Stand-in for the hotspot service's SDK interface, written from the program's calls. Bean:
 * HotspotDataApiStandIn.
 */
public interface HotspotDataApi {

    BaseResult<List<Integer>> getDepIdsHavingHotspotDevice(List<Integer> depIds);

    BaseResult<DepartmentHotspotDto> getDepartmentHotspotData(HotspotParam param);
}
