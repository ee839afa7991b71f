/*
 * Writes per-day hourly and daily area stay figures for one depId, mac and tag combination, and
 * reads them back through four queries driven by an AreaStayStatQuery.
 */
package com.teldatro.passenger.ck.mapper;

import com.teldatro.passenger.ck.dto.AreaStayStatQuery;
import com.teldatro.passenger.ck.dto.AreaStayStatVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CkAreaStatsMapper {
    /**
     * Every argument except the strings is a primitive, so a null Integer from a caller fails on
     * unboxing before the call. dayStart and dayEnd are passed as text, not as dates.
     */
    int upsertHourlyForDay(@Param("groupId") int groupId,
                           @Param("depId") int depId,
                           @Param("mac") String mac,
                           @Param("tagId") int tagId,
                           @Param("tagType") int tagType,
                           @Param("biz") int biz,
                           @Param("dayStart") String dayStart,
                           @Param("dayEnd") String dayEnd,
                           @Param("ruleVersion") int ruleVersion,
                           @Param("version") long version);

    int upsertDailyForDay(@Param("groupId") int groupId,
                          @Param("depId") int depId,
                          @Param("mac") String mac,
                          @Param("tagId") int tagId,
                          @Param("tagType") int tagType,
                          @Param("biz") int biz,
                          @Param("day") String day,
                          @Param("ruleVersion") int ruleVersion,
                          @Param("version") long version);

    List<AreaStayStatVO> queryHourly(AreaStayStatQuery query);

    List<AreaStayStatVO> queryDailyRollup(AreaStayStatQuery query);

    AreaStayStatVO queryTotal(AreaStayStatQuery query);

    List<AreaStayStatVO> queryAggByDepTag(AreaStayStatQuery query);
}
