package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.PassLineConfigModel;

/**
 * 校准配置表 PassLineConfigMapper 接口
 */
public interface PassLineConfigMapper extends BaseMapper<PassLineConfigModel>{


}
