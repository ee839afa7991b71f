/*
 * Batch-inserts ComposeBehaviorHourlyRow lists and queries area stay statistics into
 * AreaStayStatVO rows.
 */
package com.teldatro.passenger.ck.mapper;

import com.teldatro.passenger.ck.dto.AreaStayStatVO;
import com.teldatro.passenger.ck.dto.ComposeBehaviorHourlyRow;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ComposeBehaviorHourlyCkMapper {
    int insertBatch(@Param("list") List<ComposeBehaviorHourlyRow> rows);

    /**
     * Its ten parameters match CkPersonBehaviorHourlyMapper.selectAreaStayStatByBehavior in name
     * and order, so one set of arguments serves both queries.
     */
    List<AreaStayStatVO> selectComposeAreaStayStat(
            @Param("groupId") Integer groupId,
            @Param("depIds") List<Integer> depIds,
            @Param("tagIds") List<Integer> tagIds,
            @Param("stime") Date stime,
            @Param("etime") Date etime,
            @Param("timeType") Integer timeType,
            @Param("startHour") Integer startHour,
            @Param("endHour") Integer endHour,
            @Param("isOnBusinessTime") Integer isOnBusinessTime,
            @Param("isStartDayTheWeekSunday") Boolean isStartDayTheWeekSunday
    );
}
