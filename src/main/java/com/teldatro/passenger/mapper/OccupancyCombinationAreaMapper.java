/*
 * Gives OccupancyCombinationAreaModel rows only the CRUD methods inherited from BaseMapper, with
 * nothing added.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.OccupancyCombinationAreaModel;

public interface OccupancyCombinationAreaMapper extends BaseMapper<OccupancyCombinationAreaModel> {
}
