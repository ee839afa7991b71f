package com.teldatro.passenger.ck.service;

import com.teldatro.passenger.ck.dto.PassengerFlowHourlyDto;

import java.util.Date;
import java.util.List;

/**
 * Hourly passenger-flow reads. Query windows here are day strings, not timestamps.
 */
public interface FlowHourlyService {
    /**
     * 根据条件查询客流数据
     *
     * @param groupId  集团
     * @param depIds   按部门过滤
     * @param tagId    按标签过滤
     * @param startDay 起始日
     * @param endDay   结束日
     * @param gender   性别过滤
     * @param ageFrom  最小年龄
     * @param ageTo    最大年龄
     * @param dimension 分组维度
     * @param limit    返回数量限制
     * @return 查询结果列表
     */
    List<PassengerFlowHourlyDto> queryHourly(Integer groupId,
                                             List<Integer> depIds,
                                             Integer tagId,
                                             String startDay,
                                             String endDay,
                                             Integer gender,
                                             Integer ageFrom,
                                             Integer ageTo,
                                             Integer dimension,
                                             Integer limit);
    /**
     * Returns a list, so callers must handle zero or several rows matching this mac, time, tag and
     * face.
     */
    List<PassengerFlowHourlyDto> findByMacTimeTagFace(String mac, Date recordTime, Date collectionTime, Integer tagId, String faceId);
}
