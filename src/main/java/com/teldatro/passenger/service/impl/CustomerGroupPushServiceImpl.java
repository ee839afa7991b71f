/*
 * Records which hour of passenger-flow data should be computed, keyed by enterprise, department,
 * record hour and the hour the push is filed under. updateCustomerGroupPush chooses the filing
 * hour from the current clock. merge then inserts a row only when getUniquePo finds no identical
 * one, so repeated calls for the same hour add nothing.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.CustomerGroupPushMapper;
import com.teldatro.passenger.model.CustomerGroupPushModel;
import com.teldatro.passenger.service.CustomerGroupPushService;
import com.teldatro.passenger.util.TimeUtils;

import java.util.Date;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("customerGroupPushService")
public class CustomerGroupPushServiceImpl extends ServiceImpl<CustomerGroupPushMapper, CustomerGroupPushModel> implements CustomerGroupPushService {

    private static final Logger log = LoggerFactory.getLogger(CustomerGroupPushServiceImpl.class);


    /**
     * @param enterpriseId 企业id
     * @param depId        部门id
     * @param recordTime   时间(客流组件)
     * @description: 更新客流组件计算时间
     */
    @Override
    public boolean updateCustomerGroupPush(Integer enterpriseId, Integer depId, Date recordTime) {

        // 判空
        if (enterpriseId == null || depId == null || recordTime == null) {
            // Missing input is the only case that returns false; a later failed insert is logged
            // but still reports true.
            return false;
        }
        Date recordHourDate = TimeUtils.getHourDate(recordTime);
        // 获取当前时间前一小时
        Date realTime = new Date();
        Date realHourDate = TimeUtils.getHourDate(realTime);
        Date realPreviousHourDate = TimeUtils.reduceOneHour(realHourDate);
        // 记录属于前一小时且当前分钟数小于6时, 以前一小时作为实际时间
        if (Objects.equals(recordHourDate, realPreviousHourDate) && TimeUtils.getMinute(realTime) < 6) {
            merge(enterpriseId, depId, recordHourDate, realPreviousHourDate);
            return true;
        }
        merge(enterpriseId, depId, recordHourDate, realHourDate);
        return true;
    }


    /**
     * Inserts only when no row has all four values; an exception from save is caught and logged,
     * so the caller still gets true.
     */
    private void merge(Integer enterpriseId, Integer depId, Date recordTime, Date realTime) {
        CustomerGroupPushModel po = this.getUniquePo(enterpriseId, depId, recordTime, realTime);
        if (po == null) {
            po = new CustomerGroupPushModel()
                    .setEnterpriseId(enterpriseId)
                    .setDepId(depId)
                    .setRecordTime(recordTime)
                    .setRealTime(realTime);
            try {
                this.save(po);
            } catch (Exception e) {
                log.warn("保存失败", e);
            }
        }
    }

    private CustomerGroupPushModel getUniquePo(Integer enterpriseId, Integer depId, Date recordTime, Date realTime) {
        QueryWrapper<CustomerGroupPushModel> wrapper = new QueryWrapper<>();
        // All four columns must match, so the same record hour filed under a different real hour
        // counts as a separate row.
        wrapper.lambda()
                .eq(CustomerGroupPushModel::getEnterpriseId, enterpriseId)
                .eq(CustomerGroupPushModel::getDepId, depId)
                .eq(CustomerGroupPushModel::getRecordTime, recordTime)
                .eq(CustomerGroupPushModel::getRealTime, realTime);
        return this.getOne(wrapper);
    }

}
