/*
 * Holds one area's occupancy figures at a single time point, tagged with its device, department
 * and enterprise.
 */
package com.teldatro.passenger.occupancy.entity;

import lombok.Data;

import java.time.LocalDateTime;

@Data
public class OccupancyRegional5min {
    private Long id;
    private Integer regionalPlanId;//跟踪区域id
    private LocalDateTime timePoint;//时间点
    /**
     * Carries the time point again as text; nothing here keeps it in step with timePoint.
     */
    private String time;//时间点 yyyyMMdd HH:mm:ss
    private Boolean isOccupied;//是否使用
    private Integer occupants;//使用人数
    private Integer deviceId;
    private Integer depId;
    private Integer enterpriseId;
    private Long  totalStayTime;//总停留时间
    private Integer totalPassengerFlow;//客流量
    private Integer occupancySeconds;//占用时间（在时间点内）
    private Integer tableTurnoverCount;//周转次数，做为独立字段
    private Integer versionNum;
}
