/*
 * Builds an occupancy report for one department: a line series for each regional plan plus one
 * department-wide series, each ending in a "total" line. executeQry resolves the department, loads
 * its plans and the hourly records for the chosen hours, then fills per-plan skeleton series built
 * by listOccupancyReportVos by matching each record's time label. Records are regrouped by time
 * across all plans to form the department series, whose total is recomputed from summed flow and
 * stay time. The three repositories are setter-injected and must be set before executeQry; the two
 * helper maps for department and plan names are shared across all steps.
 */
package com.teldatro.passenger.occupancy.qry;

import com.google.common.collect.Lists;
import com.teldatro.passenger.common.util.NumberUtils;
import com.teldatro.passenger.occupancy.dto.OccupancyReportDto;
import com.teldatro.passenger.occupancy.dto.OccupancyReportLineDto;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalHourly;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalHourlyRepository;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalPlan;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalPlanRepository;
import com.teldatro.passenger.support.Department;
import com.teldatro.passenger.support.DepartmentRepository;
import com.teldatro.passenger.util.CategoriesUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * @ClassName OccupancyRegionalQryExecutor
 */
public class OccupancyRegionalQryExecutor {

	private static final Logger log = LoggerFactory.getLogger(OccupancyRegionalQryExecutor.class);

	/**
	 * Injected through the setter; executeQry returns an empty list when it is unset.
	 */
	private OccupancyRegionalHourlyRepository occupancyRegionalHourlyRepository;
	private DepartmentRepository departmentRepository;
	private OccupancyRegionalPlanRepository occupancyRegionalPlanRepository;

	public void setOccupancyRegionalHourlyRepository(OccupancyRegionalHourlyRepository occupancyRegionalHourlyRepository) {
		this.occupancyRegionalHourlyRepository = occupancyRegionalHourlyRepository;
	}

	public void setDepartmentRepository(DepartmentRepository departmentRepository) {
		this.departmentRepository = departmentRepository;
	}

	public void setOccupancyRegionalPlanRepository(OccupancyRegionalPlanRepository occupancyRegionalPlanRepository) {
		this.occupancyRegionalPlanRepository = occupancyRegionalPlanRepository;
	}

