/*
 * Reads hourly statistics rows for electronic fence regions, either through MyBatis-Plus lambda
 * queries or through custom mapper methods. Each method checks its required arguments first and
 * returns null or an empty list when one is missing, so callers never reach the database with an
 * empty IN list or missing time bound. The injected mapper handles the queries that return joined
 * or aggregated shapes.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.OccupancyRegionalHourlyMapper;
import com.teldatro.passenger.model.OccupancyRegionalHourlyModel;
import com.teldatro.passenger.pojo.vo.OccupancyRegionalHourlyDbVo;
import com.teldatro.passenger.service.OccupancyRegionalHourlyService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 电子围栏小时数据表 服务实现类
 * </p>
 *
 */
@Service
public class OccupancyRegionalHourlyServiceImpl extends ServiceImpl<OccupancyRegionalHourlyMapper, OccupancyRegionalHourlyModel> implements OccupancyRegionalHourlyService {

    /**
     * Used for the custom SQL methods getListByDepIds and getOccupancyTimeByRegionalPlanId; the
     * plain lambda queries go through the inherited base mapper instead.
     */
    @Resource
    private OccupancyRegionalHourlyMapper occupancyRegionalHourlyMapper;

    /**
     * Looks up the single row for one region plan at one hourly time point; the two values
     * together are treated as the row's key.
     */
    @Override
    public OccupancyRegionalHourlyModel getByUniqueKey(Integer regionalPlanId, Date timePoint) {
        if (regionalPlanId == null || timePoint == null) {
            return null;
        }

        // one() expects at most one match, so duplicate rows for the same plan and time point
        // would not yield a single result.
        return lambdaQuery()
                .eq(OccupancyRegionalHourlyModel::getRegionalPlanId, regionalPlanId)
                .eq(OccupancyRegionalHourlyModel::getTimePoint, timePoint).one();
    }

    @Override
    public List<OccupancyRegionalHourlyDbVo> getListByDepIds(List<Integer> depIds, Integer timeType, String stime, String etime, List<Integer> hours) {
        List<OccupancyRegionalHourlyDbVo> result = new ArrayList<>();
        // Only depIds is checked here; timeType, stime, etime and hours are handed to the mapper's
        // SQL as they are.
        if(CollectionUtils.isEmpty(depIds)){
            return result;
        }

        return occupancyRegionalHourlyMapper.getListByDepIds(depIds, timeType, stime, etime, hours);
    }

    @Override
    public List<OccupancyRegionalHourlyModel> getOccupancyRegionalHourlyListByDepIds(List<Integer> depIds, Date startTime, Date endTime) {
        List<OccupancyRegionalHourlyModel> result = new ArrayList<>();
        if(CollectionUtils.isEmpty(depIds) || startTime == null || endTime == null){
            return result;
        }

        // Matches rows of any listed department whose timePoint lies between startTime and
        // endTime, both ends included.
        return lambdaQuery()
                .in(OccupancyRegionalHourlyModel::getDepId,depIds)
                .between(OccupancyRegionalHourlyModel::getTimePoint,startTime,endTime)
                .list();
    }



    @Override
    public List<OccupancyRegionalHourlyModel> getOccupancyRegionalHourlyListByRegionalPlanIds(List<Integer> regionalPlanIds, String stime, String etime) {
        List<OccupancyRegionalHourlyModel> result = new ArrayList<>();
        // Blank strings count as missing, so a time bound of only spaces gives an empty list.
        if(CollectionUtils.isEmpty(regionalPlanIds) || StringUtils.isBlank(stime) || StringUtils.isBlank(etime)){
            return result;
        }
        // The time bounds are passed as strings and are compared against timePoint by the
        // database.
        return lambdaQuery()
                .in(OccupancyRegionalHourlyModel::getRegionalPlanId,regionalPlanIds)
                .between(OccupancyRegionalHourlyModel::getTimePoint,stime,etime)
                .list();
    }

    @Override
    public List<OccupancyRegionalHourlyModel> getOccupancyTimeByRegionalPlanId(Integer regionalPlanId, String stime, String etime,List<Integer> hours) {
        List<OccupancyRegionalHourlyModel> result = new ArrayList<>();
        // Unlike getListByDepIds, the hours list is required here: an empty hours list returns an
        // empty result without a query.
        Boolean flag = Objects.isNull(regionalPlanId) || StringUtils.isBlank(stime) || StringUtils.isBlank(etime) ||
                CollectionUtils.isEmpty(hours);
        if(flag){
            return result;
        }
        return occupancyRegionalHourlyMapper.getOccupancyTimeByRegionalPlanId(regionalPlanId, stime, etime, hours);
    }
}
