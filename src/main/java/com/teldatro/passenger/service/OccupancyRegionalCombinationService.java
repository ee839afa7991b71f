/*
 * Declares a MyBatis-Plus service for OccupancyRegionalCombinationModel rows, with one list lookup
 * for a single virtual space id.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.OccupancyRegionalCombinationModel;

import java.util.List;

public interface OccupancyRegionalCombinationService extends IService<OccupancyRegionalCombinationModel> {
    List<OccupancyRegionalCombinationModel> listByVirtualSpaceId(Integer virtualSpaceId);
}
