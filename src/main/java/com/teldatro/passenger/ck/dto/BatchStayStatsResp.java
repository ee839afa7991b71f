package com.teldatro.passenger.ck.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 批量驻留统计响应。
 */
@Data
public class BatchStayStatsResp implements Serializable {

    /** 组合名。 */
    private String name;

    /** 平均停留时长时间序列。 */
    private List<AvgStayPoint> avgTrend;

    /** 停留时长分桶分布。 */
    private List<StayBucketStat> distribution;

    /** 汇总信息。 */
    private Summary summary;

    /** 当前周期平均停留秒数。 */
    private Long avgStaySeconds;

    /** 上一周期平均停留秒数。 */
    private Long avgStaySecondsPrev;

    /** 平均停留时长环比变化率。 */
    private Double avgStayMomRate;
}
