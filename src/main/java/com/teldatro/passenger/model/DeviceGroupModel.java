package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.List;

/**
 * Mapped to passenger_device_group. 设备分组: a master device (NVR) with its channel devices. The
 * devices list is no column; the mapper's group queries fill it from passenger_group_device.
 */
@Data
@TableName("passenger_device_group")
public class DeviceGroupModel {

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
     * 分组名称
     */
    private String name;

    /**
     * 分组类型
     */
    private Integer groupType;

    /**
     * 主设备mac
     */
    private String masterMac;

    /**
     * 是否删除
     */
    private Boolean isDelete;

    /**
     * 分组下的设备
     */
    @TableField(exist = false)
    private List<GroupDeviceModel> devices;
}
