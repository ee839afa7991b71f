/*
 * Looks up product areas, meaning product rows whose type is 0, by enterprise or by id, and
 * returns them as lists or as maps keyed by id. Every query here excludes other product types, and
 * all of them except getProductIdAndModelMapByIds also drop deleted rows.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.ProductMapper;
import com.teldatro.passenger.model.ProductModel;
import com.teldatro.passenger.service.ProductService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
class ProductServiceImpl extends ServiceImpl<ProductMapper, ProductModel> implements ProductService {

    @Override
    public List<ProductModel> listProductAreaByEnterpriseId(Integer enterpriseId) {
        // A null enterprise returns an empty list without querying.
        if (enterpriseId == null)
            return new ArrayList<>();

        return lambdaQuery()
                .eq(ProductModel::getEnterpriseId, enterpriseId)
                .eq(ProductModel::getProductType, 0)
                .eq(ProductModel::getIsDelete, false)
                .list();
    }

	@Override
	public List<ProductModel> getProductAreasByIds(List<Integer> productIds) {
		List<ProductModel> result = new ArrayList<>();
		// Null or empty ids return an empty list, so no empty IN clause is built.
		if (CollectionUtils.isEmpty(productIds)) {
			return result;
		}
		
		result = lambdaQuery()
				.in(ProductModel::getId, productIds)
				.eq(ProductModel::getProductType, 0)
				.eq(ProductModel::getIsDelete, false)
				.list();
		
		return result;
	}

	@Override
	public Map<Integer, String> getProductIdAndProductNameMap(List<Integer> productIds) {
		Map<Integer, String> map = new HashMap<>();
		if (CollectionUtils.isEmpty(productIds)) {
			return map;
		}
		
		List<ProductModel> productModels = getProductAreasByIds(productIds);
		
		// Names come through getProductAreasByIds, so deleted areas get no entry; if an id
		// repeats, the first row wins.
		return productModels.stream().collect(Collectors.toMap(ProductModel::getId, ProductModel::getName, (oldValue, newValue) -> oldValue));
	}

	@Override
	public Map<Integer, ProductModel> getProductIdAndModelMapByIds(List<Integer> productIds) {
		Map<Integer, ProductModel> map = new HashMap<>();
		if (CollectionUtils.isEmpty(productIds)) {
			return map;
		}
		
		// There is no delete filter here, so deleted product areas still appear in this map,
		// unlike in the name map above.
		List<ProductModel> productModels = lambdaQuery()
				.in(ProductModel::getId, productIds)
				.eq(ProductModel::getProductType, 0)
				.list();
		
		return productModels.stream().collect(Collectors.toMap(ProductModel::getId, e -> e, (oldValue, newValue) -> oldValue));
	}
}
