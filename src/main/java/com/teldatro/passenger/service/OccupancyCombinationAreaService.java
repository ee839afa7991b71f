/*
 * Declares a MyBatis-Plus service for OccupancyCombinationAreaModel rows, with one batch lookup by
 * a list of regional combination ids.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.OccupancyCombinationAreaModel;

import java.util.List;

public interface OccupancyCombinationAreaService extends IService<OccupancyCombinationAreaModel>  {
    List<OccupancyCombinationAreaModel> listByCombinationIds(List<Integer> regionalCombinationIds);
}
