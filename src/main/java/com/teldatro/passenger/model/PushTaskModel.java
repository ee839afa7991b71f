/*
 * Maps a row of passenger_push_task onto a MyBatis-Plus ActiveRecord entity whose accessors come
 * from Lombok. The two int constants name the taskType values: 0 for a common hourly push and 1
 * for a custom one. pkVal gives the inherited by-id operations their key.
 */
package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.teldatro.passenger.common.ID;
import lombok.Data;

import java.io.Serializable;

@Data
@TableName("passenger_push_task")
public class PushTaskModel extends Model<PushTaskModel> implements ID {

    private static final long serialVersionUID = 1L;

    /**
     * 普通任务
     */
    public static final int TASK_TYPE_HOURLY_COMMON = 0;
    /**
     * 定制任务
     */
    public static final int TASK_TYPE_HOURLY_CUSTOM = 1;

    /**
     * The database assigns this on insert, so a newly built instance has no id until then.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 任务编号 与kafka partition对应
     */
    private Integer taskIndex;

    /**
     * 业务主要独特参数之一——开启批次
     */
    private Boolean hasPrimaryAge;

    /**
     * 业务主要独特参数之一——用重复流量
     */
    private Boolean hasDuplicatedFlow;

    /**
     * 任务类型 0-小时推送普通类型 1-小时推送定制类型
     */
    private Integer taskType;

    /**
     * 企业ID
     */
    private Integer enterpriseId;

    /**
     * 周期分钟数
     */
    private Integer cycMinute;

    /**
     * 当前限流 0-不限流 >0在该值基础上持续限制
     */
    private Integer currentLimiting;

    /**
     * 是否删除
     */
    private Boolean isDelete;

    /**
     * Inherited by-id calls such as updateById read the row key from here.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
