/*
 * Maintains per-region five-minute occupancy rows and reads them back as domain objects. The
 * update method loads the row for a regional plan and time point, or builds a zeroed one if none
 * exists. It then replaces the current occupant count, marks the occupied seconds in a 300-slot
 * JSON array and adds the increments for passenger flow, stay time and table turnover. The query
 * method maps the service's models to OccupancyRegional5min objects through model2Domain.
 */
package com.teldatro.passenger.repository.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldatro.passenger.model.DeviceOccupancyRegional5minModel;
import com.teldatro.passenger.occupancy.DeviceOccupancyRegional5minRepository;
import com.teldatro.passenger.occupancy.entity.OccupancyHourlyPropUpdateParam;
import com.teldatro.passenger.occupancy.entity.OccupancyRegional5min;
import com.teldatro.passenger.service.DeviceOccupancyRegional5minService;
import com.teldatro.passenger.util.LocalDateTimeUtils;

import java.time.ZoneId;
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

/**
 * 区域占用
 *
 * @className: DeviceOccupancyRegional5minRepositoryImpl
 */
@Service("deviceOccupancyRegional5minRepository")
public class DeviceOccupancyRegional5minRepositoryImpl implements DeviceOccupancyRegional5minRepository {

    @Resource
    private DeviceOccupancyRegional5minService deviceOccupancyRegional5minService;

    /**
     * Returns the result of the service's save, updateById or saveOrUpdate. Which one runs depends
     * on whether the row exists and whether the param carries any increment.
     */
    @Override
    public boolean update(OccupancyHourlyPropUpdateParam propUpdateParam) {
        Integer regionalPlanId = propUpdateParam.getRegionalPlanId();
        Date timePoint = propUpdateParam.getTimePoint();
        Set<Integer> occupancySecondIndexes = propUpdateParam.getOccupancySecondIndexes();
        // An update carries increment data when it has at least one occupied-second index or a
        // positive flow, stay time or turnover; otherwise only the occupant count changes.
        boolean haveIncrementData = CollectionUtils.isNotEmpty(occupancySecondIndexes) || propUpdateParam.getPassengerFlow() > 0 || propUpdateParam.getStayTime() > 0 || propUpdateParam.getTableTurnoverCount() > 0;
        DeviceOccupancyRegional5minModel model = deviceOccupancyRegional5minService.getByUniqueKey(
                regionalPlanId, timePoint);
        if (model == null) {
            model = new DeviceOccupancyRegional5minModel();
            model.setRegionalPlanId(regionalPlanId);
            model.setDeviceId(propUpdateParam.getDeviceId());
            model.setDepId(propUpdateParam.getDepId());
            model.setEnterpriseId(propUpdateParam.getEnterpriseId());
            // The Date is converted to LocalDateTime in the JVM's default time zone, so the stored
            // time point depends on the server's zone setting.
            model.setTimePoint(timePoint.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime());
            model.setTotalStayTime(0L);
            model.setTotalPassengerFlow(0);
            // One slot per second of the five-minute window (5 × 60 = 300), serialized as a JSON
            // array of zeros.
            model.setTimeOccupancyDesc(JSONObject.toJSONString(new short[300]));
            model.setOccupancySeconds(0);
            model.setTableTurnoverCount(0);
            model.setVersionNum(0);
            model.setOccupants(propUpdateParam.getOccupants());
            model.setIsOccupied(propUpdateParam.getOccupants() > 0);

            // A new row with no increments is inserted as built, with all counters still at zero.
            if (!haveIncrementData){
                return deviceOccupancyRegional5minService.save(model);
            }
        }else {
            // An existing row takes the occupants of this update.
            model.setOccupants(propUpdateParam.getOccupants());
            model.setIsOccupied(propUpdateParam.getOccupants() > 0);
            // With no increments only occupants and the occupied flag change, so a plain update by
            // id is enough.
            if (!haveIncrementData) {
                return deviceOccupancyRegional5minService.updateById(model);
            }
        }

        if (CollectionUtils.isNotEmpty(occupancySecondIndexes)) {
            // 补充占用描述
            if (StringUtils.isBlank(model.getTimeOccupancyDesc())) {
                // 兼容
                model.setTimeOccupancyDesc(JSONObject.toJSONString(new short[300]));
            }
            // Each index is a second within the window; setting its slot to 1 is idempotent, so an
            // index already marked, or repeated, adds nothing.
            JSONArray jsonArray = JSONArray.parseArray(model.getTimeOccupancyDesc());
            for (Integer index : occupancySecondIndexes) {
                jsonArray.set(index, 1);
            }
            model.setTimeOccupancyDesc(JSONObject.toJSONString(jsonArray));
            // occupancySeconds is recounted from the whole array rather than incremented. For
            // example, if slots 0 and 1 were set and the indexes {1, 2} arrive, the result is 3,
            // not 4.
            long count = jsonArray.stream().filter(item -> Objects.equals(1, item)).count();
            model.setOccupancySeconds(Integer.parseInt(String.valueOf(count)));
        }
        // The three totals are cumulative: each call adds its own increment to the stored value.
        model.setTotalPassengerFlow(model.getTotalPassengerFlow() + propUpdateParam.getPassengerFlow());
        model.setTotalStayTime(model.getTotalStayTime() + propUpdateParam.getStayTime());
        model.setTableTurnoverCount(model.getTableTurnoverCount() + propUpdateParam.getTableTurnoverCount());

        // A single call covers both the freshly built row and the loaded one.
        return deviceOccupancyRegional5minService.saveOrUpdate(model);
    }

