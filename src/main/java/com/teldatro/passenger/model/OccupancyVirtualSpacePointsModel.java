package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.time.LocalDateTime;

/**
 * is_device_occupancy_virtual_space_points
 */
@Data
@NoArgsConstructor
@Accessors(chain = true)
@TableName(value = "is_device_occupancy_virtual_space_points")
public class OccupancyVirtualSpacePointsModel {
    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * is_occupancy_regional_plan 表的主键（区域平面图表）
     */
    private Integer regionalPlanId;

    /**
     * 区域点位， [[x,y],[x,y],[x,y]] ...
     */
    private String virtualSpacePoints;

    /**
     * 标注点位， [x,y]
     */
    private String captionPoints;

    /**
     * 虚拟空间 ID is_device_regional_plan_virtual_space 的主键
     */
    private Integer virtualSpaceId;

    /**
     * 创建时间
     */
    private LocalDateTime createTime;

    /**
     * 更新时间
     */
    private LocalDateTime updateTime;

    /**
     * 逻辑删除
     */
    private Integer isDel;

    /**
     * 逻辑删除前的逻辑删除标识
     */
    private Integer isDelPre;
}
