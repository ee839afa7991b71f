/*
 * Wraps the enterprise-groups client so callers get enterprise groups by id, either as a list or
 * keyed by id. getEnterpriseGroupMap builds on getEnterpriseByIds. Failures and empty input become
 * empty collections instead of null.
 */
package com.teldatro.passenger.feign;

import com.alibaba.fastjson.JSONObject;
import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.mo.EnterpriseGroupMo;
import com.teldatro.organize.sdk.api.EnterpriseGroupsApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class EnterpriseGroupsFeign {

    private static final Logger log = LoggerFactory.getLogger(EnterpriseGroupsFeign.class);

    @Resource
    private EnterpriseGroupsApi enterpriseGroupsApi;

    /**
     * An empty id list skips the call. A null response, an error flag, null data or an exception
     * all return the same empty list.
     */
    public List<EnterpriseGroupMo> getEnterpriseByIds(List<Integer> enterpriseIds) {
        List<EnterpriseGroupMo> result = new ArrayList<>();

        if (CollectionUtils.isEmpty(enterpriseIds)) {
            return result;
        }

        try {
            BaseResult<List<EnterpriseGroupMo>> baseRes = enterpriseGroupsApi.getEnterpriseByIdsApi(enterpriseIds);
            log.info("getEnterpriseByIdsApi baseRes:{}", JSONObject.toJSONString(baseRes));
            if (!Objects.nonNull(baseRes) || baseRes.getIsError() || Objects.isNull(baseRes.getData())) {
                return result;
            }
            return baseRes.getData();
        } catch (Exception e) {
            log.error("getEnterpriseByIdsApi fail", e);
            return result;
        }
    }

    /**
     * Reuses getEnterpriseByIds, then indexes the groups by getId. For example, groups with ids 5
     * and 9 become {5=..., 9=...}.
     */
    public Map<Integer,EnterpriseGroupMo> getEnterpriseGroupMap(List<Integer> enterpriseIds){
        Map<Integer,EnterpriseGroupMo> result = new HashMap<>();
        if (CollectionUtils.isEmpty(enterpriseIds)) {
            return result;
        }

        List<EnterpriseGroupMo> enterpriseGroupMoList = getEnterpriseByIds(enterpriseIds);
        if (CollectionUtils.isEmpty(enterpriseGroupMoList)) {
            return result;
        }

        // Collectors.toMap throws IllegalStateException if two groups share an id, so the remote
        // list must not contain duplicate ids.
        return enterpriseGroupMoList.stream().collect(Collectors.toMap(EnterpriseGroupMo::getId, e -> e));
    }
}
