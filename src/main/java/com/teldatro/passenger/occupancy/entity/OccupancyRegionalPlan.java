package com.teldatro.passenger.occupancy.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 区域规划: one occupancy zone drawn on a device (is_occupancy_regional_plan).
 */
@Data
public class OccupancyRegionalPlan implements Serializable {

    private static final long serialVersionUID = -7731482019657224305L;

    private Integer id;

    /**
     * 区域名称
     */
    private String regionalPlanName;

    /**
     * 是否占用
     */
    private Boolean isOccupied;

    /**
     * 规划人数, 0 for a zone that is not under regulation
     */
    private Integer regulation;

    /**
     * 区域点位, JSON text
     */
    private String points;

    private Date createTime;

    private Date updateTime;

    /**
     * 逻辑删除, 0 not deleted
     */
    private Integer isDel;

    private Integer deviceId;

    private Integer depId;

    private Integer enterpriseId;
}
