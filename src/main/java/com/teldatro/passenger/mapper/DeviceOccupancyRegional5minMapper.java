package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.DeviceOccupancyRegional5minModel;

/**
 * <p>
 * 设备区域占用（5分钟聚合）表 Mapper 接口
 * </p>
 *
 */
public interface DeviceOccupancyRegional5minMapper extends BaseMapper<DeviceOccupancyRegional5minModel> {

}
