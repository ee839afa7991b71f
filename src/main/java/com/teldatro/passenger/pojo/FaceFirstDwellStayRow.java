/*
 * Per-face first dwell record holding its record time and stay value.
 */
package com.teldatro.passenger.pojo;

import lombok.Data;

import java.util.Date;

@Data
public class FaceFirstDwellStayRow {

    private String faceId;

    private Date recordTime;

    private Long firstDwellStayMs;
}
