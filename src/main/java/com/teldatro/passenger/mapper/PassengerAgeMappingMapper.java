/*
 * Marks a MyBatis-Plus mapper for PassengerAgeMapping with @Mapper; it relies entirely on the CRUD
 * methods inherited from BaseMapper.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.PassengerAgeMapping;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PassengerAgeMappingMapper extends BaseMapper<PassengerAgeMapping> {
}