    /**
     * 根据区域规划ID列表 查询占用时长列表
     *
     * @param regionalPlanIds 区域规划ID列表
     * @param stime           查询开始时间
     * @param etime           查询结束时间
     * @return List<OccupancyRegional5min>
     */
    @Override
    public List<OccupancyRegional5min> getOccupancyRegional5minListByRegionalPlanIds(List<Integer> regionalPlanIds,
                                                                                     String stime,
                                                                                     String etime) {
        List<DeviceOccupancyRegional5minModel> models = deviceOccupancyRegional5minService.
                getOccupancyRegional5minListByRegionalPlanIds(regionalPlanIds, stime, etime);
        // The service answers null when a filter is missing.
        if (models == null) {
            return new ArrayList<>();
        }
        // Each model is converted independently; a null model would become a null entry in the
        // result.
        List<OccupancyRegional5min> result = models.stream().map(this::model2Domain).collect(Collectors.toList());
        return result;
    }

    /**
     * Copies the fields one to one and adds a formatted "yyyy-MM-dd HH:mm:ss" string of the time
     * point; returns null for a null model.
     */
    private OccupancyRegional5min model2Domain(DeviceOccupancyRegional5minModel model) {
        if (model == null) {
            return null;
        }

        OccupancyRegional5min domain = new OccupancyRegional5min();
        domain.setId(model.getId());
        domain.setRegionalPlanId(model.getRegionalPlanId());
        domain.setTimePoint(model.getTimePoint());
        domain.setTime(LocalDateTimeUtils.formatTime(model.getTimePoint(), "yyyy-MM-dd HH:mm:ss"));
        domain.setIsOccupied(model.getIsOccupied());
        domain.setOccupants(model.getOccupants());
        domain.setDeviceId(model.getDeviceId());
        domain.setDepId(model.getDepId());
        domain.setEnterpriseId(model.getEnterpriseId());
        domain.setTotalStayTime(model.getTotalStayTime());
        domain.setTotalPassengerFlow(model.getTotalPassengerFlow());
        domain.setOccupancySeconds(model.getOccupancySeconds());
        domain.setTableTurnoverCount(model.getTableTurnoverCount());
        domain.setVersionNum(model.getVersionNum());
        return domain;
    }

}
