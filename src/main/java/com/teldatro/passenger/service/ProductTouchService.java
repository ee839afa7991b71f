/*
 * Declares a MyBatis-Plus service for ProductTouchModel. Both methods take the same department id,
 * product area ids and String start and end times; one returns rows and the other a map from
 * product area id to an Integer sum.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.ProductTouchModel;

import java.util.List;
import java.util.Map;

public interface ProductTouchService extends IService<ProductTouchModel> {
    List<ProductTouchModel> getProductTouchesByDepId(Integer depId, List<Integer> productAreaIds, String startTime, String endTime);

    Map<Integer, Integer> getProductAreaIdAndTouchSumMap(Integer depId, List<Integer> productAreaIds, String startTime, String endTime);
}
