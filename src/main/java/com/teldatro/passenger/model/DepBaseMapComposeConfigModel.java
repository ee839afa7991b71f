package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * Mapped to passenger_dep_base_map_compose_config. 底图上的组合及其点位; type is the compose type of
 * DepComposeConfigModel. Setters return this.
 */
@Data
@Accessors(chain = true)
@TableName("passenger_dep_base_map_compose_config")
public class DepBaseMapComposeConfigModel {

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
     * 组合id
     */
    private Integer composeId;

    /**
     * 组合类型
     */
    private Integer type;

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
