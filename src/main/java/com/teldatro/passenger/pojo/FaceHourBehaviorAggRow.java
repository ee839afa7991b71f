/*
 * Holds one row of hourly aggregates for a face: stay totals and maximum in milliseconds, an event
 * count, hit counts and stay totals for four behaviours, and the last raw gender and age values;
 * Lombok generates accessors, equals, hashCode and toString.
 */
package com.teldatro.passenger.pojo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Date;

@Data
@ToString
@EqualsAndHashCode
public class FaceHourBehaviorAggRow {
    private Integer biz;
    private String faceId;
    private Date hourStart;
    private Long staySumMs;
    private Long stayMaxMs;
    private Integer eventCnt;
    private Integer dwellHit;
    private Integer strollHit;
    private Integer interestHit;
    private Integer purchaseHit;
    private Long dwellStaySumMs;
    private Long strollStaySumMs;
    private Long interestStaySumMs;
    private Long purchaseStaySumMs;
    private Integer genderLastRaw;
    private Integer ageLastRaw;
}
