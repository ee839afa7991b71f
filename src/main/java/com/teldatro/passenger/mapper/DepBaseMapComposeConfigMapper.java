package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.DepBaseMapComposeConfigModel;

/**
 * <p>
 * 门店底图组合配置 Mapper 接口
 * </p>
 *
 */
public interface DepBaseMapComposeConfigMapper extends BaseMapper<DepBaseMapComposeConfigModel> {


}
