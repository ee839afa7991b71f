package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Mapped to passenger_stay_time_time_point. 店内驻留时间时段点位. Only the service interface and a batch
 * insert use it.
 */
@Data
@TableName("passenger_stay_time_time_point")
public class StayTimeTimePointModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
}
