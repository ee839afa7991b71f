/*
 * Carries one area of an occupancy regional combination between layers; Lombok's @Data generates
 * its accessors, equality and string form.
 */
package com.teldatro.passenger.occupancy.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 组合分析区域数据传输类
 */
@Data
public class OccupancyCombinationAreaDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private Integer combinationId;

    private Integer regionalPlanId;

    /**
     * Filled only by domain2Dto; dto2Domain ignores it, as it does productName.
     */
    private String regionalPlanName;

    private Integer productAreaId;

    private String productName;

    private Integer areaType;

    private Integer peopleNum;


}
