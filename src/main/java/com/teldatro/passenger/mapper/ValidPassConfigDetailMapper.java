package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.ValidPassConfigDetailModel;

/**
 * 动线-有效停留配置时间关联
 *
 */
public interface ValidPassConfigDetailMapper extends BaseMapper<ValidPassConfigDetailModel> {


}
