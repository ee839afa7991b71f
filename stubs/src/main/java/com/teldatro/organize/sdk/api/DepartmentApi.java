package com.teldatro.organize.sdk.api;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.pojo.DepartmentPojo;

import java.util.List;

/**
 * 组织服务 门店接口
 * <p>
 * Stand-in for the organisation service's SDK interface, written from the program's calls. Bean:
 * DepartmentApiStandIn.
 */
public interface DepartmentApi {

    BaseResult<List<Integer>> getDeptByIdAndStatus(List<Integer> ids, String status);

    BaseResult<List<DepartmentPojo>> getDepartmentByIds(List<Integer> ids);

    BaseResult<DepartmentPojo> getDepartmentById(Integer id);

    BaseResult<List<Integer>> getDepIdsByEnterpriseId(Integer enterpriseId);
}
