package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.OccupancyRegionalPlanModel;

/**
 * <p>
 * 人流量热力分析表
 * </p>
 *
 */
public interface OccupancyRegionalPlanMapper extends BaseMapper<OccupancyRegionalPlanModel> {

}
