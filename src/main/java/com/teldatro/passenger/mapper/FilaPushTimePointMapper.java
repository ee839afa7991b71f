/*
 * Gives FilaPushTimePointModel rows only the CRUD methods inherited from BaseMapper, with nothing
 * added.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.FilaPushTimePointModel;

public interface FilaPushTimePointMapper extends BaseMapper<FilaPushTimePointModel> {
}
