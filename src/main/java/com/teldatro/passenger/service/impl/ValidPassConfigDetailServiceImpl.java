/*
 * Handles the detail rows of valid-pass configurations, keyed by the parent configuration id. It
 * offers lookup and removal for one id or many. Unlike the other services, no isDelete filter is
 * applied here.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.ValidPassConfigDetailMapper;
import com.teldatro.passenger.model.ValidPassConfigDetailModel;
import com.teldatro.passenger.service.ValidPassConfigDetailService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 有效通过明细配置(ValidPassConfigDetail)表接口实现类
 * </p>
 */
@Service
public class ValidPassConfigDetailServiceImpl extends ServiceImpl<ValidPassConfigDetailMapper, ValidPassConfigDetailModel> implements ValidPassConfigDetailService {

    @Override
    public List<ValidPassConfigDetailModel> listByConfigIds(List<Long> configIds) {
        // A null or empty id list returns a new empty list without querying, so callers always
        // receive a list.
        if (configIds != null && !configIds.isEmpty()) {
            return lambdaQuery()
                    .in(ValidPassConfigDetailModel::getValidPassConfigId, configIds)
                    .list();
        }
        return new ArrayList<>();
    }

    @Override
    public boolean removeByConfigId(Long configId) {
        // A null id returns false without touching the table.
        if (configId == null) {
            return false;
        }
        // remove() reports true only when at least one row was removed. A configuration with no
        // detail rows therefore gives false even though nothing failed.
        return lambdaUpdate()
                .eq(ValidPassConfigDetailModel::getValidPassConfigId, configId)
                .remove();
    }

    @Override
    public boolean removeByConfigIds(List<Long> configIds) {
        // A null or empty list returns false. Otherwise the result is true only if some matching
        // rows were removed.
        if (configIds != null && !configIds.isEmpty()) {
            return lambdaUpdate()
                    .in(ValidPassConfigDetailModel::getValidPassConfigId, configIds)
                    .remove();
        }
        return false;
    }
}
