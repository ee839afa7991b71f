package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * Mapped to passenger_dep_base_map_config. 门店底图. Product areas, hotspot devices, main-area devices
 * and compose groups are placed on it in their own tables, keyed by baseMapId = id. Setters return
 * this.
 */
@Data
@Accessors(chain = true)
@TableName("passenger_dep_base_map_config")
public class DepBaseMapConfigModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 底图名称
     */
    private String name;

    /**
     * 底图图片
     */
    private String pic;

    /**
     * 门店id
     */
    private Integer depId;

    /**
     * 企业id
     */
    private Integer enterpriseId;

    /**
     * 热区图id
     */
    private Integer hotspotMapId;

    /**
     * 创建人id
     */
    private Integer creatorId;

    /**
     * 创建时间
     */
    private Date createTime;
}
