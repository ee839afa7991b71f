package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * Mapped to is_occupancy_regional_plan. 区域平面图: a zone drawn on a device picture, with its live
 * occupant count.
 */
@Data
@TableName("is_occupancy_regional_plan")
public class OccupancyRegionalPlanModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 区域名称
     */
    private String regionalPlanName;

    /**
     * 区域点位 [[x,y],...]
     */
    private String points;

    /**
     * 当前人数
     */
    private Integer regulation;

    /**
     * 是否占用
     */
    private Boolean isOccupied;

    /**
     * 设备id
     */
    private Integer deviceId;

    /**
     * 门店id
     */
    private Integer depId;

    /**
     * 企业id
     */
    private Integer enterpriseId;

    /**
     * 逻辑删除 0否 1是
     */
    private Integer isDel;

    /**
     * 创建时间
     */
    private LocalDateTime createTime;

    /**
     * 更新时间
     */
    private LocalDateTime updateTime;
}
