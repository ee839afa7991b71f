package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * Mapped to passenger_dep_common_config. 门店客流业务配置: one JSON value per store and config key. A row
 * with enableEnterprise true applies to every store of the enterprise.
 */
@Data
@TableName("passenger_dep_common_config")
public class DepCommonConfigModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 门店id
     */
    private Integer depId;

    /**
     * 企业id
     */
    private Integer enterpriseId;

    /**
     * 配置key
     */
    private String configKey;

    /**
     * 配置内容(JSON)
     */
    private String configValue;

    /**
     * 是否企业启用
     */
    private Boolean enableEnterprise;

    /**
     * 创建人id
     */
    private Integer createUserId;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新人id
     */
    private Integer updateUserId;

    /**
     * 更新时间
     */
    private Date updateTime;
}
