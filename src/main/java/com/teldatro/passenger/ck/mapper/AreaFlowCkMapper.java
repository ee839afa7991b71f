package com.teldatro.passenger.ck.mapper;

import com.teldatro.passenger.ck.dto.AreaFlowHourlyRow;
import com.teldatro.passenger.ck.dto.EntranceNextProductCkRow;
import com.teldatro.passenger.pojo.EntranceNextProductStat;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Passenger area flow in ClickHouse. Hourly summary rows are written with a version number.
 */
@Mapper
public interface AreaFlowCkMapper {
    /**
     * 批量插入客流汇总数据到 ClickHouse
     * @param flowList 客流数据列表
     * @param version 版本号
     * @return 插入成功的记录数
     */
    int insertBatch(@Param("list") List<AreaFlowHourlyRow> flowList, @Param("version") Long version);

    /**
     * 从 ClickHouse 查询同款门店入店客流统计
     * @param groupId 集团ID
     * @param depId 门店ID（进店店铺）
     * @param startTime 统计开始时间
     * @param endTime 统计结束时间
     * @param hourStart 小时开始（含）
     * @param hourEnd 小时结束（含）
     * @param biz 业务类型
     * @param composeIds 同款要素ID列表
     * @param deviceIds 产品所在店铺的设备ID列表
     * @param productIds 商品ID列表
     */
    List<EntranceNextProductCkRow> selectEntranceNextProductStatsFromCk(
            @Param("groupId") Integer groupId,
            @Param("depId") Integer depId,
            @Param("startTime") Date startTime,
            @Param("endTime") Date endTime,
            @Param("hourStart") Integer hourStart,
            @Param("hourEnd") Integer hourEnd,
            @Param("biz") Integer biz,
            @Param("composeIds") List<Integer> composeIds,
            @Param("deviceIds") List<Integer> deviceIds,
            @Param("productIds") List<Integer> productIds);

    /**
     * This variant takes LocalDateTime bounds instead of Date. It filters by mainSrcKind,
     * mainTagId and tagIds instead of biz, compose, device and product ids. Rows map straight to
     * EntranceNextProductStat.
     */
    List<EntranceNextProductStat> selectEntranceNextProductStatsFromCkEvo(
            @Param("groupId") Integer groupId,
            @Param("depId") Integer depId,
            @Param("startTime") LocalDateTime startTime,
            @Param("endTime") LocalDateTime endTime,
            @Param("hourStart") Integer hourStart,
            @Param("hourEnd") Integer hourEnd,
            @Param("mainSrcKind") Integer mainSrcKind,
            @Param("mainTagId") Integer mainTagId,
            @Param("tagIds") List<Integer> tagIds);
}
