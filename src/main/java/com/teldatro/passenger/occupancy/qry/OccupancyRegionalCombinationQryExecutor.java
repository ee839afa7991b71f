/*
 * Loads the area combinations of a virtual space, fills each combination area with the name and
 * type of the plan or product area it points to, and prunes areas whose target no longer resolves.
 * Two passes walk the same combination list: the first collects plan ids and product area ids, two
 * batch lookups turn them into maps, and the second walks each area list backwards, decorating or
 * removing entries. Ids of removed areas are deleted from storage in one call before the pruned
 * combinations are converted to DTOs, so this query also writes.
 */
package com.teldatro.passenger.occupancy.qry;

import com.teldatro.passenger.core.entity.DeviceProductArea;
import com.teldatro.passenger.core.entity.DeviceProductAreaRepository;
import com.teldatro.passenger.occupancy.assembler.RegionalCombinationAssembler;
import com.teldatro.passenger.occupancy.dto.OccupancyRegionalCombinationDto;
import com.teldatro.passenger.occupancy.entity.OccupancyCombinationArea;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalCombination;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalCombinationRepository;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalPlan;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalPlanRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

/**
 * @ClassName : OccupancyRegionalCombinationQryExecutor
 */
@Component
public class OccupancyRegionalCombinationQryExecutor {
    @Resource
    private OccupancyRegionalCombinationRepository occupancyRegionalCombinationRepository;
    @Resource
    private OccupancyRegionalPlanRepository occupancyRegionalPlanRepository;
    @Resource
    private DeviceProductAreaRepository deviceProductAreaRepository;

    /**
     * 执行查询
     * 客户删减空间管控计划和商品管控时,需要删除已经配置的场景区域组合
     */
    public List<OccupancyRegionalCombinationDto> executeQryByVirtualSpaceId(Integer virtualSpaceId){
        List<OccupancyRegionalCombination> occupancyRegionalCombinations = occupancyRegionalCombinationRepository.listByVirtualSpaceId(virtualSpaceId);
        // With no combinations the method returns an empty list before any lookup or deletion.
        if (occupancyRegionalCombinations == null || occupancyRegionalCombinations.isEmpty()){
            return new ArrayList<>();
        }
        List<Integer> planIds = new ArrayList<>();
        List<Integer> productAreaIds = new ArrayList<>();
        for(OccupancyRegionalCombination combination : occupancyRegionalCombinations){
            List<OccupancyCombinationArea> areas = combination.getOccupancyCombinationAreas();
            if (areas == null || areas.isEmpty()){
                continue;
            }
            for (OccupancyCombinationArea area:areas){
                // An area carrying both ids counts only as a plan area; the second pass uses the
                // same precedence, so its product area id is never looked up.
                if (area.getRegionalPlanId() != null){
                    planIds.add(area.getRegionalPlanId());
                }else if (area.getProductAreaId() != null){
                    productAreaIds.add(area.getProductAreaId());
                }
            }
        }
        // Only plans whose isDel is exactly 0 enter the map, so a plan flagged deleted or with a
        // null flag is treated like a missing one and its area is pruned below; Collectors.toMap
        // throws IllegalStateException if the lookup yields the same plan id twice.
        Map<Integer, OccupancyRegionalPlan> planMap = occupancyRegionalPlanRepository.listByIds(planIds).stream().filter(p -> p.getIsDel()!=null&&p.getIsDel()==0).collect(Collectors.toMap(OccupancyRegionalPlan::getId, Function.identity()));
        Map<Integer, String> productAreaNameMap = deviceProductAreaRepository.listValidByAreaIds(productAreaIds).stream()
                .collect(Collectors.toMap(DeviceProductArea::getId, DeviceProductArea::getProductName));
        List<Integer> removeAreaIds = new ArrayList<>();
        for(OccupancyRegionalCombination combination : occupancyRegionalCombinations){
            List<OccupancyCombinationArea> areas = combination.getOccupancyCombinationAreas();
            if (areas == null || areas.isEmpty()){
                continue;
            }
            // Walking from the end lets areas.remove(i) drop the current entry without shifting
            // indices still to be visited; with three areas, removing index 2 leaves indices 0 and
            // 1 in place. The int argument selects remove by index, not by object.
            for(int i = areas.size()-1; i >= 0; i--){
                OccupancyCombinationArea area = areas.get(i);
                if(area.getRegionalPlanId() !=null){
                    OccupancyRegionalPlan plan = planMap.get(area.getRegionalPlanId());
                    if (plan == null){
                        // The area id is recorded so storage is cleaned to match the in-memory
                        // list.
                        removeAreaIds.add(area.getId());
                        areas.remove(i);
                    }else {
                        area.setRegionalPlanName(plan.getRegionalPlanName());
                        area.setAreaType(OccupancyCombinationArea.AREA_TYPE_SPACE);
                        area.setPeopleNum(plan.getRegulation());
                    }
                }else if (area.getProductAreaId() != null){
                    String s = productAreaNameMap.get(area.getProductAreaId());
                    if (s == null){
                        removeAreaIds.add(area.getId());
                        areas.remove(i);
                    }else {
                        area.setProductName(s);
                        area.setAreaType(OccupancyCombinationArea.AREA_TYPE_PRODUCT);
                    }
                }
            }
        }
        // Deletion runs only when something was pruned, in a single batch after both loops.
        if (CollectionUtils.isNotEmpty(removeAreaIds)){
            occupancyRegionalCombinationRepository.removeByCombinationAreaIds(removeAreaIds);
        }
        // The DTOs reflect the pruned, decorated area lists, which now match what remains stored.
        return occupancyRegionalCombinations.stream().map(RegionalCombinationAssembler::domain2Dto).collect(Collectors.toList());
    }
}
