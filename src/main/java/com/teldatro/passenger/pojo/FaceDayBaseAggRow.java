/*
 * Mutable per-face daily aggregate row; Lombok @Data generates its getters, setters, equals and
 * hashCode.
 */
package com.teldatro.passenger.pojo;

import lombok.Data;

import java.time.LocalDateTime;

/**
 * 人脸日聚合结果行，用于承接聚合结果
 */
@Data
public class FaceDayBaseAggRow {

    private String faceId;
    private LocalDateTime firstEntryTs;

    private LocalDateTime firstDwellTs;
    private Long firstDwellStayMs;

    /**
     * Boxed types let an absent aggregate stay null.
     */
    private Long staySumMs;
    private Long stayMaxMs;
    private Integer eventCnt;
}
