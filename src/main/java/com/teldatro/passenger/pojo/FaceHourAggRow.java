/*
 * Per-face hourly aggregate keyed by hourStart, holding stay sum, stay maximum and event count.
 */
package com.teldatro.passenger.pojo;

import lombok.Data;

import java.time.LocalDateTime;

/**
 * 人像小时聚合结果行
 */
@Data
public class FaceHourAggRow {
    private String faceId;
    private LocalDateTime hourStart;

    private Long staySumMs;
    private Long stayMaxMs;
    private Integer eventCnt;
}
