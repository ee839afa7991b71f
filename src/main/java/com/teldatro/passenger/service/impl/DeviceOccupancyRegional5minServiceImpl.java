/*
 * Reads five-minute regional occupancy rows with MyBatis-Plus lambda queries. It returns either
 * the single row for a plan id and time point, or every row for several plans inside a time
 * window. Missing or blank arguments return null without querying.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.DeviceOccupancyRegional5minMapper;
import com.teldatro.passenger.model.DeviceOccupancyRegional5minModel;
import com.teldatro.passenger.service.DeviceOccupancyRegional5minService;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class DeviceOccupancyRegional5minServiceImpl
        extends ServiceImpl<DeviceOccupancyRegional5minMapper, DeviceOccupancyRegional5minModel>
        implements DeviceOccupancyRegional5minService {

    @Override
    public DeviceOccupancyRegional5minModel getByUniqueKey(Integer regionalPlanId, Date timePoint) {
        if (regionalPlanId == null || timePoint == null) {
            return null;
        }
        // one() expects at most one match, so plan id plus time point act as the row's unique key.
        return lambdaQuery()
                .eq(DeviceOccupancyRegional5minModel::getRegionalPlanId, regionalPlanId)
                .eq(DeviceOccupancyRegional5minModel::getTimePoint, timePoint)
                .one();
    }

    @Override
    public List<DeviceOccupancyRegional5minModel> getOccupancyRegional5minListByRegionalPlanIds(
            List<Integer> regionalPlanIds,
            String stime, String etime) {
        // A missing plan list or a blank bound yields null rather than an empty list, so callers
        // must check for null.
        if (CollectionUtils.isEmpty(regionalPlanIds) || StringUtils.isBlank(stime) || StringUtils.isBlank(etime)) {
            return null;
        }
        // BETWEEN includes both bounds, and the time strings are handed to the database as given,
        // to be compared against the time point column.
        return lambdaQuery()
                .in(DeviceOccupancyRegional5minModel::getRegionalPlanId, regionalPlanIds)
                .between(DeviceOccupancyRegional5minModel::getTimePoint, stime, etime)
                .list();
    }

}
