/*
 * Serializable per-shop statistics record for one time point, carrying entry, pass-by, exit,
 * gender, stair and batch flows plus average stay time. Lombok @Data supplies accessors, equals,
 * hashCode and toString. Times are kept as plain strings, not parsed dates.
 */
package com.teldatro.passenger.pojo.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 推送基础数据DTO
 *
 */
@Data
public class AntaPushBasicDataDto implements Serializable {

    /**
     * Fixed version id keeps serialized instances readable as long as field changes stay
     * compatible. Every numeric field defaults to zero, except unrepeatFlow, which stays null
     * until set.
     */
    private static final long serialVersionUID = 6283281141873491514L;

    /**
     * 组织ID
     */
    private Integer depId;

    /**
     * 门店ID
     */
    private String shopId;

    /**
     * 门店名称
     */
    private String name;

    /**
     * 门店类型
     */
    private String shopType;

    /**
     * 品牌
     */
    private String brand;

    /**
     * 统计时间
     */
    private String time;

    /**
     * 客流 进入店
     */
    private Integer passengerFlow = 0;

    /**
     * 去重客流
     */
    private Integer unrepeatFlow;

    /**
     * 过店客流
     */
    private Integer passPassengerFlow = 0;

    /**
     * 出入口客流
     */
    private Integer outsidePassengerFlow = 0;

    /**
     * 出店客流
     */
    private Integer outFlowCount = 0;

    /**
     * 进店男性人数
     */
    private Integer maleCount = 0;

    /**
     * 进店女性人数
     */
    private Integer femaleCount = 0;

    /**
     * 过店男性人数
     */
    private Integer passMaleCount = 0;

    /**
     * 过店女性人数
     */
    private Integer passFemaleCount = 0;

    /**
     * 上楼
     */
    private Integer upstairsCount = 0;

    /**
     * 下楼人数
     */
    private Integer downstairsCount = 0;

    /**
     * 批量入店客流
     */
    private Integer batchPassengerFlow = 0;

    /**
     * 平均停留时长
     */
    private BigDecimal avgStayTime = BigDecimal.ZERO;

    /**
     * 更新时间
     */
    private String updateTime;

}
