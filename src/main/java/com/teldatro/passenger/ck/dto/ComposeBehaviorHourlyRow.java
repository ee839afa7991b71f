/*
 * Carries one hourly behavior summary row: grouping keys, stay sums and maximum, event count,
 * behavior hit flags with per-behavior stay sums, and version fields, with accessors from Lombok
 * @Data. Every field is a boxed type, so any may be null when unset.
 */
package com.teldatro.passenger.ck.dto;

import java.util.Date;

import lombok.Data;

/**
 * 组合行为小时汇总行对象。
 */
@Data
public class ComposeBehaviorHourlyRow {

    private Integer groupId;
    private Integer depId;
    private Integer composeId;
    private Integer isOnBusinessTime;
    private Date hourStart;
    private String faceId;
    private Integer gender;
    private Integer age;

    private Long staySumMs;
    private Long stayMaxMs;
    private Long eventCnt;

    private Integer dwellHit;
    private Integer strollHit;
    private Integer interestHit;
    private Integer purchaseHit;

    private Long dwellStaySumMs;
    private Long strollStaySumMs;
    private Long interestStaySumMs;
    private Long purchaseStaySumMs;

    /**
     * These first-hit flags parallel the hit flags above, but only dwell has a matching first-stay
     * duration field.
     */
    private Integer firstDwellHit;
    private Integer firstStrollHit;
    private Integer firstInterestHit;
    private Integer firstPurchaseHit;

    private Long firstDwellStayMs;

    private Integer attrHit;
    private Integer attrKind;
    private Integer ruleVersion;
    private Long version;
}
