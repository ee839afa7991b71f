/*
 * Wraps the hotspot data client: finding which departments have hotspot devices, and fetching one
 * department's hotspot data over a time range. Inputs are checked before any remote call.
 * Exceptions are not caught.
 */
package com.teldatro.passenger.feign;

import com.teldatro.hotspot.api.HotspotDataApi;
import com.teldatro.hotspot.pojo.dto.DepartmentHotspotDto;
import com.teldatro.hotspot.pojo.dto.HotspotParam;
import com.teldatro.pojo.BaseResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class HotspotDataFeign {

    @Resource
    private HotspotDataApi hotspotDataApi;

    /**
     * An empty input skips the call. Otherwise the remote list is returned, or an empty list on
     * error or null data.
     */
    public  List<Integer> getDepIdsHavingHotspotDevice(List<Integer> depIds){
        if (CollectionUtils.isEmpty(depIds)) {
            return new ArrayList<>();
        }
        BaseResult<List<Integer>> hotspotRes = hotspotDataApi.getDepIdsHavingHotspotDevice(depIds);
        if (hotspotRes != null && !hotspotRes.getIsError() && hotspotRes.getData() != null) {
            return hotspotRes.getData();
        }
        return new ArrayList<>();
    }

    /**
     * 获取部门热区数据
     */
    public DepartmentHotspotDto getDepartmentHotspotData(HotspotParam param){
        // depId must be present and both times must be non-blank. For example, an endTime of "  "
        // returns null without calling the remote service. Error responses also return null.
        if (Objects.isNull(param) || Objects.isNull(param.getDepId()) ||
                StringUtils.isBlank(param.getStartTime()) ||
                StringUtils.isBlank(param.getEndTime())
        ) {
            return null;
        }
        BaseResult<DepartmentHotspotDto> hotspotRes = hotspotDataApi.getDepartmentHotspotData(param);
        if (hotspotRes != null && !hotspotRes.getIsError() && hotspotRes.getData() != null) {
            return hotspotRes.getData();
        }
        return null;
    }

}
