/*
 * Turns the organisation service's list of capability integers for an enterprise into
 * EnterpriseCapability entities, one per integer and in the order received.
 */
package com.teldatro.passenger.repository.impl;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.sdk.api.EnterpriseGroupsApi;
import com.teldatro.passenger.core.entity.EnterpriseCapability;
import com.teldatro.passenger.core.entity.EnterpriseCapabilityRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 企业能力仓储: the capabilities an enterprise has opened, as the organisation service knows them.
 */
@Service("enterpriseCapabilityRepository")
public class EnterpriseCapabilityRepositoryImpl implements EnterpriseCapabilityRepository {

    @Resource
    private EnterpriseGroupsApi enterpriseGroupsApi;

    /**
     * Never null: an error of the organisation service gives an empty list.
     */
    @Override
    public List<EnterpriseCapability> listByEnterpriseId(Integer enterpriseId) {
        // A null id returns a new empty list without calling the organisation service.
        if (enterpriseId == null) {
            return new ArrayList<>();
        }
        BaseResult<List<Integer>> res = enterpriseGroupsApi.getCapabilitiesByEnterpriseId(enterpriseId);
        // A null reply, a set error flag and null data all give a new empty list, so callers see a
        // failure the same way as an enterprise with no capabilities.
        if (res == null || res.getIsError() || res.getData() == null) {
            return new ArrayList<>();
        }
        // Only the capability field is set on each entity, and duplicate integers stay as separate
        // entries.
        return res.getData().stream().map(capability -> new EnterpriseCapability().setCapability(capability))
                .collect(Collectors.toList());
    }

    @Override
    public List<Integer> getEnterpriseIdsByFlowTypeId(Integer flowType) {
        throw new UnsupportedOperationException();
    }
}
