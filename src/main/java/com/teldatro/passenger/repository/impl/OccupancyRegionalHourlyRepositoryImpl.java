/*
 * Stores and reads hourly occupancy statistics for regional plans. update merges one increment
 * into the row keyed by regional plan and time point, creating a zeroed row when none exists. It
 * marks occupied second slots in a JSON array and adds to the running totals before saving. The
 * read methods pass their filters to the service and map each row to the domain type, through
 * model2Domain for full rows or vo2Domain for the rows from getListByDepIds.
 */
package com.teldatro.passenger.repository.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldatro.passenger.common.util.DateUtils;
import com.teldatro.passenger.model.OccupancyRegionalHourlyModel;
import com.teldatro.passenger.occupancy.entity.OccupancyHourlyPropUpdateParam;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalHourly;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalHourlyRepository;
import com.teldatro.passenger.pojo.vo.OccupancyRegionalHourlyDbVo;
import com.teldatro.passenger.service.OccupancyRegionalHourlyService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("occupancyRegionalHourlyRepository")
public class OccupancyRegionalHourlyRepositoryImpl implements OccupancyRegionalHourlyRepository {

    @Resource
    private OccupancyRegionalHourlyService occupancyRegionalHourlyService;

    /**
     * Read-modify-write: the row is fetched, changed in memory and written back with saveOrUpdate.
     * propUpdateParam must not be null, since it is read without a check.
     */
    @Override
    public boolean update(OccupancyHourlyPropUpdateParam propUpdateParam) {
        Integer regionalPlanId = propUpdateParam.getRegionalPlanId();
        Date timePoint = propUpdateParam.getTimePoint();
        OccupancyRegionalHourlyModel model = occupancyRegionalHourlyService.getByUniqueKey(regionalPlanId, timePoint);

        if(model == null){
            model = new OccupancyRegionalHourlyModel();
            model.setRegionalPlanId(regionalPlanId);
            model.setDeviceId(propUpdateParam.getDeviceId());
            model.setDepId(propUpdateParam.getDepId());
            model.setEnterpriseId(propUpdateParam.getEnterpriseId());
            model.setTimePoint(timePoint);
            model.setTotalStayTime(0L);
            model.setTotalPassengerFlow(0);
            // A new row starts with 3600 zero entries serialized as a JSON array; the second
            // indexes below address these slots.
            model.setTimeOccupancyDesc(JSONObject.toJSONString(new short[3600]));
            model.setOccupancySeconds(0);
            model.setTableTurnoverCount(0);
            model.setVersionNum(0);
        }

        Set<Integer> occupancySecondIndexes = propUpdateParam.getOccupancySecondIndexes();

        // With no indexes the stored array and occupancySeconds are left as they were, and only
        // the totals change.
        if(CollectionUtils.isNotEmpty(occupancySecondIndexes)){
            JSONArray jsonArray = JSONArray.parseArray(model.getTimeOccupancyDesc());
            for(Integer index: occupancySecondIndexes){
                // Sets each listed slot to 1; a slot that is already 1 stays 1, so an index
                // repeated across updates is not counted twice.
                jsonArray.set(index, 1);
            }
            model.setTimeOccupancyDesc(JSONObject.toJSONString(jsonArray));
            // Recounts the whole array instead of adding the new indexes: if slots 5 and 6 were
            // set and indexes {6, 7} arrive, the count becomes 3, not 4.
            long count = jsonArray.stream().filter(item -> Objects.equals(1, item)).count();
            model.setOccupancySeconds(Integer.parseInt(String.valueOf(count)));
        }

        // Totals are added through unboxing, so a null passenger flow, stay time or turnover count
        // in the parameter throws NullPointerException.
        model.setTotalPassengerFlow(model.getTotalPassengerFlow() + propUpdateParam.getPassengerFlow());
        model.setTotalStayTime(model.getTotalStayTime() + propUpdateParam.getStayTime());
        model.setTableTurnoverCount(model.getTableTurnoverCount() + propUpdateParam.getTableTurnoverCount());
        return occupancyRegionalHourlyService.saveOrUpdate(model);
    }



