/*
 * Declares lookups of hourly occupancy rows over a time range, by plan ids, department ids or one
 * plan, plus an update taking a property update parameter.
 */
package com.teldatro.passenger.occupancy.entity;

import java.util.Date;
import java.util.List;

public interface OccupancyRegionalHourlyRepository {
    List<OccupancyRegionalHourly> select(List<Integer> planIds, Integer tenantId, String  startTime, String   endTime, Integer ints, List<Integer> depId);

    boolean update(OccupancyHourlyPropUpdateParam occupancyHourlyPropUpdateParams);
    /**
     * Unlike the other queries, this one takes its range as Date values rather than strings.
     */
    List<OccupancyRegionalHourly> getOccupancyRegionalHourlyListByDepIds(List<Integer> depIds, Date startTime, Date endTime);

    List<OccupancyRegionalHourly> getOccupancyRegionalHourlyListByRegionalPlanIds(List<Integer> regionalPlanIds,String startTime, String endTime);

    List<OccupancyRegionalHourly> getOccupancyTimeByRegionalPlanId(Integer planId, String timeISO, String timeISO1, List<Integer> strings);
}