	/**
	 * Returns per-plan reports followed by the department report moved to the front by the final
	 * sort; empty when the department or its plans cannot be found.
	 */
	public List<OccupancyReportDto> executeQry(String id, Integer timeType, String stime, String etime,
											   Integer isOnBusinessTime, Integer starthour, Integer endhour) {
		List<OccupancyReportDto> result = new ArrayList<>();
		if (occupancyRegionalHourlyRepository == null) {
			log.error("occupancyRegionalHourlyRepository is null");
			return result;
		}
		if (departmentRepository == null) {
			log.error("departmentRepository is null");
			return result;
		}
		// Only the first resolved department id is used; any others are ignored.
		List<Integer> depIds = departmentRepository.getDepIdsByIdStr(id);
		if (CollectionUtils.isEmpty(depIds)) {
			return result;
		}
		Integer depId = depIds.get(0);
		Map<Integer, String> depIdAndNameMap = getDepIdAndNameMap(depId);
		Map<Integer, List<OccupancyRegionalPlan>> depIdOccupancyRegionalPlans = getPlansByDepIds(Lists.newArrayList(depId));
		List<OccupancyRegionalPlan> occupancyRegionalPlans = depIdOccupancyRegionalPlans.get(depId);
		if (CollectionUtils.isEmpty(occupancyRegionalPlans)) {
			return result;
		}
		//checkTimeTypeAndGetDetailData
		List<Integer> hours = new ArrayList<>();
		// Objects.equals tolerates a null flag. With the flag set to 1, hours are the department's
		// business hours for stime; otherwise the half-open range from starthour to endhour, so 8
		// and 12 give 8, 9, 10, 11.
		if (Objects.equals(Integer.valueOf(1), isOnBusinessTime)) {
			 hours = departmentRepository.getBusinessTimeDaily(depId, stime);
		} else {
			for (int i = starthour; i < endhour; i++) {
				hours.add(i);
			}
		}

		// One query fetches records for all plans of the department; they are split by plan id
		// below.
		List<OccupancyRegionalHourly> occupancyRegionalHourlyList = occupancyRegionalHourlyRepository.select(Lists.newArrayList(depId),
				timeType, stime, etime, isOnBusinessTime, hours);
		Map<Integer, String> idAndNameMapByRegionalPlanIds = getIdAndNameMapByRegionalPlanIds(occupancyRegionalPlans);
		Map<Integer, List<OccupancyRegionalHourly>> regionalPlanIdDataMap = occupancyRegionalHourlyList.stream().
				collect(Collectors.groupingBy(OccupancyRegionalHourly::getRegionalPlanId));
		for (OccupancyRegionalPlan occupancyRegionalPlan : occupancyRegionalPlans) {
			OccupancyReportDto reportDto = new OccupancyReportDto();
			reportDto.setDepId(depId)
					.setDepName(depIdAndNameMap.get(depId))
					.setRegionalPlanId(occupancyRegionalPlan.getId())
					.setRegionalPlanName(occupancyRegionalPlan.getRegionalPlanName());

			List<OccupancyReportLineDto> lines = new ArrayList<>();

			// A fresh skeleton is built for each plan so plans never share line objects; it holds
			// one line per time category plus a trailing "total" line.
			List<OccupancyReportLineDto> seriesOnlyTime = listOccupancyReportVos(timeType,stime, etime, starthour, endhour);
			List<OccupancyRegionalHourly> original = regionalPlanIdDataMap.get(occupancyRegionalPlan.getId());
			// A plan without records keeps the skeleton, with times set but no flow or stay time.
			if (CollectionUtils.isEmpty(original)) {
				lines = seriesOnlyTime;
			} else {
				// 将数据匹配到 series
				for (OccupancyReportLineDto occupancyReportLineDto : seriesOnlyTime) {
					for (OccupancyRegionalHourly hourly : original) {
						occupancyReportLineDto.setDepId(hourly.getDepId());
						occupancyReportLineDto.setDepName(depIdAndNameMap.get(hourly.getDepId()));
						occupancyReportLineDto.setRegionalPlanId(hourly.getRegionalPlanId());
						occupancyReportLineDto.setRegionalPlanName(idAndNameMapByRegionalPlanIds.get(hourly.getRegionalPlanId()));
						// Only the line whose time label equals the record's time receives flow
						// and stay time; average stay is the quotient from NumberUtils.getDivide
						// cut to a whole number by longValue, so 30.75 becomes 30, and a null
						// quotient leaves stay time null.
						if (StringUtils.equals(occupancyReportLineDto.getTime(), hourly.getTime())) {
							occupancyReportLineDto.setPassengerFlow(hourly.getTotalPassengerFLow());
							BigDecimal stayTimeBig =
									NumberUtils.getDivide(hourly.getTotalStayTime(), hourly.getTotalPassengerFLow(), 2);
							occupancyReportLineDto.setStayTime(Objects.nonNull(stayTimeBig) ? stayTimeBig.longValue() : null);
						}
					}
				}
				//算出 regional汇总数据
				int regionalPlanIdTotalPassengerFlow = original.stream()
						.mapToInt(OccupancyRegionalHourly::getTotalPassengerFLow).sum();
				long regionalPlanIdTotalStayTime = original.stream()
						.mapToLong(OccupancyRegionalHourly::getTotalStayTime).sum();
				for (OccupancyReportLineDto lineDto : seriesOnlyTime) {
					lineDto.setDepId(depId);
					lineDto.setDepName(depIdAndNameMap.get(depId));
					lineDto.setRegionalPlanId(lineDto.getRegionalPlanId());
					lineDto.setRegionalPlanName(idAndNameMapByRegionalPlanIds.get(lineDto.getRegionalPlanId()));
					// The skeleton holds exactly one "total" line, added last, so the loop stops
					// once it is filled; average stay there is total stay time divided by total
					// flow, e.g. 900 over 30 gives 30.
					if ("total".equals(lineDto.getTime())) {
						lineDto.setPassengerFlow(regionalPlanIdTotalPassengerFlow);
						BigDecimal stayTimeBig =
								NumberUtils.getDivide(regionalPlanIdTotalStayTime, regionalPlanIdTotalPassengerFlow, 2);
						lineDto.setStayTime(Objects.nonNull(stayTimeBig) ? stayTimeBig.longValue() : null);
						break;
					}
				}
				lines = seriesOnlyTime;
			}
			reportDto.setLines(lines);
			result.add(reportDto);
		}

		// 以时间分组，计算客流量
		List<OccupancyReportLineDto> hasDataDepLines = occupancyRegionalHourlyList.stream()
				.collect(Collectors.groupingBy(OccupancyRegionalHourly::getTime))
				.entrySet()
				.stream()
				.map(entry -> {
					// Department lines come from grouping all plans' records by time label and
					// summing them; two plans at one label with flows 20 and 10 and stay times 600
					// and 300 give flow 30 and sumStayTime 900. sumStayTime is kept so the average
					// can be recomputed later.
					OccupancyReportLineDto depVo = new OccupancyReportLineDto();
					String time = entry.getKey();
					List<OccupancyRegionalHourly> regionalPlanReportVos = entry.getValue();
					int depPassengerFlow = regionalPlanReportVos.stream()
							.mapToInt(OccupancyRegionalHourly::getTotalPassengerFLow).sum();
					long depStayTime = regionalPlanReportVos.stream()
							.mapToLong(OccupancyRegionalHourly::getTotalStayTime).sum();
					BigDecimal stayTimeBig = NumberUtils.getDivide(depStayTime, depPassengerFlow, 2);
					depVo.setDepId(depId).setDepName(depIdAndNameMap.get(depId)).setTime(time)
							.setPassengerFlow(depPassengerFlow)
							.setStayTime(Objects.nonNull(stayTimeBig) ? stayTimeBig.longValue() : null)
							.setSumStayTime(depStayTime);
					return depVo;
				}).collect(Collectors.toList());

		// A separate skeleton for the department series, independent of the per-plan ones.
		List<OccupancyReportLineDto> depSeriesOnlyTime = listOccupancyReportVos(timeType, stime, etime, starthour, endhour);
		for (OccupancyReportLineDto depLineDto : depSeriesOnlyTime) {
			// With no records at all, department lines keep only their time labels and the totals
			// below become zero.
			if (CollectionUtils.isNotEmpty(hasDataDepLines)) {
				for (OccupancyReportLineDto hasDataDepLine : hasDataDepLines) {
					depLineDto.setDepId(depId).setDepName(depIdAndNameMap.get(depId));
					if (StringUtils.equals(depLineDto.getTime(), hasDataDepLine.getTime())) {
						// copyProperties copies every matching property, time included; the
						// following setters restate flow, average stay and summed stay time
						// explicitly.
						BeanUtils.copyProperties(hasDataDepLine, depLineDto);
						BigDecimal stayTimeBig = NumberUtils.getDivide(hasDataDepLine.getSumStayTime(),
								hasDataDepLine.getPassengerFlow(), 2);
						depLineDto.setPassengerFlow(hasDataDepLine.getPassengerFlow())
								.setStayTime(Objects.nonNull(stayTimeBig) ? stayTimeBig.longValue() : null)
								.setSumStayTime(hasDataDepLine.getSumStayTime());
						break;
					}
				}
			}
		}

		// Department totals sum the grouped lines, so each record is counted once across all time
		// labels and plans.
		int depTotalPassengerFlow = hasDataDepLines.stream().mapToInt(OccupancyReportLineDto::getPassengerFlow).sum();
		long depTotalStayTime = hasDataDepLines.stream().mapToLong(OccupancyReportLineDto::getSumStayTime).sum();
		for (OccupancyReportLineDto depLineDto : depSeriesOnlyTime) {
			if ("total".equals(depLineDto.getTime())) {
				depLineDto.setPassengerFlow(depTotalPassengerFlow);
				BigDecimal stayTimeBig = NumberUtils.getDivide(depTotalStayTime, depTotalPassengerFlow, 2);
				depLineDto.setStayTime(Objects.nonNull(stayTimeBig) ? stayTimeBig.longValue() : null);
				break;
			}
		}

		// The department summary is flagged with isDep true so the sort can tell it apart.
		OccupancyReportDto depReportDto = new OccupancyReportDto();
		depReportDto.setDepId(depId).setDepName(depIdAndNameMap.get(depId))
				.setLines(depSeriesOnlyTime).setIsDep(true);
		result.add(depReportDto);

		// Reversed natural Boolean order puts true ahead of false, so the department report comes
		// first; List.sort is stable, so plan reports keep their plan order.
		result.sort(Comparator.comparing(OccupancyReportDto::getIsDep).reversed());
		return result;
	}

