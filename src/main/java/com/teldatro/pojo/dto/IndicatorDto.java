/*
 * Carries summed passenger-flow indicators for a group at one time label. Lombok @Data generates
 * accessors, equals, hashCode and toString over all fields, and @Accessors(chain = true) makes
 * each setter return this so calls chain.
 */
package com.teldatro.pojo.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 群组客流指标汇总
 **/
@Data
@Accessors(chain = true)
public class IndicatorDto implements Serializable {

    private static final long serialVersionUID = -628312746549673032L;

    /**
     * Unlike the counts and rates below, time has no default and stays null until set.
     */
    private String time;
    /**
     * 进店人数
     */
    private Integer passengerFlow = 0;
    /**
     * 目标客流
     */
    private Integer passPassengerFlow = 0;
    /**
     * 过滤员工外进店人数
     */
    private Integer inCountHavingPassDevice = 0;
    /**
     * 店外客流
     */
    private Integer outSidePassengerFlow = 0;
    /**
     * 进店率
     */
    private BigDecimal inShopRate = BigDecimal.ZERO;
    /**
     * 路过客流
     */
    private Integer outFlowCount = 0;
    /**
     * 戴口罩率 %
     */
    private BigDecimal dressingRate = BigDecimal.ZERO;

}
