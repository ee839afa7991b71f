package com.teldatro.organize.sdk.api;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.mo.DepIdsAndUserMo;
import com.teldatro.organize.common.model.mo.UserIdAndOrgIdMo;
import com.teldatro.organize.common.model.pojo.DepartmentPojo;

import java.util.List;
import java.util.Map;

/**
 * 组织服务 用户门店接口
 * <p>
 * Stand-in for the organisation service's SDK interface, written from the program's calls. Bean:
 * UserDepartmentApiStandIn.
 */
public interface UserDepartmentApi {

    BaseResult<Map<Integer, String>> getDepartmentByUserIdAndOrgId(UserIdAndOrgIdMo mo);

    BaseResult<List<Integer>> getDepIdsByOrganizeIds(DepIdsAndUserMo mo);

    BaseResult<DepartmentPojo> getDepartmentById(Integer id);
}
