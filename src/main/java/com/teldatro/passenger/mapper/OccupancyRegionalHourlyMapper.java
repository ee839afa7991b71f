/*
 * Gives OccupancyRegionalHourlyModel rows BaseMapper's CRUD, plus two reads filtered by an hours
 * list and String stime and etime bounds. One read spans several dep ids and a timeType and
 * returns OccupancyRegionalHourlyDbVo rows; the other takes a regionalPlanId and returns the
 * model.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.OccupancyRegionalHourlyModel;
import com.teldatro.passenger.pojo.vo.OccupancyRegionalHourlyDbVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OccupancyRegionalHourlyMapper extends BaseMapper<OccupancyRegionalHourlyModel> {
    /**
     * MyBatis returns an empty list, not null, when nothing matches; depIds and hours are lists
     * bound under those names.
     */
    List<OccupancyRegionalHourlyDbVo> getListByDepIds(@Param("depIds") List<Integer> depIds, @Param("timeType") Integer timeType, @Param("stime") String stime, @Param("etime") String etime, @Param("hours") List<Integer> hours);

    List<OccupancyRegionalHourlyModel> getOccupancyTimeByRegionalPlanId(@Param("regionalPlanId") Integer regionalPlanId, @Param("stime") String stime, @Param("etime") String etime, @Param("hours") List<Integer> hours);
}
