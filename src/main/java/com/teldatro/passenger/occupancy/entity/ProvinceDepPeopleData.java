/*
 * Holds one department's passenger figures in a province for a start-to-end time window: the total
 * people, the average occupancy and table-turnover rates, and the regional plan total.
 */
package com.teldatro.passenger.occupancy.entity;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ProvinceDepPeopleData implements Serializable {
    private static final long serialVersionUID = 7604539654123765451L;

    private Integer id;
    private Integer depId;
    private String depName;
    private String provinceCode;
    private String provinceName;
    private Date startTime;
    private Date endTime;

    /**
     * 总人数
     */
    private Integer peopleNum;

    /**
     * 平均上座率,整体区域在顾客在店中的平均上座比例情况
     */
    private Double occupancyRate;

    /**
     * 平均翻台...,在整体区域中的平均翻台情况
     */
    private Double tableOverRate;

    /**
     * 区域计划总人数
     */
    private Integer regionalPlanNum;
}
