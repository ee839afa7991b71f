package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * Mapped to passenger_action. 一次到访中的动作记录, 按 sessionId 串起一位顾客在设备分组下的动作序列.
 */
@Data
@TableName("passenger_action")
public class ActionModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 会话id
     */
    private String sessionId;

    /**
     * 记录时间
     */
    private Date recordTime;

    /**
     * 门店id
     */
    private Integer depId;

    /**
     * 设备分组id
     */
    private Integer deviceGroupId;

    /**
     * 设备mac
     */
    private String mac;

    /**
     * 产品类型, 0 普通区域, 1/2 入口类动作
     */
    private Integer productType;

    /**
     * 动作名称
     */
    private String actionName;
}
