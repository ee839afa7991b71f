package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.teldatro.passenger.common.ID;
import lombok.Data;

import java.util.Date;

/**
 * Mapped to is_occupancy_regional_combination. 综合热力图: a box on a virtual space that groups
 * regional plans and product areas. DataObjDiffUtils compares every declared field, so each field
 * type must have a default comparison.
 */
@Data
@TableName("is_occupancy_regional_combination")
public class OccupancyRegionalCombinationModel implements ID {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 虚拟空间id
     */
    private Integer virtualSpaceId;

    /**
     * 名称
     */
    private String name;

    /**
     * 左边距
     */
    private Double leftCoords;

    /**
     * 上边距
     */
    private Double topCoords;

    /**
     * 宽
     */
    private Double width;

    /**
     * 高
     */
    private Double height;

    /**
     * 是否删除
     */
    private Boolean isDelete;

    /**
     * 创建人id
     */
    private Integer createBy;

    /**
     * 创建时间
     */
    private Date createAt;

    /**
     * 更新人id
     */
    private Integer updateBy;

    /**
     * 更新时间
     */
    private Date updateAt;
}
