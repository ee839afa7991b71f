/*
 * Read contract for passenger-flow queries. One method aggregates a time range by tag and
 * department. The other returns the maximum of a caller-named column over a device scope and time
 * window, wrapped in Optional so that a window with no data can yield an empty result instead of a
 * number.
 */
package com.teldatro.passenger.ck.service;

import com.teldatro.passenger.ck.dto.TagDepPeriodDto;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

/**
 * The two methods take time bounds in different forms, strings for the aggregate and LocalDateTime
 * for the maximum, so callers must convert to match each one.
 */
public interface FlowQueryService {

    /**
     * 按 tag_id + dep_id 聚合查询时间段内的客流数据。
     */
    List<TagDepPeriodDto> queryTagDepAgg(Integer groupId,
                                         List<Integer> depIds,
                                         Integer tagId,
                                         String startTime,
                                         String endTime,
                                         Integer gender,
                                         Integer ageGroup,
                                         Integer tagType);

    /**
     * 针对指定设备/部门/标签范围，查询时间窗口内的最大值。
     * 参数：
     * - groupId / depId / macs / tagId：设备范围过滤维度；
     * - metricColumn：要取最大值的字段名；
     * - startTime / endTime：时间窗口。
     */
    Optional<Integer> getMaxRecordNum(Integer groupId,
                                      Integer depId,
                                      List<String> macs,
                                      Integer tagId,
                                      String metricColumn,
                                      LocalDateTime startTime,
                                      LocalDateTime endTime);

}
