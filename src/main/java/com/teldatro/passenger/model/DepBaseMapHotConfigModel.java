package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * Mapped to passenger_dep_base_map_hot_config. 底图上的热区设备及其点位.
 */
@Data
@TableName("passenger_dep_base_map_hot_config")
public class DepBaseMapHotConfigModel {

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
     * 热区设备id
     */
    private Integer hotDeviceId;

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
