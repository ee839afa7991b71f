/*
 * Extends the read/write repository, keyed by Integer, with bulk removal by combination area ids
 * and lookup by virtual space.
 */
package com.teldatro.passenger.occupancy.entity;

import com.teldatro.passenger.RWRepository;

import java.util.List;

public interface OccupancyRegionalCombinationRepository extends RWRepository<OccupancyRegionalCombination, Integer> {
    void removeByCombinationAreaIds(List<Integer> combinationAreaIds);
    List<OccupancyRegionalCombination> listByVirtualSpaceId(Integer virtualSpaceId);
}
