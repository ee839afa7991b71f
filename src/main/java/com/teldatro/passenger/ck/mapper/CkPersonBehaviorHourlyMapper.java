/*
 * Stores hourly person behaviour rows and reads area stay and UV statistics. Queries take their
 * filters in three styles: a named AreaStayStatQuery, an unnamed one, or loose arguments for
 * groupId, depIds, tagIds, the time window and business-hour options.
 */
package com.teldatro.passenger.ck.mapper;

import com.teldatro.passenger.ck.dto.AreaStayStatQuery;
import com.teldatro.passenger.ck.dto.AreaStayStatVO;
import com.teldatro.passenger.ck.dto.HourFaceKeyRow;
import com.teldatro.passenger.ck.dto.PersonBehaviorHourlyRow;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CkPersonBehaviorHourlyMapper {
    int batchInsert(@Param("list") List<PersonBehaviorHourlyRow> rows);

    /**
     * Bound as "q", so the SQL reads q.field; selectSumByDepTag takes the same type unnamed and
     * reads its fields by bare name.
     */
    List<AreaStayStatVO> selectAreaStayStat(
            @Param("q") AreaStayStatQuery q
    );

    /**
     * 按设备聚合统计（来自 CK）
     * - 按 groupId/depId/dtv1(ds_dep_id)/tagId/mac 聚合
     * - UV 基于 face
     * - 若传 faceId（点选某人），会额外产出一行 faceUvCount（同样的 UV 定义）
     */
    List<AreaStayStatVO> selectSumByDepTag(
            AreaStayStatQuery areaStayStatQuery
    );

    /**
     * Shares its ten parameters with selectAreaUvByBehavior, so one set of arguments can fetch
     * both stay figures and UV for the same window. All of them are boxed, so any may be null.
     */
    List<AreaStayStatVO> selectAreaStayStatByBehavior(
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

    /**
     * 按 ds_dep_id(dtv1) + mac + tag_id 维度的 UV（ifNull(bf_id, face_id)）
     */
    List<AreaStayStatVO> selectAreaUvByBehavior(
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
    /**
     * Takes a single depId, mac, tagId and tagType rather than lists, together with
     * isOnBusinessTime and the stime to etime window.
     */
    List<HourFaceKeyRow> selectHourFaceKeys(
            @Param("groupId")Integer groupId,
            @Param("depId")Integer depId,
            @Param("mac")String mac,
            @Param("tagId")Integer tagId,
            @Param("tagType")Integer tagType,
            @Param("isOnBusinessTime")Integer isOnBusinessTime,
            @Param("stime")Date stime,
            @Param("etime")Date etime);
}
