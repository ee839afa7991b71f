package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.teldatro.passenger.common.ID;
import lombok.Data;

import java.util.Date;

/**
 * Mapped to is_occupancy_combination_area. 综合热力图的组成区域: a regional plan or a product area.
 * DataObjDiffUtils compares every declared field, so each field type must have a default
 * comparison.
 */
@Data
@TableName("is_occupancy_combination_area")
public class OccupancyCombinationAreaModel implements ID {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 综合热力图id
     */
    private Integer combinationId;

    /**
     * 区域平面图id
     */
    private Integer regionalPlanId;

    /**
     * 产品区域id
     */
    private Integer productAreaId;

    /**
     * 区域类型
     */
    private Integer areaType;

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
