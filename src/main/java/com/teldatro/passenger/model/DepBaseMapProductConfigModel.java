package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * Mapped to passenger_dep_base_map_product_config. 底图上的产品区域及其点位. Setters return this.
 */
@Data
@Accessors(chain = true)
@TableName("passenger_dep_base_map_product_config")
public class DepBaseMapProductConfigModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 底图id
     */
    private Integer baseMapId;

    /**
     * 产品区域id
     */
    private Integer productAreaId;

    /**
     * 点位
     */
    private String points;

    /**
     * 门店id
     */
    private Integer depId;

    /**
     * 企业id
     */
    private Integer enterpriseId;

    /**
     * 创建人id
     */
    private Integer creatorId;

    /**
     * 创建时间
     */
    private Date createTime;
}
