package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.OccupancyRegionalCombinationModel;

/**
 * <p>
 * 人流量热力分析子组合表
 * </p>
 *
 */
public interface OccupancyRegionalCombinationMapper extends BaseMapper<OccupancyRegionalCombinationModel> {

}
