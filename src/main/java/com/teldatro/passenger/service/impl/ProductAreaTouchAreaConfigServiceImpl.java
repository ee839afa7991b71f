/*
 * Binds touch areas to a product area within a department, one row per touch area, and reads those
 * bindings back. When saving, any touch id that already has a live binding is skipped, whichever
 * department or product area holds it. Unbinding is a logical delete that records who removed the
 * binding and when, and reads filter out deleted rows.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.ProductAreaTouchAreaConfigMapper;
import com.teldatro.passenger.model.ProductAreaTouchAreaConfigModel;
import com.teldatro.passenger.pojo.dto.ProductAreaTouchAreaConfigDto;
import com.teldatro.passenger.service.ProductAreaTouchAreaConfigService;
import com.teldatro.pojo.UserPojo;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
public class ProductAreaTouchAreaConfigServiceImpl extends ServiceImpl<ProductAreaTouchAreaConfigMapper, ProductAreaTouchAreaConfigModel> implements ProductAreaTouchAreaConfigService {
	
	private static final Logger log = LoggerFactory.getLogger(ProductAreaTouchAreaConfigServiceImpl.class);

	/**
	 * Reference to this service's own Spring bean; saveProductAreaTouchAreas reads the existing
	 * bindings through it rather than through this.
	 */
	@Resource
	private ProductAreaTouchAreaConfigService productAreaTouchAreaConfigService;
	

	@Override
	public void saveProductAreaTouchAreas(UserPojo user, ProductAreaTouchAreaConfigDto productAreaTouchAreaConfigDto) {
		Integer depId = productAreaTouchAreaConfigDto.getDepId();
		Integer productAreaId = productAreaTouchAreaConfigDto.getProductAreaId();
		List<Integer> touchAreaIds = productAreaTouchAreaConfigDto.getTouchAreaIds();
		// A department, a product area and at least one touch area are all required; otherwise
		// nothing is written.
		if (Objects.isNull(depId) || Objects.isNull(productAreaId) || CollectionUtils.isEmpty(touchAreaIds)) {
			return;
		}
		
		LocalDateTime now = LocalDateTime.now();
		
		// Existing live bindings are read once before the loop, so a touch id listed twice in one
		// request is saved twice; for example, [5, 5] with no existing binding gives two rows.
		List<ProductAreaTouchAreaConfigModel> productAreaTouchAreaConfigs = productAreaTouchAreaConfigService.getProductAreaTouchAreaConfigs(touchAreaIds);
		
		for (Integer touchAreaId : touchAreaIds) {
			// The match is on touch id alone, so a binding to a different product area or
			// department also counts as bound.
			boolean bond = productAreaTouchAreaConfigs.stream().anyMatch(p -> Objects.equals(p.getTouchId(), touchAreaId));
			if (bond) {
				log.info("saveProductAreaTouchAreas touchAreaId->{} already bond", touchAreaId);
				continue;
			}
			ProductAreaTouchAreaConfigModel productAreaTouchAreaConfigModel = new ProductAreaTouchAreaConfigModel();
			productAreaTouchAreaConfigModel.setDepId(depId);
			productAreaTouchAreaConfigModel.setProductAreaId(productAreaId);
			productAreaTouchAreaConfigModel.setTouchId(touchAreaId);
			productAreaTouchAreaConfigModel.setIsDelete(false);
			productAreaTouchAreaConfigModel.setCreatorId(user.getUserId());
			productAreaTouchAreaConfigModel.setCreateTime(now);
			// Each row is inserted on its own, with the creator taken from the given user.
			this.save(productAreaTouchAreaConfigModel);
			
		}
	}

	@Override
	public void unbindProductAreaTouchAreas(UserPojo user, List<Integer> productAreaTouchAreaConfigIds) {
		if (CollectionUtils.isEmpty(productAreaTouchAreaConfigIds)) {
			return;
		}
		// Only live rows among the given ids are changed; unknown or already unbound ids are
		// ignored.
		List<ProductAreaTouchAreaConfigModel> productAreaTouchAreaConfigModels = lambdaQuery().in(ProductAreaTouchAreaConfigModel::getId, productAreaTouchAreaConfigIds).eq(ProductAreaTouchAreaConfigModel::getIsDelete, false).list();
        if (CollectionUtils.isEmpty(productAreaTouchAreaConfigModels)) {
            return;
        }
		LocalDateTime now = LocalDateTime.now();
        for (ProductAreaTouchAreaConfigModel productAreaTouchAreaConfigModel : productAreaTouchAreaConfigModels) {
        	productAreaTouchAreaConfigModel.setIsDelete(true);
        	productAreaTouchAreaConfigModel.setDeleteUserId(user.getUserId());
        	// All rows in one call share the same delete time and are updated one at a time.
        	productAreaTouchAreaConfigModel.setDeleteTime(now);
        	updateById(productAreaTouchAreaConfigModel);
		}
	}

	@Override
	public List<ProductAreaTouchAreaConfigModel> getProductAreaTouchAreasByDepId(Integer depId) {
		List<ProductAreaTouchAreaConfigModel> result = new ArrayList<>();
		// A null department gives an empty list without querying.
		if (Objects.isNull(depId)) {
			return result;
		}
		
		result = lambdaQuery().eq(ProductAreaTouchAreaConfigModel::getDepId, depId).eq(ProductAreaTouchAreaConfigModel::getIsDelete, false).list();
		return result;
	}

	@Override
	public List<ProductAreaTouchAreaConfigModel> getProductAreaTouchAreaConfigs(List<Integer> touchIds) {
		List<ProductAreaTouchAreaConfigModel> result = new ArrayList<>();
		// Null or empty touch ids return an empty list, so no empty IN clause is built.
		if (CollectionUtils.isEmpty(touchIds)) {
			return result;
		}
		result = lambdaQuery().in(ProductAreaTouchAreaConfigModel::getTouchId, touchIds).eq(ProductAreaTouchAreaConfigModel::getIsDelete, false).list();
		return result;
	}

}
