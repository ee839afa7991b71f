/*
 * Exposes only the generic BaseMapper CRUD for TouchAreaConfigModel and declares no custom
 * queries.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.TouchAreaConfigModel;

public interface TouchAreaConfigMapper extends BaseMapper<TouchAreaConfigModel> {


}
