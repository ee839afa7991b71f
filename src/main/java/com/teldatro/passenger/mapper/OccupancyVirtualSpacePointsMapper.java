package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.OccupancyVirtualSpacePointsModel;

/**
 * <p>
 * 人流量热力分析-虚拟空间关联顶点表 Mapper 接口
 * </p>
 *
 */
public interface OccupancyVirtualSpacePointsMapper extends BaseMapper<OccupancyVirtualSpacePointsModel> {

}
