package com.teldatro.passenger.support;

import java.util.List;
import java.util.Map;

/**
 * Lookups of departments, tags and business times; most take enterpriseId and userId alongside the
 * ids.
 */
public interface DepartmentRepository {


    /**
     * 根据组织id和用户id获取部门id
     * @param orgId
     * @param userId
     * @param enterpriseId
     * @return
     */
    List<Integer> getDepIdsByOrgIdAndUserId(Integer orgId, Integer userId, Integer enterpriseId);

    /**
     * 根据组织id和用户id获取部门id、名称
     * @param orgId
     * @param userId
     * @param enterpriseId
     * @return
     */
    List<SimpleOrgNode> listSimpleDepByOrgIdAndUserId(Integer orgId, Integer userId, Integer enterpriseId);

    /**
     * 根据部门id列表获取公司id
     * @param depIds
     * @return
     */
    Integer getEnterpriseId(List<Integer> depIds);

    /**
     * Takes a list of org ids despite the singular parameter name.
     */
    List<SubjectDepartment> getOrgDepartments(List<Integer> orgId, Integer enterpriseId, Integer userId);

    /**
     * 组织下包含的部门
     * @param orgIds
     * @param userId
     */
    List<Department> getDepartments(List<Integer> orgIds, Integer enterpriseId, Integer userId);


    /**
     * 根据标签id获取部门集标签id
     * @param enterpriseId
     * @param tagIds
     * @param userId
     * @return
     */
    List<DepartmentTag> getTagsAndDeptListByTags(Integer enterpriseId, List<Integer> tagIds, Integer userId);

    /**
     * 根据部门id获取部门id
     * @param deptIdsStr
     * @return
     */
    List<Integer> getDepIdsByIdStr(String deptIdsStr);

    /**
     * Adds enterprise and user ids to the single-argument form; differing arity keeps the
     * overloads unambiguous.
     */
    List<Integer> getDepIdsByIdStr(String deptIdsStr, Integer enterpriseId, Integer userId);

    List<SubjectDepartment> getSubjectDepartments(String deptIds, Integer orgId, Integer enterpriseId, boolean flag);


    /**
     * Overloads getDepartments(List, Integer, Integer); a literal null first argument needs a cast
     * to choose between them.
     */
    List<Department> getDepartments(String deptIds, Integer enterpriseId, Integer userId);

    List<Department> getDepsByIdStr(String deptIdsStr);

    List<Department> getUserPrivilegeDepsByLocation(List<String> location, Integer enterpriseId, Integer userId);


    /**
     * 根据标签Id，获取其下的店铺列表
     * @param enterpriseId
     * @param userId
     * @param tagIds
     * @return
     */
    List<Department> listDepartmentByUserTagIds(Integer enterpriseId, Integer userId, List<Integer> tagIds);

    List<Integer> getDepIdsByOrgIds(List<Integer> orgIds);

    List<Integer> getStoreTagIdsByParentId(Integer tagId);


    /**
     * 根据组织id去除权限控制后所有下级门店
     * @param depIds
     * @return
     */
    List<Department> listByIds(List<Integer> depIds);

     Department getById(Integer depId);

    /**
     * 在营门店
     * @param depIdLst
     * @return
     */
    List<Integer> getInOperationDepIds(List<Integer> depIdLst);

    /**
     * 根据组织节点获取区域级别信息
     * @param enterpriseId
     * @param subjectIds
     * @return
     */
    List<SubjectDepartment> listDepartmentAreaByDepIds(Integer enterpriseId, List<Integer> subjectIds);


    /**
     * Both period bounds come back as strings in BusinessFromToTime, not parsed times.
     */
    List<BusinessFromToTime> getBusinessTimePeriod(Integer enterpriseId, String factToDate);

    /**
     * 查询客流门店地图省赋值情况
     *
     * @param userId
     * @param enterpriseId
     * @return
     */
    Map<Province, List<SimpleOrgNode>> getProvinceDeps(Integer enterpriseId, Integer userId);

    List<Integer> getBusinessTimeDaily(Integer enterpriseId, String periodDate);


    List<Integer> getDepIdsByEnterpriseId(Integer enterpriseId);

    List<Integer> getDepIdsByShopStatus(List<Integer> depIds, String shopStatus);

    Map<Integer, String> getDepIdAndNameMapById(String depIds);

    SubjectDepartment getDepAreaInfo(Integer subjectId);

    /**
     * Overloads getEnterpriseId(List); a bare null argument is ambiguous and will not compile
     * without a cast.
     */
    Integer getEnterpriseId(Integer subjectId);
}
