/*
 * MyBatis-Plus active-record entity for the passenger_person_stay_time_config table, holding one
 * enterprise's and department's stay-time limits in minutes, split into weekday versus
 * weekend/holiday and department versus area. Because it extends Model, an instance can run its
 * own CRUD calls, and pkVal tells those calls which row is meant. Lombok generates the accessors,
 * and chained setters return this.
 */
package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * Equality and hash code compare only the fields declared here and ignore anything inherited from
 * Model.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("passenger_person_stay_time_config")
public class PersonStayTimeConfigModel extends Model<PersonStayTimeConfigModel> {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 企业ID
     */
    private Integer enterpriseId;

    /**
     * 部门ID
     */
    private Integer depId;

    /**
     * 工作日部门停留时间(分钟)
     */
    private Integer weekdayDepStayMinute;

    /**
     * 工作日区域停留时间(分钟)
     */
    private Integer weekdayAreaStayMinute;

    /**
     * 周末节假日部门停留时间(分钟)
     */
    private Integer weekendHolidayDepStayMinute;

    /**
     * 周末节假日区域停留时间(分钟)
     */
    private Integer weekendHolidayAreaStayMinute;

    /**
     * 逻辑删除:0正常，1删除
     */
    private Boolean isDelete;

    /**
     * 创建人ID
     */
    private Integer creatorId;

    /**
     * 创建时间
     */
    private LocalDateTime createTime;

    /**
     * 更新人ID
     */
    private Integer updaterId;

    /**
     * 更新时间
     */
    private LocalDateTime updateTime;


    /**
     * Model's by-id operations read the key from here; with IdType.AUTO the id stays null until it
     * is set or filled in by the database on insert.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

}
