package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Mapped to passenger_touch_area_detail. 触摸区域明细. Only generic CRUD and a mapper query use it.
 */
@Data
@TableName("passenger_touch_area_detail")
public class TouchAreaDetailModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
}
