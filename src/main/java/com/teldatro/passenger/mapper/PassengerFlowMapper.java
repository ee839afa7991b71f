package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.pojo.bo.PassengerFlow;

/**
 * The raw flow rows of passenger_flow, read through BaseMapper's wrapper queries.
 */
public interface PassengerFlowMapper extends BaseMapper<PassengerFlow> {
}
