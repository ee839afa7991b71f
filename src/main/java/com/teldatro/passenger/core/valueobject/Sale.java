/*
 * Holds one department's sales summary: sales amount, deal count, order count, a time label and a
 * sales goal. Its setters return the same instance, so a caller can fill it in one chained
 * expression.
 */
package com.teldatro.passenger.core.valueobject;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The generated equals and hashCode cover every instance field, including time and goal, so two
 * summaries are equal only when all of them match.
 */
@EqualsAndHashCode
@ToString
public class Sale implements Serializable {
    private static final long serialVersionUID = -5014399885309475864L;
    /**
     * 部门id
     */
    private Integer depId;
    /**
     * 销售额
     */
    private Double totalSale = 0D;
    /**
     * 成交数
     */
    private Integer dealNum = 0;
    /**
     * 订单数
     */
    private Integer orderNum = 0;
    /**
     * Free-form time label; no format is checked here.
     */
    private String time;
    /**
     * 销售目标
     */
    private BigDecimal goal = BigDecimal.valueOf(0);

    public Integer getDepId() {
        return depId;
    }

    public Double getTotalSale() {
        return totalSale;
    }

    public Integer getDealNum() {
        return dealNum;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public String getTime() {
        return time;
    }

    public BigDecimal getGoal() {
        return goal;
    }

    /**
     * Setters return this for chaining, as in new Sale().setDepId(3).setDealNum(5), which leaves
     * totalSale and orderNum at zero.
     */
    public Sale setDepId(Integer depId) {
        this.depId = depId;
        return this;
    }

    public Sale setTotalSale(Double totalSale) {
        this.totalSale = totalSale;
        return this;
    }

    public Sale setDealNum(Integer dealNum) {
        this.dealNum = dealNum;
        return this;
    }

    public Sale setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
        return this;
    }

    public Sale setTime(String time) {
        this.time = time;
        return this;
    }

    public Sale setGoal(BigDecimal goal) {
        this.goal = goal;
        return this;
    }
}
