package com.teldatro.passenger.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.teldatro.passenger.common.QueryParam;
import com.teldatro.passenger.common.util.DateUtils;
import com.teldatro.passenger.core.valueobject.CustomerFlowDetail;
import com.teldatro.passenger.core.valueobject.CustomerFlowDetailRepository;
import com.teldatro.passenger.mapper.PassengerFlowMapper;
import com.teldatro.passenger.pojo.bo.PassengerFlow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Repository;

/**
 * In and out counts of the raw flow rows (passenger_flow) that the stores' devices recorded under
 * the given tags, from startTime to endTime inclusive, in record-time order.
 */
@Repository("customerFlowDetailRepository")
public class CustomerFlowDetailRepositoryImpl implements CustomerFlowDetailRepository {

    @Resource
    private PassengerFlowMapper passengerFlowMapper;

    /**
     * The bounds are read as this program's local time. Rows of one store in the same second are
     * summed into one detail; with batRealTime each row stays a detail of its own. An empty
     * list when depIds, tagIds or a bound is missing.
     */
    @Override
    public List<CustomerFlowDetail> listSecondLevel(QueryParam param, boolean batRealTime) {
        List<CustomerFlowDetail> details = new ArrayList<>();
        if (param == null || CollectionUtils.isEmpty(param.getDepIds()) || CollectionUtils.isEmpty(param.getTagIds())
                || param.getStartTime() == null || param.getEndTime() == null) {
            return details;
        }
        List<PassengerFlow> rows = passengerFlowMapper.selectList(new LambdaQueryWrapper<PassengerFlow>()
                .select(PassengerFlow::getDepId, PassengerFlow::getMac, PassengerFlow::getRecordTime, PassengerFlow::getInCount1,
                        PassengerFlow::getOutCount1, PassengerFlow::getTagId, PassengerFlow::getGroupId, PassengerFlow::getIsOnBusinessTime)
                .in(PassengerFlow::getDepId, param.getDepIds())
                .in(PassengerFlow::getTagId, param.getTagIds())
                .between(PassengerFlow::getRecordTime, DateUtils.timeStr2Date(param.getStartTime()), DateUtils.timeStr2Date(param.getEndTime()))
                .orderByAsc(PassengerFlow::getRecordTime, PassengerFlow::getId));
        Map<String, CustomerFlowDetail> bySecond = new LinkedHashMap<>();
        for (PassengerFlow row : rows) {
            String second = row.getDepId() + "@" + row.getRecordTime().getTime();
            CustomerFlowDetail detail = batRealTime ? null : bySecond.get(second);
            if (detail == null) {
                detail = new CustomerFlowDetail().setDepId(row.getDepId()).setMac(row.getMac()).setRecordTime(row.getRecordTime())
                        .setTagId(row.getTagId()).setEnterpriseId(row.getGroupId())
                        .setIsOnBusinessTime(Boolean.TRUE.equals(row.getIsOnBusinessTime()) ? 1 : 0);
                details.add(detail);
                bySecond.put(second, detail);
            }
            detail.setInCount(detail.getInCount() + Objects.requireNonNullElse(row.getInCount1(), 0))
                    .setOutCount(detail.getOutCount() + Objects.requireNonNullElse(row.getOutCount1(), 0));
        }
        return details;
    }
}
