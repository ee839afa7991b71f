package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * Mapped to is_device_regional_plan_virtual_space. 虚拟空间: a floor-plan picture on which regional
 * plans are placed through is_device_occupancy_virtual_space_points.
 */
@Data
@TableName("is_device_regional_plan_virtual_space")
public class OccupancyVirtualSpaceModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 虚拟空间名称
     */
    private String virtualSpaceName;

    /**
     * 虚拟空间图片
     */
    private String virtualSpacePic;

    /**
     * 设备id
     */
    private Integer deviceId;

    /**
     * 门店id
     */
    private Integer depId;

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
