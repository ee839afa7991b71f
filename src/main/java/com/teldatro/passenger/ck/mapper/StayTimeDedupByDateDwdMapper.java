/*
 * Loads, deletes and aggregates per-date stay-time records for StayTimeDedupByDateDwdModel. The
 * remaining queries total valid or invalid flow, or count stay-time intervals, overall or grouped
 * by department and time type. Each reads its filters from one StayTimeDwdParamDto bound as param.
 */
package com.teldatro.passenger.ck.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.ck.dto.StayTimeAggDto;
import com.teldatro.passenger.ck.dto.StayTimeDwdParamDto;
import com.teldatro.passenger.ck.dto.StayTimeIntervalDto;
import com.teldatro.passenger.ck.model.StayTimeDedupByDateDwdModel;

import java.time.LocalDate;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface StayTimeDedupByDateDwdMapper extends BaseMapper<StayTimeDedupByDateDwdModel> {
    int batchInsert(@Param("list") List<StayTimeDedupByDateDwdModel> list);

    /**
     * The bounds are LocalDate, so the range is in whole days, unlike the Date bounds of the
     * hourly aggregate mapper's delete. sessionIds is an extra filter that delete does not take.
     */
    int batchDeleteStayTime(@Param("enterpriseIds")List<Integer> enterpriseIds,
                            @Param("depIds")List<Integer> depIds,
                            @Param("tagIds")List<Integer> tagIds,
                            @Param("startDate") LocalDate startDate,
                            @Param("endDate") LocalDate endDate,
                            @Param("sessionIds")List<String> sessionIds);

    /**
     * Sum queries return one StayTimeAggDto, while the grouped variants return one per group.
     */
    StayTimeAggDto getSumInvalidPassengerFlow(@Param("param") StayTimeDwdParamDto paramDto);

    List<StayTimeAggDto> listInvalidPassengerFlowByTimeType(@Param("param") StayTimeDwdParamDto paramDto);

    List<StayTimeAggDto> listInvalidPassengerFlowGroupByDepIdAndTimeType(@Param("param") StayTimeDwdParamDto paramDto);

    StayTimeAggDto getSumValidPassengerFlow(@Param("param") StayTimeDwdParamDto paramDto);

    List<StayTimeAggDto> listValidPassengerFlowByTimeType(@Param("param") StayTimeDwdParamDto paramDto);

    List<StayTimeAggDto> listValidPassengerFlowGroupByDepIdAndTimeType(@Param("param") StayTimeDwdParamDto paramDto);

    List<StayTimeAggDto> listValidPassengerFlowGroupByDepId(@Param("param") StayTimeDwdParamDto paramDto);

    List<StayTimeAggDto> listInvalidPassengerFlowGroupByDepId(@Param("param") StayTimeDwdParamDto paramDto);

    /**
     * Interval definitions go in as StayTimeIntervalDto items and results come back in the same
     * type. The two variants below add department and time-type grouping.
     */
    List<StayTimeIntervalDto> getStayTimeInterval(@Param("stayTimeIntervals") List<StayTimeIntervalDto> stayTimeIntervals, @Param("param") StayTimeDwdParamDto param);

    List<StayTimeIntervalDto> getStayTimeIntervalGroupByDepId(@Param("stayTimeIntervals") List<StayTimeIntervalDto> stayTimeIntervals, @Param("param") StayTimeDwdParamDto param);

    List<StayTimeIntervalDto> getStayTimeIntervalGroupByDepIdAndTimeType(@Param("stayTimeIntervals") List<StayTimeIntervalDto> stayTimeIntervals, @Param("param") StayTimeDwdParamDto param);
}
