/*
 * Holds one daily statistics row keyed by group, department, compose id, business-time flag and
 * day, carrying visitor counts, stay-time sums and a rate; Lombok @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.teldatro.passenger.ck.dto;

import java.sql.Date;

import lombok.Data;

@Data
public class ComposeStatDayRow {
    private Integer groupId;
    private Integer depId;
    private Integer composeId;
    private Integer isOnBusinessTime;  // 是否开业时间内
    private Date day;

    private Long enterUv;
    private Long dwellUv;
    private Double dwellRate;
    private Long staySumMs;
    private Long dwellStaySumMs;

    private Long eventPv;
    private Long strollUv;
    private Long interestUv;
    private Long purchaseUv;

    private Integer genderLast;
    private Integer ageLast;

}
