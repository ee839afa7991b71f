/*
 * Stores valid-pass configurations per department and decides whether a passenger record counts as
 * valid. isValid loads the department's live configuration and enforces its minimum stay time. It
 * then fetches the detail rows from ValidPassConfigDetailService and rejects any record whose
 * clock time and age both fall inside one of those rows. Also provides paging by department and
 * listing of configurations by enterprise and department.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.teldatro.passenger.mapper.ValidPassConfigMapper;
import com.teldatro.passenger.model.BaseModel;
import com.teldatro.passenger.model.ValidPassConfigDetailModel;
import com.teldatro.passenger.model.ValidPassConfigModel;
import com.teldatro.passenger.service.ValidPassConfigDetailService;
import com.teldatro.passenger.service.ValidPassConfigService;
import com.teldatro.passenger.util.TimeUtils;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 有效通过配置表(ValidPassConfig)表接口实现类
 * </p>
 */
@Service
public class ValidPassConfigServiceImpl extends ServiceImpl<ValidPassConfigMapper, ValidPassConfigModel> implements ValidPassConfigService {

    @Resource
    private ValidPassConfigDetailService validPassConfigDetailService;

    @Override
    public Page<ValidPassConfigModel> pageByDepIds(List<Integer> depIds, Integer pageNum, Integer pageSize) {
        // The page is built before the empty check, so an empty department list still returns a
        // page with the requested number and size but no records.
        Page<ValidPassConfigModel> page = new Page<>(pageNum, pageSize);
        if (CollectionUtils.isEmpty(depIds)) {
            return page;
        }
        return lambdaQuery()
                .in(ValidPassConfigModel::getDepId, depIds)
                .eq(ValidPassConfigModel::getIsDelete, false)
                .page(page);
    }

    @Override
    public List<ValidPassConfigModel> listAllByDepIds(Integer enterpriseId, List<Long> depIds) {
        // Returns null, not an empty list, for a null or empty department list, so callers must
        // check for it. This listing applies no isDelete filter.
        if (depIds == null || CollectionUtils.isEmpty(depIds)) {
            return null;
        }

        return lambdaQuery()
                .eq(BaseModel::getEnterpriseId, enterpriseId)
                .in(ValidPassConfigModel::getDepId, depIds)
                .list();
    }

    @Override
    public boolean isValid(Integer enterpriseId, Integer depId, Date recordTime, Integer stayTime, Integer age) {
        // Any null argument makes the record invalid.
        if (null == enterpriseId || null == depId || null == recordTime || null == stayTime || null == age) {
            return false;
        }

        // MyBatis-Plus one() throws if more than one row matches, so at most one live
        // configuration may exist per enterprise and department.
        ValidPassConfigModel validPassConfig = lambdaQuery()
                .eq(BaseModel::getEnterpriseId, enterpriseId)
                .eq(ValidPassConfigModel::getDepId, depId)
                .eq(ValidPassConfigModel::getIsDelete, false)
                .one();

        // With no configuration for the department, every record is valid.
        if (validPassConfig == null) {
            return true;
        }

        // A stay shorter than the configured minimum is invalid. With a minimum of 5, a stayTime
        // of 3 returns false and a stayTime of 5 passes.
        if (stayTime.compareTo(validPassConfig.getStayTime()) < 0) {
            return false;
        }

        List<ValidPassConfigDetailModel> validPassConfigDetailModels = validPassConfigDetailService.listByConfigIds(Lists.newArrayList(validPassConfig.getId()));
        // A configuration without detail rows applies only the stay-time rule.
        if (CollectionUtils.isEmpty(validPassConfigDetailModels)) {
            return true;
        }

        // 落在任一明细配置的时间段和年龄段内则视为无效
        for (ValidPassConfigDetailModel validPassConfigDetailModel : validPassConfigDetailModels) {
            // Times are compared as strings, so 09:30 falls inside 09:00–18:00 by character order.
            // Both the time bounds and the age bounds are inclusive: age 12 with a range of 0–12
            // at 09:30 is invalid.
            String recordTimeStr = TimeUtils.formatDate(recordTime, "HH:mm");
            if (recordTimeStr.compareTo(validPassConfigDetailModel.getFromTime()) >= 0 && recordTimeStr.compareTo(validPassConfigDetailModel.getToTime()) <= 0
                    && age.compareTo(validPassConfigDetailModel.getFromAge()) >= 0 && age.compareTo(validPassConfigDetailModel.getToAge()) <= 0) {
                return false;
            }
        }

        // A record that falls inside no detail row's time and age range is valid.
        return true;
    }
}
