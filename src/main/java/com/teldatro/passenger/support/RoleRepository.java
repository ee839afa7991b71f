package com.teldatro.passenger.support;

import java.util.List;

public interface RoleRepository {

    /**
     * 根据id列表获取角色列表
     *
     * @param roleIds 角色id
     * @return 角色列表
     */
    List<Role> getRoleList(List<Integer> roleIds);

    /**
     * Takes a role id, not a group id, plus candidate user ids.
     */
    List<Integer> getHasRoleIdUserIdByGroupId(Integer roleId,List<Integer> userId);
}
