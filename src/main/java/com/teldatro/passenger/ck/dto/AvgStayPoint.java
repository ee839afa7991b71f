/*
 * Serializable trend point: a time label, average stay in seconds and completed-person count.
 */
package com.teldatro.passenger.ck.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class AvgStayPoint implements Serializable {

    /** 时间点 */
    private String time;

    /** 平均停留（秒） */
    private Long avgStaySeconds;

    /** 完成人次 */
    private Long completePersonCnt;
}
