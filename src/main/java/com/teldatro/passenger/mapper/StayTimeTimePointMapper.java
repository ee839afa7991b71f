/*
 * Persists StayTimeTimePointModel rows through BaseMapper CRUD plus batchInsert, which writes a
 * whole list in one call and returns the affected-row count.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.StayTimeTimePointModel;

import java.util.List;

public interface StayTimeTimePointMapper extends BaseMapper<StayTimeTimePointModel> {

    int batchInsert(List<StayTimeTimePointModel> stayTimeTimePointModelList);
}
