package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.DepCommonConfigModel;

/**
 * <p>
 * Mapper 接口
 * </p>
 *
 */
public interface DepCommonConfigMapper extends BaseMapper<DepCommonConfigModel> {

}
