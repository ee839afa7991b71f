package com.teldatro.passenger.ck.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.ck.dto.StayTimeIntervalDto;
import com.teldatro.passenger.ck.model.StayTimeHourlyAggModel;
import com.teldatro.passenger.pojo.dto.PassengerParamTimeDto;

import java.util.Date;
import java.util.List;

/**
 * 停留时长小时级聚合 Service（ClickHouse）。
 */
public interface StayTimeHourlyAggService extends IService<StayTimeHourlyAggModel> {

    /**
     * 批量写入小时级聚合数据。
     *
     * @param list 聚合结果列表
     * @return 影响行数
     */
    int batchInsert(List<StayTimeHourlyAggModel> list);

    /**
     * 按时间范围与过滤条件删除小时聚合数据。
     *
     * @param groupIds   租户列表
     * @param depIds     机构列表
     * @param tagIds     标签列表
     * @param startTime  起始时间
     * @param endTime    结束时间
     * @return 影响行数
     */
    int batchDeleteStayTime(List<Integer> groupIds, List<Integer> depIds, List<Integer> tagIds, Date startTime, Date endTime);


    // 获取单设备停留时长区间
    List<StayTimeIntervalDto> getStayTimeInterval(List<StayTimeIntervalDto> list, PassengerParamTimeDto timeDto);

    /**
     * Same inputs as getStayTimeInterval, with department added as a grouping key.
     */
    List<StayTimeIntervalDto> getStayTimeIntervalGroupByDepId(List<StayTimeIntervalDto> list, PassengerParamTimeDto timeDto);

    /**
     * Adds the work/rest time type as a second grouping key beside department.
     */
    List<StayTimeIntervalDto> getStayTimeIntervalGroupByDepIdAndTimeType(List<StayTimeIntervalDto> list, PassengerParamTimeDto timeDto);
}
