/*
 * Maps occupancy region combinations, each with its list of combination areas, between the
 * persistence models handled by two services and the domain entity, and wraps a loaded entity in
 * an Aggregate. Reads build the entity from one combination row plus its area rows. Writes compare
 * the aggregate's snapshot with its root, first for the combination and then for its areas. Each
 * difference becomes a save, an update or a soft delete that sets isDelete. The combination step
 * must come first because a newly saved combination hands its id to the root's areas before they
 * are compared.
 */
package com.teldatro.passenger.repository.impl;

import com.teldatro.passenger.common.Aggregate;
import com.teldatro.passenger.common.DataObjDiffUtils;
import com.teldatro.passenger.common.Diff;
import com.teldatro.passenger.model.OccupancyCombinationAreaModel;
import com.teldatro.passenger.model.OccupancyRegionalCombinationModel;
import com.teldatro.passenger.occupancy.entity.OccupancyCombinationArea;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalCombination;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalCombinationRepository;
import com.teldatro.passenger.pojo.Authenticator;
import com.teldatro.passenger.service.OccupancyCombinationAreaService;
import com.teldatro.passenger.service.OccupancyRegionalCombinationService;
import com.teldatro.pojo.UserPojo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service("occupancyRegionalCombinationRepository")
public class OccupancyRegionalCombinationRepositoryImpl implements OccupancyRegionalCombinationRepository {

    @Resource
    private OccupancyRegionalCombinationService occupancyRegionalCombinationService;

    @Resource
    private OccupancyCombinationAreaService occupancyCombinationAreaService;

    /**
     * Loads every combination of a virtual space with its areas using two queries: one for the
     * combinations and one batched by their ids for all their areas. A null id or no combinations
     * gives an immutable empty list without a second query.
     */
    public List<OccupancyRegionalCombination> listByVirtualSpaceId(Integer virtualSpaceId) {
        if(virtualSpaceId == null){
            return Collections.emptyList();
        }
        List<OccupancyRegionalCombinationModel> combinations = occupancyRegionalCombinationService.listByVirtualSpaceId(virtualSpaceId);
        if(CollectionUtils.isEmpty(combinations)){
            return Collections.emptyList();
        }
        List<Integer> combinationIds = combinations.stream()
                .map(OccupancyRegionalCombinationModel::getId)
                .collect(Collectors.toList());
        List<OccupancyCombinationAreaModel> areaModels = occupancyCombinationAreaService.listByCombinationIds(combinationIds);
        // Groups the area rows by combination id so each combination picks out its own; a
        // combination with no area rows gets null from the map, which combinationPo2Entity turns
        // into an empty area list.
        Map<Integer, List<OccupancyCombinationAreaModel>> areasMap = areaModels.stream()
                .collect(Collectors.groupingBy(OccupancyCombinationAreaModel::getCombinationId));

        return combinations.stream()
                .map(c -> combinationPo2Entity(c, areasMap.get(c.getId())))
                .collect(Collectors.toList());
    }

