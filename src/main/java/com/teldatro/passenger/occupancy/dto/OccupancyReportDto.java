/*
 * Holds one report series with its line points; the chained setters return the object itself.
 */
package com.teldatro.passenger.occupancy.dto;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class OccupancyReportDto {

    private Integer depId;//区域id

    private String depName;//名称

    private Integer regionalPlanId;//区域id

    private String regionalPlanName;//名称

    private List<OccupancyReportLineDto> lines;//折线图

    /**
     * Starts as false rather than null, so it only changes when a caller sets it.
     */
    private Boolean isDep = false;

}
