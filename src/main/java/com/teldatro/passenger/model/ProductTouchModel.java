package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * Mapped to passenger_product_touch. 产品区域触摸次数.
 */
@Data
@TableName("passenger_product_touch")
public class ProductTouchModel {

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
     * 触摸次数
     */
    private Integer touchNum;

    /**
     * 记录时间
     */
    private Date recordTime;
}
