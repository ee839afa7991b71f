/*
 * Holds one stay-duration bucket's person count, batch count and ratio as a Lombok bean.
 */
package com.teldatro.passenger.ck.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 停留区间分桶统计
 */
@Data
public class StayBucketStat implements Serializable {
    private String stayBucketName;
    private Long   personCnt;
    private Long   batchCnt;
    private Double ratio;
}
