package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.PassengerFixOperateModel;

/**
 * <p>
 * 客流统计当前数据修复-点位操作记录表
 * </p>
 */
public interface PassengerFixOperateMapper extends BaseMapper<PassengerFixOperateModel> {

}
