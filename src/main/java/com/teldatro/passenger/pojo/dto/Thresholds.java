/*
 * Holds dwell-time thresholds in milliseconds and sorts a cumulative dwell time into the stroll,
 * interest or purchase band. Each band check is inclusive at both ends. The checks are
 * independent, so a value in a gap between bands matches none of them. defaultsSeconds builds the
 * default set from second values multiplied by 1000.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;

/**
 * 停留阈值配置（全部毫秒）
 * 判定规则：
 * - 过站：0 ～ holdMs
 * - 闲逛：累计停留时间 [strollLeftMs, strollRightMs]
 * - 感兴趣：累计停留时间 [interestLeftMs, interestRightMs]
 * - 购买：累计停留时间 [purchaseLeftMs, purchaseRightMs]
 **/
@Data
public class Thresholds {
    private long holdMs;

    private long strollLeftMs;
    private long strollRightMs;

    private long interestLeftMs;
    private long interestRightMs;

    private long purchaseLeftMs;
    private long purchaseRightMs;

    /** 规则版本：与区域统计汇总（CkWriter.upsertAreaStats）读取的版本 1 一致 */
    private int ruleVersion = 1;

    /** 默认：秒 → 毫秒 */
    public static Thresholds defaultsSeconds() {
        Thresholds t = new Thresholds();
        t.holdMs = 5_000L;

        t.strollLeftMs = 11_000L;
        t.strollRightMs = 60_000L;

        t.interestLeftMs = 61_000L;
        t.interestRightMs = 300_000L;

        t.purchaseLeftMs = 301_000L;
        // 99999 seconds times 1000 gives 99,999,000 ms, about 27.8 hours, which serves as the open
        // upper end of the purchase band.
        t.purchaseRightMs = (99999 * 1000L) ;
        return t;
    }
    /**
     * Both ends are inclusive. With the defaults, 60_000 is a stroll, 61_000 is interest, and
     * 60_500 fits no band.
     */
    public boolean inStroll(long ms) {
        return ms >= strollLeftMs && ms <= strollRightMs;
    }
    public boolean inInterest(long ms) {
        return ms >= interestLeftMs && ms <= interestRightMs;
    }
    public boolean inPurchase(long ms) {
        return ms >= purchaseLeftMs && ms <= purchaseRightMs;
    }
}
