package com.teldatro.privilege.api;

import com.teldatro.privilege.response.BaseResult;

/**
 * 权限服务 用户接口
 * <p>
 * Stand-in for the privilege service's SDK interface, written from the program's calls. Bean:
 * UserApiStandIn.
 */
public interface UserApi {

    BaseResult<Boolean> isSuperAdmin(Integer userId, Integer enterpriseId);
}
