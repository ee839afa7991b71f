package com.teldatro.passenger.repository.impl;

import com.teldatro.passenger.feign.DepartmentFeign;
import com.teldatro.passenger.support.BusinessFromToTime;
import com.teldatro.passenger.support.Department;
import com.teldatro.passenger.support.DepartmentRepository;
import com.teldatro.passenger.support.DepartmentTag;
import com.teldatro.passenger.support.Province;
import com.teldatro.passenger.support.SimpleOrgNode;
import com.teldatro.passenger.support.SubjectDepartment;
import com.teldatro.passenger.util.TimeUtils;
import com.teldatro.pojo.BusinessTimePojo;
import com.teldatro.pojo.dto.DepartmentDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * Departments (stores) as the organisation service gives them through DepartmentFeign; business
 * hours and province come with the store. Methods that nothing calls throw
 * UnsupportedOperationException unless DepartmentFeign has the same lookup.
 */
@Repository("departmentRepository")
public class DepartmentRepositoryImpl implements DepartmentRepository {

    @Resource
    private DepartmentFeign departmentFeign;

    @Override
    public List<Integer> getDepIdsByOrgIdAndUserId(Integer orgId, Integer userId, Integer enterpriseId) {
        return departmentFeign.getDepIdsByOrganizeIds(Collections.singletonList(orgId), userId, enterpriseId);
    }

    @Override
    public List<SimpleOrgNode> listSimpleDepByOrgIdAndUserId(Integer orgId, Integer userId, Integer enterpriseId) {
        return departmentFeign.listSimpleDepartmentByOrgIdAndUserId(orgId, userId, enterpriseId).entrySet().stream()
                .map(e -> new SimpleOrgNode().setId(e.getKey()).setName(e.getValue())).collect(Collectors.toList());
    }

