package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * Mapped to passenger_device_flow_tag. 设备与客流标签的绑定. Flags are stored as 0/1 integers. Unbinding
 * marks the live row deleted and adds a history row with operateType 1.
 */
@Data
@TableName("passenger_device_flow_tag")
public class DeviceFlowTagModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 设备id
     */
    private Integer deviceId;

    /**
     * 标签id
     */
    private Integer tagId;

    /**
     * 是否删除 0否 1是
     */
    private Integer isDelete;

    /**
     * 是否主出入口 0否 1是
     */
    private Integer isPrimaryPort;

    /**
     * 门店id
     */
    private Integer depId;

    /**
     * 设备mac
     */
    private String mac;

    /**
     * 设备数据类型
     */
    private Integer dataType;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 创建人id
     */
    private Integer createUserId;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 操作类型 0绑定 1解绑
     */
    private Integer operateType;

    /**
     * 产品id
     */
    private Integer productId;

    /**
     * 删除时间
     */
    private Date deleteTime;

    /**
     * 设备分组id
     */
    private Integer deviceGroupId;
}
