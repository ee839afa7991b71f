package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.ProductTouchModel;

/**
 * <p>
 * 客流统计-商品触碰表
 * </p>
 *
 */
public interface ProductTouchMapper extends BaseMapper<ProductTouchModel> {
}
