package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.DepComposeConfigModel;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface DepComposeConfigMapper extends BaseMapper<DepComposeConfigModel> {

}
