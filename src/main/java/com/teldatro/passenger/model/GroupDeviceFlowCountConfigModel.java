package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * Mapped to passenger_group_device_flow_count_config. 分组设备的客流统计开关, with a snapshot of the group
 * and device it was saved for.
 */
@Data
@TableName("passenger_group_device_flow_count_config")
public class GroupDeviceFlowCountConfigModel {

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
     * 设备分组id
     */
    private Integer deviceGroupId;

    /**
     * 分组设备id
     */
    private Integer groupDeviceId;

    /**
     * 分组名称
     */
    private String groupName;

    /**
     * 分组类型
     */
    private Integer groupType;

    /**
     * 主设备mac
     */
    private String masterMac;

    /**
     * 通道id
     */
    private Integer channelId;

    /**
     * 设备id
     */
    private Integer deviceId;

    /**
     * 设备mac
     */
    private String mac;

    /**
     * 是否从设备添加
     */
    private Boolean isSlaveAdd;

    /**
     * 从设备mac
     */
    private String slaveMac;

    /**
     * 是否统计客流
     */
    private Boolean isCountEnabled;

    /**
     * 备注
     */
    private String remark;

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
    private Date createTime;

    /**
     * 更新人id
     */
    private Integer updateUserId;

    /**
     * 更新时间
     */
    private Date updateTime;
}
