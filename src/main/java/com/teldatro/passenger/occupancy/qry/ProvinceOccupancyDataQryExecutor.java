/*
 * Builds per-province lists of department occupancy figures and merges them into one ordered list.
 * executeQry starts from the departments a user may see in an enterprise, grouped by province. It
 * loads their regional plans and today's hourly turnover rows in one batched call each, then
 * derives counts and rates per department. executeFauxQry instead reads stored rows for the
 * current formatted time and groups them by province name. fusionAndSortList combines results that
 * share a province name and orders them. Repositories arrive through setters and must be set
 * before the query methods run; most missing ones are logged and give an empty list.
 */
package com.teldatro.passenger.occupancy.qry;

import com.teldatro.passenger.common.util.NumberUtils;
import com.teldatro.passenger.occupancy.entity.DepartmentOccupancyData;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalHourly;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalHourlyRepository;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalPlan;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalPlanRepository;
import com.teldatro.passenger.occupancy.entity.ProvinceDepPeopleData;
import com.teldatro.passenger.occupancy.entity.ProvinceDepPeopleDataRepository;
import com.teldatro.passenger.occupancy.entity.ProvinceOccupancyData;
import com.teldatro.passenger.pojo.Authenticator;
import com.teldatro.passenger.support.DepartmentRepository;
import com.teldatro.passenger.support.Province;
import com.teldatro.passenger.support.SimpleOrgNode;
import com.teldatro.passenger.util.TimeUtils;
import com.teldatro.utils.DateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProvinceOccupancyDataQryExecutor {
    private static final Logger log = LoggerFactory.getLogger(ProvinceOccupancyDataQryExecutor.class);
    /**
     * None of these are set by a constructor, so they stay null until the matching setter is
     * called.
     */
    private DepartmentRepository departmentRepository;
    private OccupancyRegionalPlanRepository occupancyRegionalPlanRepository;
    private ProvinceDepPeopleDataRepository provinceDepPeopleDataRepository;
    private OccupancyRegionalHourlyRepository occupancyRegionalHourlyRepository;

    public void setDepartmentRepository(DepartmentRepository departmentRepository) {
        this.departmentRepository = departmentRepository;
    }

    public void setOccupancyRegionalPlanRepository(OccupancyRegionalPlanRepository occupancyRegionalPlanRepository) {
        this.occupancyRegionalPlanRepository = occupancyRegionalPlanRepository;
    }

    public void setProvinceDepPeopleDataRepository(ProvinceDepPeopleDataRepository provinceDepPeopleDataRepository) {
        this.provinceDepPeopleDataRepository = provinceDepPeopleDataRepository;
    }

    public void setOccupancyRegionalHourlyRepository(OccupancyRegionalHourlyRepository occupancyRegionalHourlyRepository) {
        this.occupancyRegionalHourlyRepository = occupancyRegionalHourlyRepository;
    }

    /**
     * Departments with no plan rows are dropped, and provinces left with no departments are
     * omitted from the result. Null ids also give an empty list.
     */
    public List<ProvinceOccupancyData> executeQry(Integer userId, Integer enterpriseId) {
        if (enterpriseId == null || userId == null) return new ArrayList<>();
        if (departmentRepository == null) {
            log.error("departmentRepository is null");
            return new ArrayList<>();
        }
        if (occupancyRegionalPlanRepository == null) {
            log.error("occupancyRegionalPlanRepository is null");
            return new ArrayList<>();
        }
        Map<Province, List<SimpleOrgNode>> provinceDeps = departmentRepository.getProvinceDeps(enterpriseId, userId);
        if (provinceDeps == null || provinceDeps.isEmpty()) return new ArrayList<>();
        List<ProvinceOccupancyData> res = new ArrayList<>();

        // 获取所有部门id
        List<Integer> depIds = provinceDeps.entrySet().stream().flatMap(e -> e.getValue().stream()).map(SimpleOrgNode::getId).collect(Collectors.toList());

        // 部门区域规划人数map<id, list<区域规划>>
        Map<Integer, List<OccupancyRegionalPlan>> depRegionalPlansMap = occupancyRegionalPlanRepository.listByDepIds(depIds).stream().collect(Collectors.groupingBy(OccupancyRegionalPlan::getDepId));

        // 查询数据库中所有部门当日周转使用统计数据
        Date now = Authenticator.getInstance().now();
        // The day window comes from Authenticator's current time, so hourly rows outside today are
        // not counted.
        Date startTime = TimeUtils.getStartTimeOfDay(now);
        Date endTime = TimeUtils.getEndTimeOfDay(now);
        // 部门周转人数map
        Map<Integer, List<OccupancyRegionalHourly>> depRegionalHourlyListMap = occupancyRegionalHourlyRepository.getOccupancyRegionalHourlyListByDepIds(depIds, startTime, endTime).stream().collect(Collectors.groupingBy(OccupancyRegionalHourly::getDepId));
        // Province order here follows the map from getProvinceDeps; fusionAndSortList sets the
        // final order.
        for (Map.Entry<Province, List<SimpleOrgNode>> entry : provinceDeps.entrySet()) {
            Province province = entry.getKey();
            List<SimpleOrgNode> dep = entry.getValue();
            // 获得所有部门当日周转使用统计数据，当天
            List<DepartmentOccupancyData> departmentDataList = dep.stream().filter(d -> depRegionalPlansMap.containsKey(d.getId())).map(d -> {
                DepartmentOccupancyData departmentOccupancyData = new DepartmentOccupancyData();
                List<OccupancyRegionalPlan> occupancyRegionalPlans = Optional.ofNullable(depRegionalPlansMap.get(d.getId())).orElse(new ArrayList<>());

                // 部门规划总人数
                Integer peopleNum = occupancyRegionalPlans.stream().mapToInt(OccupancyRegionalPlan::getRegulation).sum();

                // 已占用的区域数
                Integer occupiedRegionNum = (int) occupancyRegionalPlans.stream().filter(p -> p.getRegulation() > 0).count();

                // 总区域数
                Integer regionNum = occupancyRegionalPlans.size();
                // For plans with regulations 4, 0 and 2: peopleNum is 6, occupiedRegionNum is 2
                // and regionNum is 3, so calculateRate gets 2 and 3 with scale 2.
                BigDecimal occupancyRate = NumberUtils.calculateRate(occupiedRegionNum, regionNum, 2, false);

                // 部门当日翻台次数合计
                List<OccupancyRegionalHourly> occupancyRegionalHourlyList = Optional.ofNullable(depRegionalHourlyListMap.get(d.getId())).orElse(new ArrayList<>());
                // This sums turnover over every hourly row of today for the department; a
                // department without rows gets 0.
                Integer depTableTurnoverCount = occupancyRegionalHourlyList.stream().mapToInt(OccupancyRegionalHourly::getTableTurnoverCount).sum();
                // Turnover is divided by the region count, not by occupied regions, at scale 2.
                BigDecimal tableOverRate = NumberUtils.getDivide(depTableTurnoverCount, regionNum, 2);

                // 填充
                departmentOccupancyData.setDepId(d.getId());
                departmentOccupancyData.setDepName(d.getName());
                departmentOccupancyData.setPeopleNum(peopleNum);
                departmentOccupancyData.setOccupiedRegionNum(occupiedRegionNum);
                departmentOccupancyData.setRegionNum(regionNum);
                departmentOccupancyData.setOccupancyRate(occupancyRate);

                departmentOccupancyData.setTableTurnoverCount(depTableTurnoverCount);
                departmentOccupancyData.setTableOverRate(tableOverRate);
                return departmentOccupancyData;
            }).sorted(Comparator.comparing(DepartmentOccupancyData::getOccupancyRate).reversed()).collect(Collectors.toList());
            // A province whose departments all lack plans adds nothing to res.
            if (CollectionUtils.isNotEmpty(departmentDataList)) {
                ProvinceOccupancyData provinceOccupancyData = new ProvinceOccupancyData();
                provinceOccupancyData.setProvince(province);
                provinceOccupancyData.setDepartmentDataList(departmentDataList);
                res.add(provinceOccupancyData);
            }
        }
        return res;
    }

    /**
     * Reads stored figures whose time key equals the current time formatted with FORMAT_TIME. No
     * enterprise or user filter is applied.
     */
    public List<ProvinceOccupancyData> executeFauxQry() {
        List<ProvinceOccupancyData> result = new ArrayList<>();
        if (provinceDepPeopleDataRepository == null) {
            log.error("provinceDepPeopleDataRepository is null");
            return result;
        }
        String nowFormatTime = DateUtils.getNow(DateUtils.FORMAT_TIME);
        List<ProvinceDepPeopleData> provinceDepPeopleDataList = provinceDepPeopleDataRepository.listByNowFormatTime(nowFormatTime);
        if (CollectionUtils.isEmpty(provinceDepPeopleDataList)) return result;
        // Collectors.groupingBy rejects null keys, so every row needs a province name. It returns
        // a HashMap, so province order here is unspecified.
        Map<String, List<ProvinceDepPeopleData>> map = provinceDepPeopleDataList.stream().collect(Collectors.groupingBy(ProvinceDepPeopleData::getProvinceName));
        for (Map.Entry<String, List<ProvinceDepPeopleData>> entry : map.entrySet()) {
            ProvinceOccupancyData provinceOccupancyData = new ProvinceOccupancyData();
            String provinceName = entry.getKey();
            List<ProvinceDepPeopleData> dataList = entry.getValue();
            // Only the name is known from these rows, so the code stays null; fusionAndSortList
            // matches provinces by name alone.
            Province province = new Province();
            province.setCode(null);
            province.setName(provinceName);
            provinceOccupancyData.setProvince(province);
            List<DepartmentOccupancyData> departmentDataList = dataList.stream().map(e -> {
                DepartmentOccupancyData departmentOccupancyData = new DepartmentOccupancyData();
                departmentOccupancyData.setDepId(e.getDepId());
                departmentOccupancyData.setDepName(e.getDepName());
                departmentOccupancyData.setPeopleNum(e.getPeopleNum());
                // Rates are rounded to two decimals by keep2Decimal; turnover count is not set on
                // this path.
                departmentOccupancyData.setOccupancyRate(NumberUtils.keep2Decimal(e.getOccupancyRate()));
                departmentOccupancyData.setTableOverRate(NumberUtils.keep2Decimal(e.getTableOverRate()));
                departmentOccupancyData.setRegionNum(e.getRegionalPlanNum());
                // The stored rate is treated as a percentage. For example, 7 plans at rate 50 give
                // 7 × 50 × 0.01 = 3.5, which HALF_UP rounds to 4. The double is turned into text
                // first, so BigDecimal gets its decimal form.
                departmentOccupancyData.setOccupiedRegionNum(new BigDecimal("" + e.getRegionalPlanNum() * e.getOccupancyRate().doubleValue() * 0.01).setScale(0, RoundingMode.HALF_UP).intValue());
                return departmentOccupancyData;
            }).collect(Collectors.toList());
            provinceOccupancyData.setDepartmentDataList(departmentDataList);
            result.add(provinceOccupancyData);
        }
        return result;
    }

    /**
     * Works for results of either query or both together. Every entry needs a province with a
     * non-null name, which both the grouping and the compareTo below rely on.
     */
    public List<ProvinceOccupancyData> fusionAndSortList(List<ProvinceOccupancyData> provinceOccupancyData) {
        List<ProvinceOccupancyData> res = new ArrayList<>();
        if (CollectionUtils.isEmpty(provinceOccupancyData)) return res;

        // 第一步：合并相同省份名称的对象
        provinceOccupancyData = provinceOccupancyData.stream()
                .collect(Collectors.groupingBy(data -> data.getProvince().getName()))
                .values()
                .stream()
                .map(list -> {
                    // The Province object of the first entry in each group is kept. Its code
                    // therefore depends on input order: a faux entry first gives a null code.
                    ProvinceOccupancyData combinedData = new ProvinceOccupancyData();
                    // 取第一个对象的省份信息
                    combinedData.setProvince(list.get(0).getProvince());
                    // 合并部门信息
                    List<DepartmentOccupancyData> combinedDepartmentDataList = list.stream()
                            .flatMap(data -> data.getDepartmentDataList().stream())
                            .collect(Collectors.toList());
                    // Department lists are joined in input order, without re-sorting or removing
                    // repeated department ids.
                    combinedData.setDepartmentDataList(combinedDepartmentDataList);
                    return combinedData;
                })
                .collect(Collectors.toList());

        // 第二步：根据省份名称进行排序
        res = provinceOccupancyData.stream().sorted((o1, o2) -> {
            // The three listed names come first, in this order. Other names follow in String
            // natural order, meaning UTF-16 code units, not locale collation. For example, input
            // ["北京", "A", "广东省"] sorts to 广东省, 北京, A.
            List<String> priorityProvinces = Arrays.asList("广东省", "上海", "北京");
            String name1 = o1.getProvince().getName();
            String name2 = o2.getProvince().getName();
            int index1 = priorityProvinces.indexOf(name1);
            int index2 = priorityProvinces.indexOf(name2);
            if (index1 != -1 && index2 != -1) {
                return Integer.compare(index1, index2);
            } else if (index1 != -1) {
                return -1;
            } else if (index2 != -1) {
                return 1;
            }
            return name1.compareTo(name2);
        }).collect(Collectors.toList());
        return res;
    }
}
