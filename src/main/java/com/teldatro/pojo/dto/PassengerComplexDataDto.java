/*
 * Holds combined passenger-flow figures as a plain getter and setter bean. Counts start at 0 and
 * the two rates at BigDecimal.ZERO, so a new instance reads as all zeros rather than nulls, though
 * setters store whatever they receive, null included. No equals is defined, so instances compare
 * by identity.
 */
package com.teldatro.pojo.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 客流综合数据
 **/

public class PassengerComplexDataDto implements Serializable {

    private static final long serialVersionUID = 5223601393766234130L;
    /**
     * 进店人数
     */
    private Integer passengerFlow=0;
    /**
     * 目标客流
     */
    private Integer passPassengerFlow=0;
    /**
     * 店外客流
     */
    private Integer outsidePassengerFlow=0;
    /**
     * 进店率
     */
    private BigDecimal inShopRate=BigDecimal.ZERO;
    /**
     * 路过客流
     */
    private Integer outFlowCount=0;
    /**
     * 戴口罩率 %
     */
    private BigDecimal dressingRate=BigDecimal.ZERO;

    public Integer getPassengerFlow() {
        return passengerFlow;
    }

    public void setPassengerFlow(Integer passengerFlow) {
        this.passengerFlow = passengerFlow;
    }

    public Integer getOutsidePassengerFlow() {
        return outsidePassengerFlow;
    }

    public void setOutsidePassengerFlow(Integer outsidePassengerFlow) {
        this.outsidePassengerFlow = outsidePassengerFlow;
    }

    public BigDecimal getInShopRate() {
        return inShopRate;
    }

    public void setInShopRate(BigDecimal inShopRate) {
        this.inShopRate = inShopRate;
    }

    public Integer getOutFlowCount() {
        return outFlowCount;
    }

    public void setOutFlowCount(Integer outFlowCount) {
        this.outFlowCount = outFlowCount;
    }

    public BigDecimal getDressingRate() {
        return dressingRate;
    }

    public void setDressingRate(BigDecimal dressingRate) {
        this.dressingRate = dressingRate;
    }

    public Integer getPassPassengerFlow() {
        return passPassengerFlow;
    }

    public void setPassPassengerFlow(Integer passPassengerFlow) {
        this.passPassengerFlow = passPassengerFlow;
    }
}
