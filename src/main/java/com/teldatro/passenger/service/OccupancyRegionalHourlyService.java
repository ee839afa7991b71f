/*
 * Declares a MyBatis-Plus service over OccupancyRegionalHourlyModel with a single-row lookup and
 * several list queries. Some of these queries take dates as Date and others as String, so callers
 * must format dates to suit each method.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.OccupancyRegionalHourlyModel;
import com.teldatro.passenger.pojo.vo.OccupancyRegionalHourlyDbVo;

import java.util.Date;
import java.util.List;

public interface OccupancyRegionalHourlyService extends IService<OccupancyRegionalHourlyModel> {

    /**
     * The regionalPlanId and businessDate pair acts as the lookup key, so one model is returned
     * rather than a list.
     */
    OccupancyRegionalHourlyModel getByUniqueKey(Integer regionalPlanId, Date businessDate);

    /**
     * Returns OccupancyRegionalHourlyDbVo rather than the model, and takes two Integer lists and a
     * holidayId alongside a String date range.
     */
    List<OccupancyRegionalHourlyDbVo> getListByDepIds(List<Integer> param, Integer holidayId, String startDate, String endDate, List<Integer> ids);

    List<OccupancyRegionalHourlyModel> getOccupancyRegionalHourlyListByDepIds(List<Integer> depIds, Date startDate, Date endDate);

    List<OccupancyRegionalHourlyModel> getOccupancyRegionalHourlyListByRegionalPlanIds(List<Integer> regionalPlanIds, String startDate, String endDate);

    List<OccupancyRegionalHourlyModel> getOccupancyTimeByRegionalPlanId(Integer regionalPlanId, String newStartTime, String newEndTime, List<Integer> depIds);
}