    /**
     * Persists what an aggregate changed by diffing its snapshot against its root. Returns false
     * only for a null aggregate and true once all diffs have been handled; the results of the
     * service calls do not change the return value.
     */
    public boolean save(Aggregate<OccupancyRegionalCombination> aggregate) {
        if(aggregate == null){
            return false;
        }

        Optional<UserPojo> userOptional = Optional.ofNullable(Authenticator.getInstance().getCurrentUser());
        // Create and update fields are stamped with the current user's id, falling back to 1 when
        // no user is signed in.
        Integer userId = userOptional.map(UserPojo::getId).orElse(1);

        //组合保存
        OccupancyRegionalCombinationModel snapCombinationModel = getSnapCombinationModel(aggregate);
        // Either model is null when its side of the aggregate is null, so a missing snapshot
        // reaches the diff as null on that side.
        OccupancyRegionalCombinationModel combinationModel = getCombinationModel(aggregate);

        Optional<Diff<OccupancyRegionalCombinationModel>> diffOptional = DataObjDiffUtils.getDiff(snapCombinationModel, combinationModel);
        diffOptional.ifPresent(diff -> {
           diff.onAdd(m -> {
               m.setCreateBy(userId);
               m.setCreateAt(new Date());
               occupancyRegionalCombinationService.save(m);
               // Copies the id read from the just-saved model onto every area of the root, so
               // areas of a new combination carry that id when fillAreaModels converts them below.
               List<OccupancyCombinationArea> occupancyCombinationAreas = aggregate.getRoot().getOccupancyCombinationAreas();
               if(CollectionUtils.isNotEmpty(occupancyCombinationAreas)){
                   occupancyCombinationAreas.forEach(area -> area.setCombinationId(m.getId()));
               }
           });
           diff.onChange(m -> {
                m.setUpdateBy(userId);
                m.setUpdateAt(new Date());
                occupancyRegionalCombinationService.updateById(m);
            });
           // Deletion is soft: the row stays and is updated with isDelete set, along with who
           // changed it and when.
           diff.onDelete(m -> {
                m.setUpdateBy(userId);
                m.setUpdateAt(new Date());
                m.setIsDelete(true);
                occupancyRegionalCombinationService.updateById(m);
           });
        });

        //组合区域保存
        List<OccupancyCombinationAreaModel> snapAreaModels = new ArrayList<>();
        List<OccupancyCombinationAreaModel> areaModels = new ArrayList<>();
        // Built only after the combination diff so that area models pick up any combination id
        // assigned in the add branch above.
        fillAreaModels(aggregate, snapAreaModels, areaModels);
        // The list form yields one Diff per area, each handled in turn with the same add, change
        // and soft-delete steps as the combination.
        List<Diff<OccupancyCombinationAreaModel>> areaDiffs = DataObjDiffUtils.getDiff(snapAreaModels, areaModels);
        for(Diff<OccupancyCombinationAreaModel> diff: areaDiffs){
            diff.onAdd(m -> {
                m.setCreateBy(userId);
                m.setCreateAt(new Date());
                occupancyCombinationAreaService.save(m);
            });
            diff.onChange(m -> {
                m.setUpdateBy(userId);
                m.setUpdateAt(new Date());
                occupancyCombinationAreaService.updateById(m);
            });
            diff.onDelete(m -> {
                m.setUpdateBy(userId);
                m.setUpdateAt(new Date());
                m.setIsDelete(true);
                occupancyCombinationAreaService.updateById(m);
            });
        }

        return true;
    }

    /**
     * Appends the snapshot's areas to snapAreaModels and the root's areas to areaModels; a null
     * side or an empty area list leaves its list unchanged, so callers pass fresh empty lists.
     */
    private void fillAreaModels(Aggregate<OccupancyRegionalCombination> aggregate,
                                List<OccupancyCombinationAreaModel> snapAreaModels,
                                List<OccupancyCombinationAreaModel> areaModels) {
        OccupancyRegionalCombination snapshot = aggregate.getSnapshot();
        if(snapshot != null){
            List<OccupancyCombinationArea> occupancyCombinationAreas = snapshot.getOccupancyCombinationAreas();
            if(CollectionUtils.isNotEmpty(occupancyCombinationAreas)){
                occupancyCombinationAreas.forEach(x -> {
                    OccupancyCombinationAreaModel model = getOccupancyCombinationAreaModel(x);
                    snapAreaModels.add(model);
                });
            }
        }
        OccupancyRegionalCombination root = aggregate.getRoot();
        if(root != null){
            List<OccupancyCombinationArea> occupancyCombinationAreas = root.getOccupancyCombinationAreas();
            if(CollectionUtils.isNotEmpty(occupancyCombinationAreas)){
                occupancyCombinationAreas.forEach(x -> {
                    OccupancyCombinationAreaModel model = getOccupancyCombinationAreaModel(x);
                    areaModels.add(model);
                });
            }
        }

    }

    /**
     * Copies only the persisted area fields; the create and update stamps are left for save to
     * fill.
     */
    private static OccupancyCombinationAreaModel getOccupancyCombinationAreaModel(OccupancyCombinationArea x) {
        OccupancyCombinationAreaModel model = new OccupancyCombinationAreaModel();
        model.setId(x.getId());
        model.setCombinationId(x.getCombinationId());
        model.setRegionalPlanId(x.getRegionalPlanId());
        model.setProductAreaId(x.getProductAreaId());
        model.setAreaType(x.getAreaType());
        model.setIsDelete(x.getIsDelete());
        return model;
    }

    private OccupancyRegionalCombinationModel getCombinationModel(Aggregate<OccupancyRegionalCombination> aggregate) {
        OccupancyRegionalCombination combination = aggregate.getRoot();
        return getOccupancyRegionalCombinationModel(combination);
    }

