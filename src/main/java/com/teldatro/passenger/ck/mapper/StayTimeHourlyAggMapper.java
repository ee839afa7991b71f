package com.teldatro.passenger.ck.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.ck.dto.StayTimeIntervalDto;
import com.teldatro.passenger.ck.model.StayTimeHourlyAggModel;
import com.teldatro.passenger.pojo.dto.PassengerParamTimeDto;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 停留时间小时聚合数据访问层
 *
 * <p>提供停留时间小时聚合数据的批量插入、删除与查询操作</p>
 */
@Mapper
public interface StayTimeHourlyAggMapper extends BaseMapper<StayTimeHourlyAggModel> {

    /**
     * 批量插入停留时间小时聚合数据
     *
     * @param list 停留时间小时聚合数据列表
     * @return 插入成功的记录数
     */
    int batchInsert(List<StayTimeHourlyAggModel> list);

    /**
     * 批量删除指定范围的停留时间数据
     *
     * @param enterpriseIds 企业 ID 列表
     * @param depIds        部门 ID 列表
     * @param tagIds        标签 ID 列表
     * @param startTime     开始时间
     * @param endTime       结束时间
     * @return 删除的记录数
     */
    int batchDeleteStayTime(@Param("enterpriseIds") List<Integer> enterpriseIds,
                           @Param("depIds") List<Integer> depIds,
                           @Param("tagIds") List<Integer> tagIds,
                           @Param("startTime") Date startTime,
                           @Param("endTime") Date endTime);

    /**
     * 按停留时间区间查询停留时间总览数据
     */
    List<StayTimeIntervalDto> getStayTimeInterval(@Param("stayTimeIntervals") List<StayTimeIntervalDto> stayTimeIntervals, @Param("param") PassengerParamTimeDto param);

    /**
     * 按停留时间区间查询停留时间总览数据，按部门分组
     */
    List<StayTimeIntervalDto> getStayTimeIntervalGroupByDepId(@Param("stayTimeIntervals") List<StayTimeIntervalDto> stayTimeIntervals, @Param("param") PassengerParamTimeDto param);

    /**
     * 按停留时间区间查询小时趋势数据，按部门分组
     */
    List<StayTimeIntervalDto> getStayTimeIntervalHourTrendGroupByDepId(@Param("stayTimeIntervals") List<StayTimeIntervalDto> stayTimeIntervals, @Param("param") PassengerParamTimeDto param);

    /**
     * 按停留时间区间查询停留时间总览数据，按部门和时间类型分组
     */
    List<StayTimeIntervalDto> getStayTimeIntervalGroupByDepIdAndTimeType(@Param("stayTimeIntervals") List<StayTimeIntervalDto> stayTimeIntervals, @Param("param") PassengerParamTimeDto param);

}
