package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.DepBaseMapProductConfigModel;

/**
 * <p>
 * 门店底图商品配置 Mapper 接口
 * </p>
 *
 */
public interface DepBaseMapProductConfigMapper extends BaseMapper<DepBaseMapProductConfigModel> {
}
