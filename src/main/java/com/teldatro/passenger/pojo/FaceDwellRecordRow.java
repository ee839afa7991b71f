/*
 * Per-face entry and first-dwell row using java.util.Date, unlike the LocalDateTime-based
 * aggregate rows; @Data generates accessors.
 */
package com.teldatro.passenger.pojo;

import lombok.Data;

import java.util.Date;

/**
 * 驻留人脸明细行：用于承接人脸入店时间和首次驻留时间
 * 结构目标：
 *  face_id, first_entry_time, first_dwell_time, first_dwell_stay_ms
 */
@Data
public class FaceDwellRecordRow {

    private String faceId;

    private Date firstEntryTime;

    private Date firstDwellTime;
    private Long  firstDwellStayMs;
}
