/*
 * Carries hourly customer-flow figures: in, out and entry counts, tag and enterprise fields,
 * age-count maps per gender and stay-time sums; it is Serializable.
 */
package com.teldatro.passenger.ck.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CustomerFlowHourlyAggDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private String time;
    private Integer depId;
    private Long deviceId;
    private String mac;
    private Date recordTime;

    private Long inCount;
    private Long outCount;
    private Long entryCount;

    private Integer tagId;
    private Integer enterpriseId;
    private Boolean isOnBusinessTime;
    private Boolean includeEntryRate;
    private Integer productId;
    private Integer tagType;

    // 客流分布：age -> count
    private Map<Integer, Long> maleAgeDistribution;
    private Map<Integer, Long> femaleAgeDistribution;

    private Long sumStayTime;
    private Long sumDedupCount;

}
