/*
 * Exposes only the generic BaseMapper CRUD for StayTimeHourlyPointModel and declares no custom
 * queries.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.StayTimeHourlyPointModel;

public interface StayTimeHourlyPointMapper extends BaseMapper<StayTimeHourlyPointModel> {



}
