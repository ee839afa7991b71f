/*
 * MyBatis-Plus mapper for DepBaseMapMainAreaDeviceConfigModel; it declares nothing beyond the
 * inherited BaseMapper CRUD.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.DepBaseMapMainAreaDeviceConfigModel;

public interface DepBaseMapMainAreaDeviceConfigMapper extends BaseMapper<DepBaseMapMainAreaDeviceConfigModel> {


}
