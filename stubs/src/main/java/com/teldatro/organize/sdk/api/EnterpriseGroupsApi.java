package com.teldatro.organize.sdk.api;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.mo.EnterpriseGroupMo;

import java.util.List;

/**
 * 组织服务 企业接口
 * <p>
 * Stand-in for the organisation service's SDK interface, written from the program's calls. Bean:
 * EnterpriseGroupsApiStandIn.
 */
public interface EnterpriseGroupsApi {

    BaseResult<List<EnterpriseGroupMo>> getEnterpriseByIdsApi(List<Integer> ids);

    /**
     * 企业已开通的能力 (capability codes)
     */
    BaseResult<List<Integer>> getCapabilitiesByEnterpriseId(Integer enterpriseId);
}
