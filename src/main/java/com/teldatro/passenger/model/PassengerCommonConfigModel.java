package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Mapped to passenger_common_config. 企业级客流配置: one value per enterprise and config key.
 */
@Data
@TableName("passenger_common_config")
public class PassengerCommonConfigModel {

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
     * 配置key
     */
    private String configKey;

    /**
     * 配置内容(JSON)
     */
    private String configValue;
}
