package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.DepBaseMapHotConfigModel;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface DepBaseMapHotConfigMapper extends BaseMapper<DepBaseMapHotConfigModel> {

}
