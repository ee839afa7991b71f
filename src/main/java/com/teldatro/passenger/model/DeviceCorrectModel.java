package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Mapped to passenger_device_correct. 设备矫正开关, per device mac.
 */
@Data
@TableName("passenger_device_correct")
public class DeviceCorrectModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 设备mac
     */
    private String mac;

    /**
     * 是否开启矫正
     */
    private Boolean isEnable;
}
