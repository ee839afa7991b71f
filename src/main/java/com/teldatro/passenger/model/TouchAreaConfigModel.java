package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * Mapped to passenger_touch_area_config. 触摸屏区域配置. Rows are soft-deleted.
 */
@Data
@TableName("passenger_touch_area_config")
public class TouchAreaConfigModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 触摸区域名称
     */
    private String touchName;

    /**
     * 设备id
     */
    private Integer deviceId;

    /**
     * 门店id
     */
    private Integer depId;

    /**
     * 企业id
     */
    private Integer enterpriseId;

    /**
     * 是否删除
     */
    private Boolean isDelete;

    /**
     * 创建人id
     */
    private Integer creatorId;

    /**
     * 创建时间
     */
    private LocalDateTime createTime;

    /**
     * 更新人id
     */
    private Integer updateUserId;

    /**
     * 更新时间
     */
    private LocalDateTime updateTime;

    /**
     * 删除人id
     */
    private Integer deleteUserId;

    /**
     * 删除时间
     */
    private LocalDateTime deleteTime;
}
