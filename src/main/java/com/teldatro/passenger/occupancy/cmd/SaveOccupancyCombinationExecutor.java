/*
 * Saves an occupancy regional combination from its dto. It updates the stored aggregate when one
 * exists for the given id and creates a new aggregate otherwise.
 */
package com.teldatro.passenger.occupancy.cmd;

import com.teldatro.passenger.common.Aggregate;
import com.teldatro.passenger.occupancy.assembler.RegionalCombinationAssembler;
import com.teldatro.passenger.occupancy.dto.OccupancyRegionalCombinationDto;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalCombination;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalCombinationRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class SaveOccupancyCombinationExecutor {

    @Resource
    private OccupancyRegionalCombinationRepository occupancyRegionalCombinationRepository;

    public void execute(OccupancyRegionalCombinationDto dto){
        if(dto == null){
            return;
        }
        OccupancyRegionalCombination regionalCombination = RegionalCombinationAssembler.dto2Domain(dto);
        // An id alone does not make this an update. If no aggregate is found for it, control falls
        // through and the combination is saved as a new aggregate that still carries that id.
        if(dto.getId() != null){
            Aggregate<OccupancyRegionalCombination> aggregate = occupancyRegionalCombinationRepository.get(regionalCombination.getId());
            if(aggregate != null){
                // The loaded aggregate object is reused with the new root, instead of wrapping the
                // combination in a fresh aggregate as the create path below does.
                aggregate.setRoot(regionalCombination);
                occupancyRegionalCombinationRepository.save(aggregate);
                return;
            }
        }
        occupancyRegionalCombinationRepository.save(new Aggregate<OccupancyRegionalCombination>(null,regionalCombination));
    }
}
