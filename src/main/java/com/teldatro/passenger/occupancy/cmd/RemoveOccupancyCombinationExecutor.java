/*
 * Deletes an occupancy regional combination by id through the repository, and does nothing when
 * the id is null.
 */
package com.teldatro.passenger.occupancy.cmd;

import com.teldatro.passenger.occupancy.entity.OccupancyRegionalCombinationRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class RemoveOccupancyCombinationExecutor {

    @Resource
    private OccupancyRegionalCombinationRepository occupancyRegionalCombinationRepository;

    /**
     * A null id returns quietly without reaching the repository, so the caller gets no error.
     */
    public void execute(Integer combinationId){
        if(combinationId == null){
            return;
        }
        occupancyRegionalCombinationRepository.remove(combinationId);
    }
}
