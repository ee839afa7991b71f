/*
 * Reads touch records for a department over a time window, optionally narrowed to some product
 * areas, and totals their touch counts per product area. getProductAreaIdAndTouchSumMap is built
 * on getProductTouchesByDepId, so both use the same input checks.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.ProductTouchMapper;
import com.teldatro.passenger.model.ProductTouchModel;
import com.teldatro.passenger.service.ProductTouchService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
public class ProductTouchServiceImpl extends ServiceImpl<ProductTouchMapper, ProductTouchModel> implements ProductTouchService {

	@Override
	public List<ProductTouchModel> getProductTouchesByDepId(Integer depId, List<Integer> productAreaIds, String startTime, String endTime) {
		List<ProductTouchModel> result = new ArrayList<>();
		// The department and both time bounds are required; if any is missing, the result is an
		// empty list rather than an unbounded query.
		if (Objects.isNull(depId) || StringUtils.isBlank(startTime) || StringUtils.isBlank(endTime)) {
			return result;
		}
		
		// The product area filter applies only when ids are given, so an empty list means all
		// areas; between includes both bounds, and the newest records come first.
		result = lambdaQuery()
				.eq(ProductTouchModel::getDepId, depId)
				.in(CollectionUtils.isNotEmpty(productAreaIds), ProductTouchModel::getProductAreaId, productAreaIds)
				.between(ProductTouchModel::getRecordTime, startTime, endTime)
				.orderByDesc(ProductTouchModel::getRecordTime)
				.list();
		
		return result;
	}

	@Override
	public Map<Integer, Integer> getProductAreaIdAndTouchSumMap(Integer depId, List<Integer> productAreaIds, String startTime, String endTime) {
		List<ProductTouchModel> productTouchModels = getProductTouchesByDepId(depId, productAreaIds, startTime, endTime);
		if (CollectionUtils.isEmpty(productTouchModels)) {
			return new HashMap<>();
		}
		// For example, rows for area 3 with touch counts 2 and 5 and a row for area 4 with count 1
		// give {3=7, 4=1}; areas with no rows in the window are absent rather than 0.
		Map<Integer, Integer> productAreaIdAndTouchSumMap = productTouchModels.stream()
                .collect(Collectors.groupingBy(
                        ProductTouchModel::getProductAreaId,
                        Collectors.summingInt(ProductTouchModel::getTouchNum)
                ));
		
		return productAreaIdAndTouchSumMap;
	}
}
