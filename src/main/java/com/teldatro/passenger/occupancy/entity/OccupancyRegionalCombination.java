package com.teldatro.passenger.occupancy.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

/**
 * 入住率组合区域: a box on a virtual space grouping plan and product areas. It is the root that
 * OccupancyRegionalCombinationRepository loads and saves, and Aggregate.of copies it by
 * serialization.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OccupancyRegionalCombination implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    /**
     * 组合名称
     */
    private String name;

    /**
     * 上边距
     */
    private Double topCoords;

    /**
     * 左边距
     */
    private Double leftCoords;

    private Double width;

    private Double height;

    /**
     * 虚拟空间id
     */
    private Integer virtualSpaceId;

    private Boolean isDelete;

    private List<OccupancyCombinationArea> occupancyCombinationAreas;
}
