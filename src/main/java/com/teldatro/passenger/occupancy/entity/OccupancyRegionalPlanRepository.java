/*
 * Declares lookups of regional plans by ids, department ids or a single id, plus an id-to-name map
 * for given ids.
 */
package com.teldatro.passenger.occupancy.entity;

import java.util.List;
import java.util.Map;

public interface OccupancyRegionalPlanRepository {
    List<OccupancyRegionalPlan> listByIds(List<Integer> ids);
    List<OccupancyRegionalPlan> listByDepIds(List<Integer> ids);
    OccupancyRegionalPlan getById(Integer id);
    Map<Integer, String> getIdAndNameMapByIds(List<Integer> ids);
}
