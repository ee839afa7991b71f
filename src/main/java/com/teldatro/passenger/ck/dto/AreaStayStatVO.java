/*
 * Mutable row of area stay counts, durations and a rate, keyed by a time bucket and several ids;
 * Lombok @Data generates all accessors.
 */
package com.teldatro.passenger.ck.dto;

import java.util.Date;

import lombok.Data;

@Data
public class AreaStayStatVO {

    private Date bucketTime;
    /**
     * Set separately from bucketTime; nothing here keeps the two consistent.
     */
    private String bucketTimeStr;

    private Integer depId;
    private Integer tagId;
    private String mac;
    private Integer productId;

    private Long enterUv;
    private Long staySumMs;
    private Long avgStayMs;

    // Dwell（停留口径）
    private Long dwellUv;
    private Long dwellStaySumMs;
    private Long avgDwellStayMs;
    private Long strollUv;
    private Long interestUv;
    private Long purchaseUv;
    private Long eventPv;
    private Double dwellRate;

    // 属性
    private Integer genderLast;
    private Integer ageLast;
}
