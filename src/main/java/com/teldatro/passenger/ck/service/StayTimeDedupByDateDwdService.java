/*
 * Service contract for date-level deduplicated stay-time detail, built on MyBatis-Plus IService.
 * It covers bulk writes and range deletes keyed by group, department, tag and device lists plus a
 * date range. Its read queries split visitors into valid and invalid stays and return headcount
 * and total duration, either as one total or grouped by department, by working versus rest time,
 * or by both. The interval methods take a caller-supplied list together with the filter.
 */
package com.teldatro.passenger.ck.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.ck.dto.StayTimeAggDto;
import com.teldatro.passenger.ck.dto.StayTimeDwdParamDto;
import com.teldatro.passenger.ck.dto.StayTimeIntervalDto;
import com.teldatro.passenger.ck.model.StayTimeDedupByDateDwdModel;

import java.time.LocalDate;
import java.util.List;

/**
 * 停留时间唯一数据
 */
public interface StayTimeDedupByDateDwdService extends IService<StayTimeDedupByDateDwdModel> {
    int batchInsert(List<StayTimeDedupByDateDwdModel> list);
    /**
     * Takes LocalDate bounds and a device mac list in addition to the group, department and tag
     * lists, so callers pass dates rather than timestamps.
     */
    int batchDeleteStayTime(List<Integer> groupIds, List<Integer> depIds, List<Integer> tagIds, List<String> macs, LocalDate startDate, LocalDate endDate);

    // 获取无效停留人数和总停留时长
    StayTimeAggDto getSumInvalidPassengerFlow(StayTimeDwdParamDto stayTimeDwdParamDto);

    // 按时间类型（工作时间、休息时间）获取无效停留人数和停留时长信息
    List<StayTimeAggDto> listInvalidPassengerFlowByTimeType(StayTimeDwdParamDto stayTimeDwdParamDto);

    // 按部门ID、时间类型（工作时间、休息时间）获取无效停留人数和总停留时长
    List<StayTimeAggDto> listInvalidPassengerFlowGroupByDepIdAndTimeType(StayTimeDwdParamDto stayTimeDwdParamDto);

    // 获取有效停留人数和总停留时长
    StayTimeAggDto getSumValidPassengerFlow(StayTimeDwdParamDto stayTimeDwdParamDto);

    // 按时间类型（工作时间、休息时间）获取有效停留人数和停留时长信息
    List<StayTimeAggDto> listValidPassengerFlowByTimeType(StayTimeDwdParamDto stayTimeDwdParamDto);

    // 按部门ID、时间类型（工作时间、休息时间）获取有效停留人数和总停留时长
    List<StayTimeAggDto> listValidPassengerFlowGroupByDepIdAndTimeType(StayTimeDwdParamDto stayTimeDwdParamDto);

    // 按部门ID获取有效停留人数和总停留时长
    List<StayTimeAggDto> listValidPassengerFlowGroupByDepId(StayTimeDwdParamDto stayTimeDwdParamDto);

    // 按部门ID获取无效停留人数和总停留时长
    List<StayTimeAggDto> listInvalidPassengerFlowGroupByDepId(StayTimeDwdParamDto stayTimeDwdParamDto);

    // 获取单设备停留时长区间
    List<StayTimeIntervalDto> getStayTimeInterval(List<StayTimeIntervalDto> list, StayTimeDwdParamDto stayTimeDwdParamDto);

    // 获取单设备停留时长区间根据部门ID进行分组
    List<StayTimeIntervalDto> getStayTimeIntervalGroupByDepId(List<StayTimeIntervalDto> list, StayTimeDwdParamDto stayTimeDwdParamDto);

    // 获取单设备停留时长区间根据部门ID和工作时段进行分组
    List<StayTimeIntervalDto> getStayTimeIntervalGroupByDepIdAndTimeType(List<StayTimeIntervalDto> list, StayTimeDwdParamDto stayTimeDwdParamDto);
}