    private OccupancyRegionalHourly model2Domain(OccupancyRegionalHourlyModel model){
        if(model == null){
            return null;
        }
        OccupancyRegionalHourly domain = new OccupancyRegionalHourly();
        domain.setId(model.getId());
        domain.setRegionalPlanId(model.getRegionalPlanId());
        domain.setDeviceId(model.getDeviceId());
        domain.setDepId(model.getDepId());
        domain.setEnterpriseId(model.getEnterpriseId());
        domain.setTimePoint(model.getTimePoint());
        domain.setTime(DateUtils.formatLongDate(model.getTimePoint()));
        domain.setTotalStayTime(model.getTotalStayTime());
        domain.setTotalPassengerFLow(model.getTotalPassengerFlow());
        domain.setOccupancySeconds(model.getOccupancySeconds());
        domain.setTableTurnoverCount(model.getTableTurnoverCount());
        domain.setVersionNum(model.getVersionNum());
        return domain;
    }

    /**
     * Fills only plan, department, time label, stay time and passenger flow; id, device,
     * enterprise, occupancy seconds, turnover count and version stay unset.
     */
    private OccupancyRegionalHourly vo2Domain(OccupancyRegionalHourlyDbVo vo){
        if(vo == null){
            return null;
        }

        OccupancyRegionalHourly domain = new OccupancyRegionalHourly();

        domain.setRegionalPlanId(vo.getRegionalPlanId());
        domain.setDepId(vo.getDepId());
        domain.setTime(vo.getTime());
        domain.setTotalStayTime(vo.getTotalStayTime());
        domain.setTotalPassengerFLow(vo.getTotalPassengerFlow());
        return domain;
    }

    /**
     * Maps every row the service returns through vo2Domain; unlike the other read methods it has
     * no early return for empty input.
     */
    public List<OccupancyRegionalHourly> select(List<Integer> depIds, Integer timeType, String stime, String etime, Integer isOnBusinessTime, List<Integer> hours) {
        List<OccupancyRegionalHourlyDbVo> models = occupancyRegionalHourlyService.getListByDepIds(depIds, timeType, stime, etime, hours);
        List<OccupancyRegionalHourly> result = models.stream().map(this::vo2Domain).collect(Collectors.toList());

        return result;
    }

    /**
     * Returns a new empty mutable list when department ids or either time bound are missing;
     * otherwise each row goes through model2Domain, which also formats timePoint into the time
     * field.
     */
    public List<OccupancyRegionalHourly> getOccupancyRegionalHourlyListByDepIds(List<Integer> depIds, Date startTime, Date endTime) {
        List<OccupancyRegionalHourly> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(depIds) || startTime == null || endTime == null) {
            return result;
        }

        List<OccupancyRegionalHourlyModel> models = occupancyRegionalHourlyService.getOccupancyRegionalHourlyListByDepIds(depIds, startTime, endTime);

        result = models.stream().map(this::model2Domain).collect(Collectors.toList());

        return result;
    }

    /**
     * Only an empty plan id list short-circuits; blank or null stime and etime are passed to the
     * service unchanged.
     */
    public List<OccupancyRegionalHourly> getOccupancyRegionalHourlyListByRegionalPlanIds(List<Integer> regionalPlanIds, String stime, String etime) {
        List<OccupancyRegionalHourly> result = new ArrayList<>();
        if(CollectionUtils.isEmpty(regionalPlanIds)){
            return result;
        }

        List<OccupancyRegionalHourlyModel> models = occupancyRegionalHourlyService.getOccupancyRegionalHourlyListByRegionalPlanIds(regionalPlanIds, stime, etime);

        result = models.stream().map(this::model2Domain).collect(Collectors.toList());

        return result;
    }

    /**
     * All four inputs are required: a null plan id, a blank start or end string, or an empty hour
     * list returns an empty list without querying.
     */
    public List<OccupancyRegionalHourly> getOccupancyTimeByRegionalPlanId(Integer regionalPlanId, String stime, String etime, List<Integer> hours) {
        List<OccupancyRegionalHourly> result = new ArrayList<>();
        Boolean flag = Objects.isNull(regionalPlanId)
                || StringUtils.isBlank(stime)
                || StringUtils.isBlank(etime)
                || CollectionUtils.isEmpty(hours);
        if(flag){
            return result;
        }

        List<OccupancyRegionalHourlyModel> models = occupancyRegionalHourlyService.getOccupancyTimeByRegionalPlanId(regionalPlanId, stime, etime, hours);

        result = models.stream().map(this::model2Domain).collect(Collectors.toList());

        return result;
    }

}
