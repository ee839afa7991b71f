package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.DepBaseMapConfigModel;

/**
 * <p>
 * 门店底图配置 Mapper 接口
 * </p>
 *
 */
public interface DepBaseMapConfigMapper extends BaseMapper<DepBaseMapConfigModel> {


}
