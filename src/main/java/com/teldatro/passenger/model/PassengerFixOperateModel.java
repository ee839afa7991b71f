package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * Mapped to passenger_fix_operate. 客流修正操作记录.
 */
@Data
@TableName("passenger_fix_operate")
public class PassengerFixOperateModel {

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
     * 门店名称
     */
    private String depName;

    /**
     * 设备mac
     */
    private String mac;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 操作人id
     */
    private Integer userId;

    /**
     * 操作人名称
     */
    private String userName;

    /**
     * 操作时间
     */
    private Date operateTime;

    /**
     * 修正日期
     */
    private Date operateDate;

    /**
     * 操作类型
     */
    private Integer operateType;

    /**
     * 增加数量
     */
    private Integer addCount;

    /**
     * 减少数量
     */
    private Integer reduceCount;

    /**
     * 修正数量
     */
    private Integer fixCount;

    /**
     * 产品id
     */
    private Integer productId;

    /**
     * 产品名称
     */
    private String productName;
}
