/*
 * Gives StayTimeDailyPointModel the generic MyBatis-Plus CRUD from BaseMapper, with no custom
 * queries.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.StayTimeDailyPointModel;

public interface StayTimeDailyPointMapper extends BaseMapper<StayTimeDailyPointModel> {
}
