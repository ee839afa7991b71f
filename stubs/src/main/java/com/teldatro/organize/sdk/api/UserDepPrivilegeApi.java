package com.teldatro.organize.sdk.api;

import com.teldatro.organize.common.base.BaseResult;

import java.util.List;

/**
 * 组织服务 用户门店权限接口
 * <p>
 * Stand-in for the organisation service's SDK interface, written from the program's calls. Bean:
 * UserDepPrivilegeApiStandIn.
 */
public interface UserDepPrivilegeApi {

    BaseResult<List<Integer>> getPrivilegeDepIdByUserIdAndGroupId(Integer userId, Integer groupId, Boolean flag);
}
