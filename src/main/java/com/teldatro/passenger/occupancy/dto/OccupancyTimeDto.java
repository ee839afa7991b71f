/*
 * Describes a regional plan query over a time range and a list of hours; the setters chain because
 * of @Accessors(chain = true).
 */
package com.teldatro.passenger.occupancy.dto;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class OccupancyTimeDto {

    private Integer regionalPlanId;//区域id

    private String stime;//开始时间

    private String etime;//结束时间

    private List<Integer> hours;//小时

}
