/*
 * Holds the parameters for a stay-statistics query: group, department and tag filters, a
 * business-time flag, a date range, an integer hour range and a time type.
 */
package com.teldatro.passenger.ck.dto;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 通用停留统计查询参数
 */
@Data
public class AreaStayStatQuery {

    private Integer groupId;
    private List<Integer> depIds;
    private List<Integer> tagIds;
    private Integer isOnBusinessTime;

    private Date startTime;
    private Date endTime;

    private Integer hourStart;
    private Integer hourEnd;

    private Integer timeType;
}