	/**
	 * Groups plans by department id; with no plans it returns an empty map, so the caller gets
	 * null for its department and returns early.
	 */
	private Map<Integer, List<OccupancyRegionalPlan>> getPlansByDepIds(List<Integer> depIds) {
		Map<Integer, List<OccupancyRegionalPlan>> map = new HashMap<>();
		List<OccupancyRegionalPlan> occupancyRegionalPlans = occupancyRegionalPlanRepository.listByDepIds(depIds);
		if (CollectionUtils.isEmpty(occupancyRegionalPlans)) {
			return map;
		}
		map = occupancyRegionalPlans.stream()
				.collect(Collectors.groupingBy(OccupancyRegionalPlan::getDepId));
		return map;
	}

	/**
	 * Yields at most one entry, for the given department, used to label every report and line.
	 */
	private Map<Integer, String> getDepIdAndNameMap(Integer depId) {
		Map<Integer, String> result = new HashMap<>();
		if (departmentRepository == null) {
			log.error("departmentRepository is null");
			return result;
		}
		Department department = departmentRepository.getById(depId);
		result.put(department.getId(), department.getName());
		return result;
	}

	/**
	 * Collectors.toMap throws IllegalStateException if two plans share an id.
	 */
	private Map<Integer, String> getIdAndNameMapByRegionalPlanIds(List<OccupancyRegionalPlan> regionalPlans) {
		Map<Integer, String> result = new HashMap<>();
		if (CollectionUtils.isEmpty(regionalPlans)) {
			return result;
		}
		result = regionalPlans.stream()
				.collect(Collectors.toMap(OccupancyRegionalPlan::getId, OccupancyRegionalPlan::getRegionalPlanName));
		return result;
	}

	/**
	 * Builds skeleton lines carrying only a time label, one per category from CategoriesUtil for
	 * the range and hours, then a "total" line; with no categories the list holds only that total
	 * line.
	 */
	private static List<OccupancyReportLineDto> listOccupancyReportVos(Integer timeType, String stime, String etime, Integer starthour, Integer endhour) {
		List<OccupancyReportLineDto> result = new ArrayList<>();
		// 获取分类数据 e.g. 时分类 00:00 - 23:00
		List<String> categories = CategoriesUtil.getCategoriesByTimeTypeAndWorkerHourFromStimeToEtime(stime, etime, timeType, starthour, endhour, null);
		if (CollectionUtils.isNotEmpty(categories)) {
			for (String category : categories) {
				OccupancyReportLineDto data = new OccupancyReportLineDto();
				data.setTime(category);
				result.add(data);
			}
		}
		// 增加‘总计’数据
		OccupancyReportLineDto totalData = new OccupancyReportLineDto();
		totalData.setTime("total");
		result.add(totalData);
		return result;
	}
}
