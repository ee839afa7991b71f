/*
 * One hourly row of transfers between areas. It is keyed by group, department, source and
 * destination kind and id, business-time flag and hour start, and carries per-category and total
 * counts and a version.
 */
package com.teldatro.passenger.ck.dto;

import java.util.Date;

import lombok.Data;

/**
 * 小时级区域转移汇总行
 */
@Data
public class AreaFlowHourlyRow {
    private Integer groupId;
    private Integer depId;
    private Integer srcKind;
    private Integer srcId;
    private Integer dstKind;
    private Integer dstId;
    private Integer isOnBusinessTime;
    private Date hourStart;

    private Integer cd0Cnt;
    private Integer cd1Cnt;
    private Integer cd2Cnt;
    private Integer cd3Cnt;
    private Integer totalCnt;
    private Long version;
}
