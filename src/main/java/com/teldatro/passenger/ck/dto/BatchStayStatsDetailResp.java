/*
 * Serializable response listing per-dep stay details; Lombok @Data generates accessors on both the
 * wrapper and the nested class.
 */
package com.teldatro.passenger.ck.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BatchStayStatsDetailResp implements Serializable {
    private List<DepStayDetail> depDetails;

    /**
     * Static nested, so instances need no enclosing response object.
     */
    @Data
    public static class DepStayDetail implements Serializable {
        private Integer depId;
        private String depName;
        private Long avgStaySeconds;
        private List<AvgStayPoint> avgTrend;
        private List<StayBucketStat> distribution;
    }
}
