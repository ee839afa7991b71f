package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.FlowPicModel;

/**
 * 服务接口
 */
public interface FlowPicService extends IService<FlowPicModel> {



}
