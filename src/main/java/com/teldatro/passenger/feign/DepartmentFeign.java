/*
 * Wraps three remote organize-service clients for department lookups by user, organization,
 * enterprise or department id. Most methods skip the remote call when a required argument is null
 * or empty, returning an empty collection, or null for the single-department lookup. A remote
 * BaseResult is unwrapped only when it is non-null, not flagged as an error and carries data;
 * otherwise a fresh empty value is returned. The class holds no state beyond the injected clients,
 * only the user-and-organization lookup is cached, and getLocalDate falls back to the current time
 * instead.
 */
package com.teldatro.passenger.feign;

import com.alibaba.fastjson.JSONObject;
import com.alicp.jetcache.anno.Cached;
import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.mo.DepIdsAndUserMo;
import com.teldatro.organize.common.model.mo.UserIdAndOrgIdMo;
import com.teldatro.organize.common.model.pojo.DepartmentPojo;
import com.teldatro.organize.sdk.api.DepartmentApi;
import com.teldatro.organize.sdk.api.UserDepPrivilegeApi;
import com.teldatro.organize.sdk.api.UserDepartmentApi;
import com.teldatro.pojo.dto.DepartmentDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DepartmentFeign {
    private static final Logger log = LoggerFactory.getLogger(DepartmentFeign.class);

    @Resource
    private UserDepartmentApi userDepartmentApi;

    @Resource
    private DepartmentApi departmentApi;

    @Resource
    private UserDepPrivilegeApi userDepPrivilegeApi;


    /**
     * JetCache keeps results for 60 * 5 = 300 seconds per argument combination. An empty map from
     * a failed call is cached like any other result, so a remote outage can hide departments for
     * up to five minutes.
     */
    @Cached(expire = 60 * 5)
    public Map<Integer, String> listSimpleDepartmentByOrgIdAndUserId(Integer orgId, Integer userId, Integer enterpriseId) {
        if (Objects.isNull(orgId) || Objects.isNull(userId) || Objects.isNull(enterpriseId)) {
            return new HashMap<>();
        }
        UserIdAndOrgIdMo param = new UserIdAndOrgIdMo();
        // The enterprise id is sent as the group id.
        param.setGroupId(enterpriseId);
        param.setOrganizeId(orgId);
        param.setUserId(userId);

        BaseResult<Map<Integer, String>> departmentRes = userDepartmentApi.getDepartmentByUserIdAndOrgId(param);
        if (departmentRes != null && !departmentRes.getIsError() && departmentRes.getData() != null) {
            return departmentRes.getData();
        }

        return new HashMap<>();
    }

    /**
     * 根据组织ids和用户id，获取部门id
     */
    public List<Integer> getDepIdsByOrganizeIds(List<Integer> orgIds, Integer userId, Integer enterpriseId) {
        if (CollectionUtils.isEmpty(orgIds) || Objects.isNull(userId) || Objects.isNull(enterpriseId)) {
            return new ArrayList<>();
        }
        DepIdsAndUserMo param = new DepIdsAndUserMo();
        // Organization ids are sent as one comma-joined string, so [3, 7] becomes "3,7".
        param.setOrganizeId(StringUtils.join(orgIds, ","));
        param.setUserGroupId(enterpriseId);
        param.setUserId(userId);

        BaseResult<List<Integer>> depIdsRes = userDepartmentApi.getDepIdsByOrganizeIds(param);
        if (depIdsRes != null && !depIdsRes.getIsError() && depIdsRes.getData() != null) {
            return depIdsRes.getData();
        }

        return new ArrayList<>();
    }

    public DepartmentDto getById(Integer id) {
        if (id == null) {
            // Null, not an empty DTO, signals both a missing id and a failed or empty lookup, so
            // callers must null-check.
            return null;
        }
        BaseResult<DepartmentPojo> departmentRes = userDepartmentApi.getDepartmentById(id);
        if (departmentRes != null && !departmentRes.getIsError() && departmentRes.getData() != null) {
            return copyDepartmentPojo2Dto(departmentRes.getData());
        }

        return null;
    }

    /**
     * Only these nine fields are copied into the DTO.
     */
    private DepartmentDto copyDepartmentPojo2Dto(DepartmentPojo departmentPojo) {
        // Each setter returns the DTO, so the copy is built and returned in one chained
        // expression.
        return new DepartmentDto()
                .setId(departmentPojo.getId())
                .setName(departmentPojo.getName())
                .setShopId(departmentPojo.getShopId())
                .setGroupId(departmentPojo.getGroupId())
                .setOrganizeId(departmentPojo.getOrganizeId())
                .setCreateTime(departmentPojo.getCreateTime())
                .setProvinceCode(departmentPojo.getProvinceCode())
                .setProvinceName(departmentPojo.getProvinceName())
                .setBusinessTimeList(departmentPojo.getBusinessTimeList());
    }

    /**
     * The stores among the ids; an empty list when none is given or the remote call fails.
     */
    public List<DepartmentDto> getByIds(List<Integer> departmentIds) {
        if (CollectionUtils.isEmpty(departmentIds)) {
            return new ArrayList<>();
        }
        BaseResult<List<DepartmentPojo>> res = departmentApi.getDepartmentByIds(departmentIds);
        if (res != null && !res.getIsError() && res.getData() != null) {
            // One DTO is made per returned record, in the order the remote service gives them; ids
            // it does not return are simply absent.
            return res.getData().stream().map(this::copyDepartmentPojo2Dto).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    public List<Integer> getDepIdsByIdsAndStatus(List<Integer> departmentIds, String status) {
        // A blank status skips the remote call, just as an empty id list does.
        if (CollectionUtils.isEmpty(departmentIds) || StringUtils.isBlank(status)) {
            return new ArrayList<>();
        }
        BaseResult<List<Integer>> depIdsRes = departmentApi.getDeptByIdAndStatus(departmentIds, status);
        if (depIdsRes != null && !depIdsRes.getIsError() && depIdsRes.getData() != null) {
            return depIdsRes.getData();
        }

        return new ArrayList<>();
    }

    public Map<Integer, String> getDepIdAndNamesByDepIds(List<Integer> departmentIds) {
        Map<Integer, String> result = new HashMap<>();
        if (CollectionUtils.isEmpty(departmentIds)) {
            return result;
        }
        try {
            BaseResult<List<DepartmentPojo>> baseRes = departmentApi.getDepartmentByIds(departmentIds);
            // The whole remote response is logged at info level before it is checked.
            log.info("getDepartmentByIds baseRes:{}", JSONObject.toJSONString(baseRes));
            if (!Objects.nonNull(baseRes) || baseRes.getIsError() || !Objects.nonNull(baseRes.getData())) {
                return result;
            }
            List<DepartmentPojo> data = baseRes.getData();
            if (!CollectionUtils.isNotEmpty(data)) {
                return result;
            }
            // Collectors.toMap throws on a repeated id or a null name. The catch below turns that,
            // like any remote failure, into an empty map rather than a partial one.
            return data.stream().collect(Collectors.toMap(DepartmentPojo::getId, DepartmentPojo::getName));
        } catch (Exception e) {
            log.error("getDepartmentByIds fail", e);
            return result;
        }
    }

    /**
     * Unlike the other lookups, this checks neither the input nor the error flag. It returns the
     * department's local time when present and otherwise the JVM's current time.
     */
    public Date getLocalDate(Integer departmentId) {
        BaseResult<DepartmentPojo> res = departmentApi.getDepartmentById(departmentId);
        if(res != null && res.getData() != null && res.getData().getLocalTime() != null){
            return res.getData().getLocalTime();
        }
        return new Date();
    }

    public List<Integer> getDepIdsByEnterpriseId(Integer enterpriseId) {
        List<Integer> depIds = new ArrayList<>();
        if (Objects.isNull(enterpriseId)) {
            return depIds;
        }
        BaseResult<List<Integer>> res = departmentApi.getDepIdsByEnterpriseId(enterpriseId);
        if (res != null && !res.getIsError() && res.getData() != null) {
            // The remote list is returned as is; the initial empty list serves only as the
            // fallback.
            depIds = res.getData();
        }
        return depIds;
    }


    public List<Integer> getUASIds(Integer enterpriseId, Integer userId) {
        if(Objects.isNull(enterpriseId)
                || Objects.isNull(userId)){
            return new ArrayList<>();
        }
        BaseResult<List<Integer>> res = userDepPrivilegeApi
                .getPrivilegeDepIdByUserIdAndGroupId(userId,enterpriseId,false);
        if(res != null && !res.getIsError()
                && com.baomidou.mybatisplus.core.toolkit.CollectionUtils.isNotEmpty(res.getData())){
            return res.getData();
        }
        return new ArrayList<>();
    }
}
