package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * Mapped to passenger_fix_data. 客流修正数据: the corrected flow of one time point within a fix
 * operation.
 */
@Data
@TableName("passenger_fix_data")
public class PassengerFixDataModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 修正操作id
     */
    private Integer operateId;

    /**
     * 数据时间
     */
    private Date time;

    /**
     * 修正后客流
     */
    private Integer flow;

    /**
     * 原始客流
     */
    private Integer initialFlow;

    /**
     * 客流类型
     */
    private Integer type;

    /**
     * 是否已撤销
     */
    private Boolean isRevert;
}
