package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * Mapped to passenger_customer_group_push. 客流组件推送小时批次: the hour a record belongs to and the hour
 * it is counted in. Setters return this.
 */
@Data
@Accessors(chain = true)
@TableName("passenger_customer_group_push")
public class CustomerGroupPushModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 企业id
     */
    private Integer enterpriseId;

    /**
     * 门店id
     */
    private Integer depId;

    /**
     * 记录所属小时
     */
    private Date recordTime;

    /**
     * 实际统计小时
     */
    private Date realTime;
}
