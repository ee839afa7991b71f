package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * Mapped to passenger_dep_compose_config. 门店组合: a named group of product areas or of devices,
 * listed as comma-separated ids in fieldIds; type tells which.
 */
@Data
@TableName("passenger_dep_compose_config")
public class DepComposeConfigModel {

    /**
     * 产品区域组合, fieldIds holds product area ids
     */
    public static final Integer PRODUCT_TYPE = 0;

    /**
     * 设备组合, fieldIds holds device ids
     */
    public static final Integer DEVICE_TYPE = 1;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 企业id
     */
    private Integer enterpriseId;

    /**
     * 门店id
     */
    private Integer depId;

    /**
     * 组合名称
     */
    private String composeName;

    /**
     * 组合内的id, 逗号分隔
     */
    private String fieldIds;

    /**
     * 组合类型
     */
    private Integer type;

    /**
     * 是否删除
     */
    private Boolean isDelete;

    /**
     * 更新时间
     */
    private Date updateTime;
}
