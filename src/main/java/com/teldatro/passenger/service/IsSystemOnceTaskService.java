package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.IsSystemOnceTaskModel;

/**
 * 服务接口
 */
public interface IsSystemOnceTaskService extends IService<IsSystemOnceTaskModel> {



}
