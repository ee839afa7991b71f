package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * Mapped to passenger_product_area_touch_area_config. 产品区域与触摸区域的绑定.
 */
@Data
@TableName("passenger_product_area_touch_area_config")
public class ProductAreaTouchAreaConfigModel {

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
     * 产品区域id
     */
    private Integer productAreaId;

    /**
     * 触摸区域id
     */
    private Integer touchId;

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
     * 删除人id
     */
    private Integer deleteUserId;

    /**
     * 删除时间
     */
    private LocalDateTime deleteTime;
}
