package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.OccupancyVirtualSpaceModel;

/**
 * <p>
 * 人流量热力分析-虚拟空间表 Mapper 接口
 * </p>
 *
 */
public interface OccupancyVirtualSpaceMapper extends BaseMapper<OccupancyVirtualSpaceModel> {

}
