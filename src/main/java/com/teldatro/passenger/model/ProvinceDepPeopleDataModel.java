/*
 * Serializable MyBatis-Plus entity for the faux_province_dep_people_data table: each row ties a
 * department and province to a start/end time window with headcount, occupancy rate, turnover rate
 * and planned staff. Unlike the stay-time entity, it does not extend Model, so it carries no
 * active-record methods of its own.
 */
package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * Chained setters return this, so a row can be built in one expression before it is saved.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("faux_province_dep_people_data")
public class ProvinceDepPeopleDataModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 部门id
     */
    private Integer depId;

    /**
     * 部门
     */
    private String depName;

    /**
     * 省份code
     */
    private String provinceCode;

    /**
     * 省份名称
     */
    private String provinceName;

    /**
     * 开始时间
     */
    private Date startTime;

    /**
     * 结束时间
     */
    private Date endTime;

    /**
     * 人数
     */
    private Integer peopleNum;

    /**
     * 占用率
     */
    private Double occupancyRate;

    /**
     * 翻台率
     */
    private Double tableOverRate;

    /**
     * 当日区域计划部署营业员数量
     */
    private Integer regionalPlanNum;

}
