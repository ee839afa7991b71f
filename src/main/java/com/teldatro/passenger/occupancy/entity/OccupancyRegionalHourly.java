/*
 * Holds hourly occupancy totals for one tracked area; unlike OccupancyRegional5min it has no
 * occupied flag or occupant count.
 */
package com.teldatro.passenger.occupancy.entity;

import lombok.Data;

import java.util.Date;

@Data
public class OccupancyRegionalHourly {
    private Long id;
    private Integer regionalPlanId;//跟踪区域id
    private Integer deviceId;
    private Integer depId;
    private Integer enterpriseId;
    private Date timePoint;//时间点
    private String time;//时间点 yyyyMMdd HH:mm:ss
    private Long totalStayTime;//总停留时间
    /**
     * The capital L makes Lombok generate getTotalPassengerFLow, not getTotalPassengerFlow as on
     * OccupancyRegional5min.
     */
    private Integer totalPassengerFLow;//客流量
    private Integer occupancySeconds;//小时占用时间（在时间点内）
    private Integer tableTurnoverCount;//周转次数，做为独立字段
    private Integer versionNum;//版本号
}