    @Override
    public Integer getEnterpriseId(List<Integer> depIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<SubjectDepartment> getOrgDepartments(List<Integer> orgId, Integer enterpriseId, Integer userId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Department> getDepartments(List<Integer> orgIds, Integer enterpriseId, Integer userId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<DepartmentTag> getTagsAndDeptListByTags(Integer enterpriseId, List<Integer> tagIds, Integer userId) {
        throw new UnsupportedOperationException();
    }

    /**
     * The ids of a comma-joined list that name an existing store, in the order given; parts that
     * are not numbers are skipped.
     */
    @Override
    public List<Integer> getDepIdsByIdStr(String deptIdsStr) {
        List<Integer> ids = parseIds(deptIdsStr);
        List<Integer> found = departmentFeign.getByIds(ids).stream().map(DepartmentDto::getId).collect(Collectors.toList());
        return ids.stream().filter(found::contains).distinct().collect(Collectors.toList());
    }

    @Override
    public List<Integer> getDepIdsByIdStr(String deptIdsStr, Integer enterpriseId, Integer userId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<SubjectDepartment> getSubjectDepartments(String deptIds, Integer orgId, Integer enterpriseId, boolean flag) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Department> getDepartments(String deptIds, Integer enterpriseId, Integer userId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Department> getDepsByIdStr(String deptIdsStr) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Department> getUserPrivilegeDepsByLocation(List<String> location, Integer enterpriseId, Integer userId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Department> listDepartmentByUserTagIds(Integer enterpriseId, Integer userId, List<Integer> tagIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Integer> getDepIdsByOrgIds(List<Integer> orgIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Integer> getStoreTagIdsByParentId(Integer tagId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Department> listByIds(List<Integer> depIds) {
        return departmentFeign.getByIds(depIds).stream().map(this::dto2Domain).collect(Collectors.toList());
    }

    /**
     * Null when the store is not found.
     */
    @Override
    public Department getById(Integer depId) {
        DepartmentDto dto = departmentFeign.getById(depId);
        return dto == null ? null : dto2Domain(dto);
    }

    @Override
    public List<Integer> getInOperationDepIds(List<Integer> depIdLst) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<SubjectDepartment> listDepartmentAreaByDepIds(Integer enterpriseId, List<Integer> subjectIds) {
        throw new UnsupportedOperationException();
    }

    /**
     * The callers pass a store id first. The store's business period on that day ("yyyy-MM-dd" or
     * "yyyy-MM-dd HH:mm:ss"), "HH:mm" to "HH:mm"; an empty list when the store has none that day.
     */
    @Override
    public List<BusinessFromToTime> getBusinessTimePeriod(Integer depId, String factToDate) {
        List<BusinessFromToTime> result = new ArrayList<>();
        BusinessTimePojo period = getBusinessTimeOfDay(depId, factToDate);
        if (period != null) {
            result.add(new BusinessFromToTime().setFromTime(period.getFromTime()).setToTime(period.getToTime()));
        }
        return result;
    }

    /**
     * The user's stores that have a province, grouped by province in store id order.
     */
    @Override
    public Map<Province, List<SimpleOrgNode>> getProvinceDeps(Integer enterpriseId, Integer userId) {
        Map<Province, List<SimpleOrgNode>> result = new LinkedHashMap<>();
        for (DepartmentDto dep : departmentFeign.getByIds(departmentFeign.getUASIds(enterpriseId, userId))) {
            if (StringUtils.isBlank(dep.getProvinceName())) {
                continue;
            }
            Province province = new Province().setCode(dep.getProvinceCode()).setName(dep.getProvinceName());
            result.computeIfAbsent(province, k -> new ArrayList<>()).add(new SimpleOrgNode().setId(dep.getId()).setName(dep.getName()));
        }
        return result;
    }

    /**
     * The callers pass a store id first. The whole hours of the store's business period on that day,
     * its last part hour included: "09:00" to "18:30" gives 9 to 18, "09:00" to "18:00" gives 9 to
     * 17. Every hour of the day when the store has no business period that day.
     */
    @Override
    public List<Integer> getBusinessTimeDaily(Integer depId, String periodDate) {
        List<Integer> hours = new ArrayList<>();
        int from = 0;
        int to = 24;
        BusinessTimePojo period = getBusinessTimeOfDay(depId, periodDate);
        if (period != null) {
            BusinessTimePojo hourPeriod = TimeUtils.getHourPeriod(period.getFromTime(), period.getToTime());
            from = Integer.parseInt(hourPeriod.getFromTime().substring(0, 2));
            to = Integer.parseInt(hourPeriod.getToTime().substring(0, 2));
        }
        for (int hour = from; hour < to; hour++) {
            hours.add(hour);
        }
        return hours;
    }

    @Override
    public List<Integer> getDepIdsByEnterpriseId(Integer enterpriseId) {
        return departmentFeign.getDepIdsByEnterpriseId(enterpriseId);
    }

    @Override
    public List<Integer> getDepIdsByShopStatus(List<Integer> depIds, String shopStatus) {
        return departmentFeign.getDepIdsByIdsAndStatus(depIds, shopStatus);
    }

    @Override
    public Map<Integer, String> getDepIdAndNameMapById(String depIds) {
        return departmentFeign.getDepIdAndNamesByDepIds(parseIds(depIds));
    }

    @Override
    public SubjectDepartment getDepAreaInfo(Integer subjectId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer getEnterpriseId(Integer subjectId) {
        throw new UnsupportedOperationException();
    }

    /**
     * The store's business period ("HH:mm" both) on the day of date; null when the store, its
     * business hours or a period for that day is missing, or date is not a date.
     */
    private BusinessTimePojo getBusinessTimeOfDay(Integer depId, String date) {
        DepartmentDto dep = departmentFeign.getById(depId);
        if (dep == null || CollectionUtils.isEmpty(dep.getBusinessTimeList()) || TimeUtils.timeStrToDate(date) == null) {
            return null;
        }
        BusinessTimePojo period = TimeUtils.getBusinessTimeByDate(dep.getBusinessTimeList(), date);
        if (StringUtils.isBlank(period.getFromTime()) || StringUtils.isBlank(period.getToTime())) {
            return null;
        }
        return period;
    }

    private List<Integer> parseIds(String idStr) {
        List<Integer> ids = new ArrayList<>();
        for (String part : StringUtils.split(StringUtils.defaultString(idStr), ',')) {
            if (StringUtils.isNumeric(part.trim())) {
                ids.add(Integer.valueOf(part.trim()));
            }
        }
        return ids;
    }

    private Department dto2Domain(DepartmentDto dto) {
        return new Department().setId(dto.getId()).setName(dto.getName()).setEnterpriseId(dto.getGroupId());
    }
}
