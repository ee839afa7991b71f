/*
 * Pairs an hour's start time with a face id as one key row.
 */
package com.teldatro.passenger.ck.dto;

import lombok.Data;

import java.util.Date;

@Data
public class HourFaceKeyRow {
    private Date hourStart;
    private String faceId;
}
