/*
 * MyBatis-Plus mapper for CustomerGroupPushModel; it only uses the inherited BaseMapper CRUD.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.CustomerGroupPushModel;

public interface CustomerGroupPushMapper extends BaseMapper<CustomerGroupPushModel> {
}
