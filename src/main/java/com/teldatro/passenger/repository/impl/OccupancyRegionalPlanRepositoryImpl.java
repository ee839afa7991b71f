/*
 * Reads regional plans through a MyBatis-Plus mapper and converts each row into the domain
 * OccupancyRegionalPlan, turning LocalDateTime create and update times into Date. The id lookups
 * do not filter on isDel, while the department lookup keeps only rows whose isDel is 0.
 * getIdAndNameMapByIds builds on listByIds, so it shares that rule.
 */
package com.teldatro.passenger.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.teldatro.passenger.mapper.OccupancyRegionalPlanMapper;
import com.teldatro.passenger.model.OccupancyRegionalPlanModel;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalPlan;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalPlanRepository;
import com.teldatro.passenger.util.LocalDateTimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service("occupancyRegionalPlanRepository")
public class OccupancyRegionalPlanRepositoryImpl implements OccupancyRegionalPlanRepository {


    @Resource
    private OccupancyRegionalPlanMapper occupancyRegionalPlanMapper;

    /**
     * Fetches all ids in one batch select; null or empty ids return a new mutable list without
     * querying.
     */
    public List<OccupancyRegionalPlan> listByIds(List<Integer> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return new ArrayList<>();
        }

        List<OccupancyRegionalPlanModel> models = occupancyRegionalPlanMapper.selectBatchIds(ids);

        return models.stream().map(this::model2Domain).collect(Collectors.toList());
    }

    /**
     * Empty department ids give an immutable empty list, unlike the mutable one from listByIds, so
     * callers must not add to it.
     */
    public List<OccupancyRegionalPlan> listByDepIds(List<Integer> depIds) {
        if(CollectionUtils.isEmpty(depIds)){
            return Collections.emptyList();
        }
        List<OccupancyRegionalPlanModel> models = occupancyRegionalPlanMapper.selectList(new LambdaQueryWrapper<OccupancyRegionalPlanModel>()
                .in(OccupancyRegionalPlanModel::getDepId, depIds)
                .eq(OccupancyRegionalPlanModel::getIsDel, 0));
        return models.stream().map(this::model2Domain).collect(Collectors.toList());
    }

    @Override
    public OccupancyRegionalPlan getById(Integer id) {
        if(id == null){
            return null;
        }
        OccupancyRegionalPlanModel model = occupancyRegionalPlanMapper.selectById(id);
        return model2Domain(model);
    }

    /**
     * Built from listByIds, so deleted plans are included; Collectors.toMap throws if a plan has a
     * null name or two plans share an id.
     */
    public Map<Integer, String> getIdAndNameMapByIds(List<Integer> ids) {

        Map<Integer, String> idAndNameMap = new HashMap<>();

        if (CollectionUtils.isEmpty(ids)) {
            return idAndNameMap;
        }
        List<OccupancyRegionalPlan> occupancyRegionalPlans = listByIds(ids);
        idAndNameMap = occupancyRegionalPlans.stream().collect(Collectors.toMap(OccupancyRegionalPlan::getId, OccupancyRegionalPlan::getRegionalPlanName));

        return idAndNameMap;
    }

    /**
     * Public converter used by every lookup here; a null model gives null, and a null create or
     * update time stays null instead of being converted.
     */
    public OccupancyRegionalPlan model2Domain(OccupancyRegionalPlanModel model){
        if(model == null){
            return null;
        }
        OccupancyRegionalPlan domain = new OccupancyRegionalPlan();
        domain.setId(model.getId());
        domain.setRegionalPlanName(model.getRegionalPlanName());
        domain.setIsOccupied(model.getIsOccupied());
        domain.setRegulation(model.getRegulation());
        domain.setPoints(model.getPoints());
        domain.setCreateTime(Optional.ofNullable(model.getCreateTime()).map(LocalDateTimeUtils::convertLDTToDate).orElse(null));
        domain.setUpdateTime(Optional.ofNullable(model.getUpdateTime()).map(LocalDateTimeUtils::convertLDTToDate).orElse(null));
        domain.setIsDel(model.getIsDel());
        domain.setDeviceId(model.getDeviceId());
        domain.setDepId(model.getDepId());
        domain.setEnterpriseId(model.getEnterpriseId());
        return domain;
    }
}
