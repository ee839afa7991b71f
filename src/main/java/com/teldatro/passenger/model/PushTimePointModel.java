/*
 * Maps one hourly push batch row of passenger_push_time_point onto a MyBatis-Plus ActiveRecord
 * entity with Lombok-generated accessors. Each row records the system-marked time and the real
 * time, the message backlog in seconds and the rate limit in force.
 */
package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 推送小时批次
 * 
 * </p>
 *
 */
@Data
@TableName("passenger_push_time_point")
public class PushTimePointModel extends Model<PushTimePointModel> {

    private static final long serialVersionUID = 1L;

    /**
     * Long key that the database assigns by auto-increment on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 供应商分组编号 != 部门编号
     */
    private Integer depId;

    /**
     * 系统标记时间
     */
    private Date recordTime;

    /**
     * 真实时间
     */
    private Date realTime;

    /**
     * kafka批次id
     */
    private Integer taskId;

    /**
     * 消息堆积时长 > 0 表示有消息堆积
     */
    private Integer delaySec;

    /**
     * 对应的限流值 0-没有限流
     */
    private Integer currentLimiting;

    /**
     * Supplies the Long id to the inherited by-id operations.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

}
