/*
 * Carries a regional combination's name, box position and size, virtual space and member areas,
 * matching OccupancyRegionalCombination's fields except isDelete.
 */
package com.teldatro.passenger.occupancy.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 组合分析数据传输类
 */
@Data
public class OccupancyRegionalCombinationDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null for a new combination.
     */
    private Integer id;

    private String name;

    /**
     * Top offset, paired with leftCoords to place the box.
     */
    private Double topCoords;

    private Double leftCoords;

    private Double width;

    private Double height;

    private Integer virtualSpaceId;

    private List<OccupancyCombinationAreaDto> occupancyCombinationAreas;
}
