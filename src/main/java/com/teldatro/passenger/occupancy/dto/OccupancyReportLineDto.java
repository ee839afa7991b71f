/*
 * Holds one time point of an occupancy report line with its flow and stay values; the setters
 * chain by returning the object.
 */
package com.teldatro.passenger.occupancy.dto;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class OccupancyReportLineDto {

    private Integer depId;//区域id

    private String depName;//名称

    private Integer regionalPlanId;//区域id

    private String regionalPlanName;//名称

    private String time;//时间

    private Integer passengerFlow;//客流量

    private Long stayTime;//占用时间

    private Long sumStayTime;//占用总时间

}
