/*
 * Declares the queries over hourly passenger-flow records, on top of the generic CRUD that the
 * MyBatis-Plus BaseMapper supplies for PassengerFlowHourlyModel. Each parameter is bound with
 * @Param, so statements see that name rather than the Java one; selectMaxRecordNum's recordMacs
 * list, for example, is bound as macs. Time windows arrive as String, Date or LocalDateTime
 * depending on the method. findPassengerFlowEventsWithPage and countPassengerFlowEvents take the
 * same request and tag list, so a page and its total come from passing both the same arguments.
 */
package com.teldatro.passenger.ck.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.ck.dto.AggResult;
import com.teldatro.passenger.ck.dto.PassengerFlowHourlyDto;
import com.teldatro.passenger.ck.dto.TagDepPeriodDto;
import com.teldatro.passenger.ck.model.PassengerFlowHourlyModel;
import com.teldatro.passenger.core.entity.PassengerFlowEventRequest;
import com.teldatro.passenger.core.entity.PassengerFlowEventVo;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface FlowHourlyCkMapper extends BaseMapper<PassengerFlowHourlyModel> {
    /**
     * The day window arrives as strings, with the hour range and isBiz as separate integers. limit
     * and offset page the rows: a page of 50 starting at the third page passes limit 50 and offset
     * 100.
     */
    List<PassengerFlowHourlyDto> queryHourly(@Param("enterpriseId") Integer enterpriseId,
                                              @Param("depIds") List<Integer> depIds,
                                              @Param("type") Integer type,
                                              @Param("startTime") String startTime,
                                              @Param("endTime") String endTime,
                                              @Param("startHour") Integer startHour,
                                              @Param("endHour") Integer endHour,
                                              @Param("isBiz") Integer isBiz,
                                              @Param("limit") Integer limit,
                                              @Param("offset") Integer offset);


    /**
     * Takes a device MAC, a tag and a face identifier with a java.util.Date window, unlike
     * queryHourly's string bounds and separate hour range.
     */
    List<PassengerFlowHourlyDto> selectByMacTimeTagFace(@Param("mac") String mac,
                                                         @Param("startTime") Date startTime,
                                                         @Param("endTime") Date endTime,
                                                         @Param("tagId") Integer tagId,
                                                         @Param("faceId") String faceId);

    /** 按起止时间聚合 */
    AggResult aggByTime(@Param("start") Date start, @Param("end") Date end);

    /** 按起止时间取明细，最多 limit 条 */
    List<PassengerFlowHourlyDto> selectRowsByTime(@Param("start") Date start, @Param("end") Date end,
                                                  @Param("limit") Integer limit);

    // 标签-部门 聚合
    List<TagDepPeriodDto> selectTagDepAgg(@Param("enterpriseId") Integer enterpriseId,
                                          @Param("depIds") List<Integer> depIds,
                                          @Param("type") Integer type,
                                          @Param("startTime") String startTime,
                                          @Param("endTime") String endTime,
                                          @Param("startHour") Integer startHour,
                                          @Param("endHour") Integer endHour,
                                          @Param("isOnBusinessTime") Integer isOnBusinessTime);

    /**
     * 分页查询客流事件列表
     */
    List<PassengerFlowEventVo> findPassengerFlowEventsWithPage(
            @Param("req") PassengerFlowEventRequest req,
            @Param("tagIds") List<Integer> tagIds);

    /**
     * 统计客流事件总数
     */
    Long countPassengerFlowEvents(
            @Param("req") PassengerFlowEventRequest req,
            @Param("tagIds") List<Integer> tagIds);

    /**
     * 查询客流最大进店次数
     *
     * @param enterpriseId 企业ID
     * @param depId        部门ID
     * @param recordMacs   设备MAC列表
     * @param tagId        标签ID
     * @param faceId       人员ID
     * @param startTime    开始时间
     * @param endTime      结束时间
     * @return 最大进店次数
     */
    Integer selectMaxRecordNum(@Param("enterpriseId") Integer enterpriseId,
                               @Param("depId") Integer depId,
                               @Param("macs") List<String> recordMacs,
                               @Param("tagId") Integer tagId,
                               @Param("faceId") String faceId,
                               @Param("startTime") LocalDateTime startTime,
                               @Param("endTime") LocalDateTime endTime);



}
