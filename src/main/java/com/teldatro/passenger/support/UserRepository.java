package com.teldatro.passenger.support;

import java.util.List;

/**
 * Department membership checks for one user, each scoped by a role id.
 */
public interface UserRepository {


    /**
     * 用户是否有当前机构
     * @param userId 用户id
     * @param departmentId 机构id
     * @param roleId 角色id
     */
    boolean userHaveDepId(Integer userId,Integer departmentId,Integer roleId);

    /**
     * 用户有哪些机构
     * @param userId 用户id
     * @param departmentIds 机构id列表
     * @param roleId 角色id
     */
    List<Integer> userHaveDepIds(Integer userId,List<Integer> departmentIds,Integer roleId);
}
