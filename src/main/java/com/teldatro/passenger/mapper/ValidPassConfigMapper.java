package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.ValidPassConfigModel;

/**
 * 动线-有效停留时间配置
 *
 */
public interface ValidPassConfigMapper extends BaseMapper<ValidPassConfigModel> {



}
