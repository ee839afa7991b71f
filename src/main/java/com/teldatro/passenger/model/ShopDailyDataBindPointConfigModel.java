package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Mapped to passenger_shop_daily_data_bind_point_config. 门店日报绑定点位配置. Only the service interface
 * and a mapper query use it.
 */
@Data
@TableName("passenger_shop_daily_data_bind_point_config")
public class ShopDailyDataBindPointConfigModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
}
