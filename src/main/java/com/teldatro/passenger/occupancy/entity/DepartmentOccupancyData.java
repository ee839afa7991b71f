/*
 * Holds one department's occupancy summary: people count, occupied and total regions, occupancy
 * rate and table-turnover figures. Lombok generates the accessors, equals, hashCode and toString.
 */
package com.teldatro.passenger.occupancy.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class DepartmentOccupancyData implements Serializable {

    private static final long serialVersionUID = 134230289862407838L;

    private Integer depId;

    private String depName;

    private Integer peopleNum;

    private Integer occupiedRegionNum;

    private Integer regionNum;

    private BigDecimal occupancyRate;

    private Integer tableTurnoverCount;

    private BigDecimal tableOverRate;


}
