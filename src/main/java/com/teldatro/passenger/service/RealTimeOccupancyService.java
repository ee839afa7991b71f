/*
 * Declares occupancy configuration and query operations without extending IService. The
 * configuration and list calls return the project's BaseResult, mostly untyped. History, regional
 * data and department lookups return plain types, and the device cleanup returns nothing.
 */
package com.teldatro.passenger.service;

import com.teldatro.passenger.pojo.mo.RegionalPlanInParamMo;
import com.teldatro.passenger.pojo.vo.OccupancyVirtualSpaceInParam;
import com.teldatro.passenger.pojo.vo.OccupancyVirtualSpacePointsInParam;
import com.teldatro.passenger.pojo.vo.RealTimeOccupancyRegionalDataVo;
import com.teldatro.passenger.pojo.vo.RegionalPlanListHistoryVo;
import com.teldatro.pojo.BaseResult;
import com.teldatro.pojo.dto.EnterpriseDepartmentsDto;

import java.util.Date;
import java.util.List;

public interface RealTimeOccupancyService {
    /**
     * 区域规划配置
     * @param regionalPlanInParamMo
     * @return
     */
    BaseResult<RegionalPlanInParamMo> regionalPlan(RegionalPlanInParamMo regionalPlanInParamMo);

    /**
     * 获取 区域规划 配置列表
     * @param depId
     * @param id
     * @param user
     * @return
     */
    BaseResult getRegionalPlanList(Integer depId, Integer id, String user);

    /**
     * 配置 虚拟空间
     * @param occupancyVirtualSpaceInParam
     * @return
     */
    BaseResult occupancyVirtualSpace(OccupancyVirtualSpaceInParam occupancyVirtualSpaceInParam);
    /**
     * 获取 虚拟空间 配置列表
     * @param deviceId
     * @param depId
     * @param user
     * @return
     */
    BaseResult getOccupancyVirtualSpaceList(Integer deviceId, Integer depId, String user);

    /**
     * Looks up by virtual space id alone, unlike the list call, which takes a device id, a
     * department id and a user string.
     */
    BaseResult getOccupancyVirtualSpaceByVirtualSpaceId(Integer virtualId);

    /**
     * Takes all points in one OccupancyVirtualSpacePointsInParam and returns an untyped
     * BaseResult, so callers get no typed payload.
     */
    BaseResult addOccupancyVirtualSpacePoints(OccupancyVirtualSpacePointsInParam points);

    void delRegionalPlanByDeviceId(Integer deviceId);

    List<RegionalPlanListHistoryVo> getRegionalPlanListHistory(List<Integer> depIds, String user);

    RealTimeOccupancyRegionalDataVo getRealTimeOccupancyRegionalDataVo(Integer planId);

    /**
     * Takes a start and an end Date and returns EnterpriseDepartmentsDto entries rather than bare
     * department ids.
     */
    List<EnterpriseDepartmentsDto> getDepIdsBy5min(Date startDate, Date endDate);
}
