/*
 * Plain data row for one face and hour bucket: stay-time sum and maximum, event count, last gender
 * and age, and hit and stay-sum values for four categories.
 */
package com.teldatro.passenger.pojo;

import java.util.Date;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString.
 */
@Data
public class ComposeFaceHourAggRow {
    private String faceId;
    private Date hourStart;

    private Long staySumMs;
    private Long stayMaxMs;
    private Long eventCnt;

    private Integer genderLast;
    private Integer ageLast;

    private Integer dwellHit;
    private Integer strollHit;
    private Integer interestHit;
    private Integer purchaseHit;

    private Long dwellStaySumMs;
    private Long strollStaySumMs;
    private Long interestStaySumMs;
    private Long purchaseStaySumMs;
}
