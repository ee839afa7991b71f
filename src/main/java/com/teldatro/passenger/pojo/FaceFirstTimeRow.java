/*
 * Per-face earliest time with its stay value; Lombok @Data supplies accessors.
 */
package com.teldatro.passenger.pojo;

import lombok.Data;

import java.util.Date;

@Data
public class FaceFirstTimeRow {
    private String faceId;
    private Date firstTime;
    private Long stayTimeMs;
}
