/*
 * Maps an hourly stay-time result row of passenger_stay_time_hourly_point onto a MyBatis-Plus
 * ActiveRecord entity. It is the hourly counterpart of the daily point, with recordTime and
 * realTime in place of dates. Chained Lombok setters return the instance, and equals and hashCode
 * use only this class's fields.
 */
package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 历史小时计算模型数据
 * 
 *
 */
@EqualsAndHashCode(callSuper = false)
@TableName("passenger_stay_time_hourly_point")
@Accessors(chain = true)
@Data
@ToString(callSuper = false)
public class StayTimeHourlyPointModel extends Model<StayTimeHourlyPointModel> {

    private static final long serialVersionUID = 1L;

    /**
     * Database auto-increment key, filled in on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 企业编号
     */
    private Integer enterpriseId;

    /**
     * 叶子部门
     */
    private Integer depId;

    /**
     * 计算中途的tagId
     */
    private Integer tagId;

    /**
     * 记录批次时间
     */
    private Date recordTime;

    /**
     * 达到实际目的时间
     */
    private Date realTime;

    /**
     * Key for the inherited by-id operations.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

}
