package com.teldatro.passenger.ck.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 批次客流查询参数。startTime and endTime are "yyyy-MM-dd HH:mm:ss" strings; groupId is the
 * enterprise id.
 */
@Data
public class BatchPassengerFlowDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer groupId;
    private String startTime;
    private String endTime;
    private Integer timeType;
    private Integer startHour;
    private Integer endHour;
    private Integer isOnBusinessTime;
}
