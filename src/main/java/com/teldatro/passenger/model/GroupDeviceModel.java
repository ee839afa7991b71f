package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Mapped to passenger_group_device. 设备分组下的通道设备.
 */
@Data
@TableName("passenger_group_device")
public class GroupDeviceModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 设备分组id
     */
    private Integer deviceGroupId;

    /**
     * 设备id
     */
    private Integer deviceId;

    /**
     * 设备mac
     */
    private String mac;

    /**
     * 通道id
     */
    private Integer channelId;

    /**
     * 是否删除
     */
    private Boolean isDelete;

    /**
     * 是否从设备添加
     */
    private Boolean isSlaveAdd;

    /**
     * 从设备mac
     */
    private String slaveMac;
}
