/*
 * Converts occupancy regional combinations between their transfer form and their domain form, in
 * both directions, together with each combination's list of combination areas. Both static methods
 * copy the combination's id, name, position, size and virtual space id field by field. They also
 * rebuild the area list element by element, so the result never shares a list with its source. The
 * save executor calls dto2Domain before it persists anything, while domain2Dto goes the other way
 * and accepts a null combination.
 */
package com.teldatro.passenger.occupancy.assembler;

import com.teldatro.passenger.occupancy.dto.OccupancyCombinationAreaDto;
import com.teldatro.passenger.occupancy.dto.OccupancyRegionalCombinationDto;
import com.teldatro.passenger.occupancy.entity.OccupancyCombinationArea;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalCombination;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class RegionalCombinationAssembler {

    /**
     * Builds a new domain combination from the dto, which must not be null because its getters are
     * called at once; the save executor checks for null before calling. The area names carried by
     * the dto (regionalPlanName, productName) are not copied, so they are dropped on this path.
     */
    public static OccupancyRegionalCombination dto2Domain(OccupancyRegionalCombinationDto dto){
        OccupancyRegionalCombination regionalCombination = new OccupancyRegionalCombination();
        regionalCombination.setId(dto.getId());
        regionalCombination.setName(dto.getName());
        regionalCombination.setTopCoords(dto.getTopCoords());
        regionalCombination.setLeftCoords(dto.getLeftCoords());
        regionalCombination.setWidth(dto.getWidth());
        regionalCombination.setHeight(dto.getHeight());
        regionalCombination.setVirtualSpaceId(dto.getVirtualSpaceId());
        // Whatever the caller sent, the built combination and each of its areas are marked as not
        // deleted.
        regionalCombination.setIsDelete(false);

        List<OccupancyCombinationAreaDto> occupancyCombinationAreaDtoList = dto.getOccupancyCombinationAreas();
        // The list is created even when the dto has no areas, so a null or empty input gives an
        // empty list, never null.
        List<OccupancyCombinationArea> occupancyCombinationAreas = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(occupancyCombinationAreaDtoList)){
            for (OccupancyCombinationAreaDto occupancyCombinationAreaDto : occupancyCombinationAreaDtoList) {
                OccupancyCombinationArea occupancyCombinationArea = new OccupancyCombinationArea();
                occupancyCombinationArea.setId(occupancyCombinationAreaDto.getId());
                // Each area's parent link comes from the combination's id rather than from the
                // area dto's own combinationId, so a differing value in the area dto is ignored.
                // For a dto without an id, this link is null.
                occupancyCombinationArea.setCombinationId(regionalCombination.getId());
                occupancyCombinationArea.setRegionalPlanId(occupancyCombinationAreaDto.getRegionalPlanId());
                occupancyCombinationArea.setProductAreaId(occupancyCombinationAreaDto.getProductAreaId());
                occupancyCombinationArea.setAreaType(occupancyCombinationAreaDto.getAreaType());
                occupancyCombinationArea.setPeopleNum(occupancyCombinationAreaDto.getPeopleNum());
                occupancyCombinationArea.setIsDelete(false);
                occupancyCombinationAreas.add(occupancyCombinationArea);
            }
        }
        regionalCombination.setOccupancyCombinationAreas(occupancyCombinationAreas);
        return regionalCombination;
    }

    /**
     * Returns null for a null combination rather than an empty dto. Unlike dto2Domain, this
     * direction copies the regional plan and product names, and it does not copy the delete flag.
     */
    public static OccupancyRegionalCombinationDto domain2Dto(OccupancyRegionalCombination combination){
        if(combination == null){
            return null;
        }
        OccupancyRegionalCombinationDto dto = new OccupancyRegionalCombinationDto();
        dto.setId(combination.getId());
        dto.setName(combination.getName());
        dto.setTopCoords(combination.getTopCoords());
        dto.setLeftCoords(combination.getLeftCoords());
        dto.setWidth(combination.getWidth());
        dto.setHeight(combination.getHeight());
        dto.setVirtualSpaceId(combination.getVirtualSpaceId());
        List<OccupancyCombinationArea> occupancyCombinationAreas = combination.getOccupancyCombinationAreas();

        // As in dto2Domain, a null or empty area list on the domain side becomes an empty list
        // here.
        List<OccupancyCombinationAreaDto> areas = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(occupancyCombinationAreas)){
            for (OccupancyCombinationArea occupancyCombinationArea : occupancyCombinationAreas) {
                OccupancyCombinationAreaDto areaDto = new OccupancyCombinationAreaDto();
                areaDto.setId(occupancyCombinationArea.getId());
                areaDto.setCombinationId(occupancyCombinationArea.getCombinationId());
                areaDto.setRegionalPlanId(occupancyCombinationArea.getRegionalPlanId());
                areaDto.setRegionalPlanName(occupancyCombinationArea.getRegionalPlanName());
                areaDto.setProductAreaId(occupancyCombinationArea.getProductAreaId());
                areaDto.setProductName(occupancyCombinationArea.getProductName());
                areaDto.setAreaType(occupancyCombinationArea.getAreaType());
                areaDto.setPeopleNum(occupancyCombinationArea.getPeopleNum());
                areas.add(areaDto);
            }
        }
        dto.setOccupancyCombinationAreas(areas);
        return dto;
    }
}
