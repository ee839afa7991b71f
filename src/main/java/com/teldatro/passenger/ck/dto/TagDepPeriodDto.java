/*
 * Holds entry totals for one tag, department, period and mac; Lombok generates accessors, equality
 * and toString.
 */
package com.teldatro.passenger.ck.dto;

import lombok.Data;

@Data
public class TagDepPeriodDto {
    private Integer tagId;
    private Integer depId;
    private String period;
    private String mac;
    private Long inTotalNum;    // 进入顾客数
    private Long inTotalPeople; // 进入人数
}