    /**
     * Shared by the snapshot and root conversions; copies the combination's own fields but not its
     * areas, which save diffs separately.
     */
    private static OccupancyRegionalCombinationModel getOccupancyRegionalCombinationModel(OccupancyRegionalCombination combination) {
        if(combination == null){
            return null;
        }
        OccupancyRegionalCombinationModel model = new OccupancyRegionalCombinationModel();
        model.setId(combination.getId());
        model.setName(combination.getName());
        model.setTopCoords(combination.getTopCoords());
        model.setLeftCoords(combination.getLeftCoords());
        model.setWidth(combination.getWidth());
        model.setHeight(combination.getHeight());
        model.setVirtualSpaceId(combination.getVirtualSpaceId());
        model.setIsDelete(combination.getIsDelete());
        return model;
    }

    private OccupancyRegionalCombinationModel getSnapCombinationModel(Aggregate<OccupancyRegionalCombination> aggregate) {
        OccupancyRegionalCombination combination = aggregate.getSnapshot();
        return getOccupancyRegionalCombinationModel(combination);
    }

    @Override
    public boolean save(OccupancyRegionalCombination root) {
        return false;
    }

    /**
     * Loads one combination with its areas and wraps it with Aggregate.of; a null id or a missing
     * row returns null.
     */
    @Override
    public Aggregate<OccupancyRegionalCombination> get(Integer id) {

        if(id == null){
            return null;
        }

        OccupancyRegionalCombinationModel combination = occupancyRegionalCombinationService.getById(id);
        if(combination == null){
            return null;
        }

        // Only areas whose isDelete is false are loaded, so soft-deleted areas are absent from the
        // returned aggregate.
        List<OccupancyCombinationAreaModel> areas = occupancyCombinationAreaService.lambdaQuery()
                .eq(OccupancyCombinationAreaModel::getCombinationId, combination.getId())
                .eq(OccupancyCombinationAreaModel::getIsDelete, false)
                .list();
        return Aggregate.of(combinationPo2Entity(combination, areas));
    }

    /**
     * Builds the domain entity from a combination row and its area rows; null or empty areas give
     * a new empty ArrayList rather than null, so callers can add areas to it directly.
     */
    private OccupancyRegionalCombination combinationPo2Entity(OccupancyRegionalCombinationModel po, List<OccupancyCombinationAreaModel> areas){
        if(po == null){
            return null;
        }
        OccupancyRegionalCombination entity = new OccupancyRegionalCombination();
        entity.setId(po.getId());
        entity.setName(po.getName());
        entity.setTopCoords(po.getTopCoords());
        entity.setLeftCoords(po.getLeftCoords());
        entity.setWidth(po.getWidth());
        entity.setHeight(po.getHeight());
        entity.setVirtualSpaceId(po.getVirtualSpaceId());
        entity.setIsDelete(po.getIsDelete());
        if(CollectionUtils.isNotEmpty(areas)){
            List<OccupancyCombinationArea> occupancyCombinationAreas = new ArrayList<>();
            for(OccupancyCombinationAreaModel area: areas){
                OccupancyCombinationArea combinationArea = new OccupancyCombinationArea();
                combinationArea.setId(area.getId());
                combinationArea.setCombinationId(area.getCombinationId());
                combinationArea.setRegionalPlanId(area.getRegionalPlanId());
                combinationArea.setProductAreaId(area.getProductAreaId());
                combinationArea.setAreaType(area.getAreaType());
                combinationArea.setIsDelete(area.getIsDelete());
                occupancyCombinationAreas.add(combinationArea);
            }
            entity.setOccupancyCombinationAreas(occupancyCombinationAreas);
        }else{
            entity.setOccupancyCombinationAreas(new ArrayList<>());
        }
        return entity;
    }

    /**
     * Soft-deletes the given area ids in a single update, stamping the current user (or 1) and the
     * time; a null or empty list returns without touching the store.
     */
    public void removeByCombinationAreaIds(List<Integer> combinationAreaIds) {
        if(CollectionUtils.isEmpty(combinationAreaIds)){
            return;
        }
        Integer userId = Optional.ofNullable(Authenticator.getInstance().getCurrentUser()).map(UserPojo::getId).orElse(1);
        occupancyCombinationAreaService.lambdaUpdate()
                .set(OccupancyCombinationAreaModel::getIsDelete, true)
                .set(OccupancyCombinationAreaModel::getUpdateBy, userId)
                .set(OccupancyCombinationAreaModel::getUpdateAt, new Date())
                .in(OccupancyCombinationAreaModel::getId, combinationAreaIds)
                .update();
    }
}
