/*
 * Holds one store's passenger-flow details: its department id, this month's count, a
 * month-over-month rate, and today's inside and outside counts. No field has a default, so every
 * value is null until set, unlike the zero-initialised passenger DTOs, and unboxing an unset count
 * throws NullPointerException.
 */
package com.teldatro.pojo.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 门店客流详情数据
 **/

public class StorePassengerFlowDataDto implements Serializable {

    private static final long serialVersionUID = -8456040002401744368L;

    /**
     * 门店ID
     */
    private Integer depId;

    /**
     * 本月客流
     */
    private Integer monthPassengerFlow;
    /**
     * 环比比率
     */
    private BigDecimal ringRate;
    /**
     * 今日客流
     */
    private Integer todayPassengerFlow;
    /**
     * 今日外部客流
     */
    private Integer todayOutsidePassengerFlow;

    public Integer getDepId() {
        return depId;
    }

    public void setDepId(Integer depId) {
        this.depId = depId;
    }

    public Integer getMonthPassengerFlow() {
        return monthPassengerFlow;
    }

    public void setMonthPassengerFlow(Integer monthPassengerFlow) {
        this.monthPassengerFlow = monthPassengerFlow;
    }

    public BigDecimal getRingRate() {
        return ringRate;
    }

    public void setRingRate(BigDecimal ringRate) {
        this.ringRate = ringRate;
    }

    public Integer getTodayPassengerFlow() {
        return todayPassengerFlow;
    }

    public void setTodayPassengerFlow(Integer todayPassengerFlow) {
        this.todayPassengerFlow = todayPassengerFlow;
    }

    public Integer getTodayOutsidePassengerFlow() {
        return todayOutsidePassengerFlow;
    }

    public void setTodayOutsidePassengerFlow(Integer todayOutsidePassengerFlow) {
        this.todayOutsidePassengerFlow = todayOutsidePassengerFlow;
    }
}
