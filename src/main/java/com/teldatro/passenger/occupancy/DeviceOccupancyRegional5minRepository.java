/*
 * Contract for updating regional occupancy data from a parameter object and for fetching
 * five-minute regional records for several plan IDs between two time strings.
 */
package com.teldatro.passenger.occupancy;

import com.teldatro.passenger.occupancy.entity.OccupancyHourlyPropUpdateParam;
import com.teldatro.passenger.occupancy.entity.OccupancyRegional5min;

import java.util.List;

public interface DeviceOccupancyRegional5minRepository {

    boolean update(OccupancyHourlyPropUpdateParam updateParam);

    List<OccupancyRegional5min> getOccupancyRegional5minListByRegionalPlanIds(List<Integer> regionalPlanIds, String startTime, String endTime) ;

}
