/*
 * Value object carrying the stay-time thresholds used for wandering-stay tagging: one hold
 * duration plus left and right bounds for the wandering, intention and active-help ranges.
 * Lombok's @Data supplies the getters, equals, hashCode and toString. The hand-written setters
 * replace the ones Lombok would generate and return this, so a caller can set every threshold in a
 * single chained expression.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;

/**
 * 徘徊滞留标签精确停留时间配置返回体
 *
 */
@Data
public class WanderingStayTimeConfigDetailVo {

    /**
     * 驻足停留时长
     */
    private Integer holdStayTime;

    /**
     * 徘徊停留左临界时长
     */
    private Integer wanderingLeftStayTime;

    /**
     * 徘徊停留右临界时长
     */
    private Integer wanderingRightStayTime;

    /**
     * 有意向停留左临界时长
     */
    private Integer likeLeftStayTime;

    /**
     * 有意向停留右临界时长
     */
    private Integer likeRightStayTime;

    /**
     * 主动求助停留左临界时长
     */
    private Integer wantBuyLeftStayTime;

    /**
     * 主动求助停留右临界时长
     */
    private Integer wantBuyRightStayTime;

    /**
     * Returns this instead of void so calls can be chained; Lombok does not generate a setter when
     * a method with this name already exists.
     */
    public WanderingStayTimeConfigDetailVo setHoldStayTime(Integer holdStayTime) {
        this.holdStayTime = holdStayTime;
        return this;
    }

    public WanderingStayTimeConfigDetailVo setWanderingLeftStayTime(Integer wanderingLeftStayTime) {
        this.wanderingLeftStayTime = wanderingLeftStayTime;
        return this;
    }

    public WanderingStayTimeConfigDetailVo setWanderingRightStayTime(Integer wanderingRightStayTime) {
        this.wanderingRightStayTime = wanderingRightStayTime;
        return this;
    }

    public WanderingStayTimeConfigDetailVo setLikeLeftStayTime(Integer likeLeftStayTime) {
        this.likeLeftStayTime = likeLeftStayTime;
        return this;
    }

    public WanderingStayTimeConfigDetailVo setLikeRightStayTime(Integer likeRightStayTime) {
        this.likeRightStayTime = likeRightStayTime;
        return this;
    }

    public WanderingStayTimeConfigDetailVo setWantBuyLeftStayTime(Integer wantBuyLeftStayTime) {
        this.wantBuyLeftStayTime = wantBuyLeftStayTime;
        return this;
    }

    public WanderingStayTimeConfigDetailVo setWantBuyRightStayTime(Integer wantBuyRightStayTime) {
        this.wantBuyRightStayTime = wantBuyRightStayTime;
        return this;
    }
}
