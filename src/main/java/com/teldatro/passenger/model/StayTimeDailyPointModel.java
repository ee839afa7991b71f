/*
 * Maps a daily stay-time result row of passenger_stay_time_daily_point onto a MyBatis-Plus
 * ActiveRecord entity. Lombok's chained setters return the instance, so several fields can be set
 * in one expression. equals and hashCode compare only the fields declared here and ignore the
 * Model superclass.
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
 * 客流停留时长 计算结果 天 批次
 * 
 * </p>
 *
 */
@EqualsAndHashCode(callSuper = false)
@TableName("passenger_stay_time_daily_point")
@Accessors(chain = true)
@Data
@ToString(callSuper = false)
public class StayTimeDailyPointModel extends Model<StayTimeDailyPointModel> {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this by auto-increment on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 企业编号
     */
    private Integer enterpriseId;

    /**
     * 叶子部门其中一个 非全牵扯部门在内
     */
    private Integer depId;

    /**
     * 叶子部门id对应的分组标签 type 为2
     * 
     */
    private Integer tagId;

    /**
     * 记录批次日期 真正
     */
    private Date recordDate;

    /**
     * 达到实际目的时间
     */
    private Date realDate;

    /**
     * Key for inherited by-id calls such as updateById.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

}
