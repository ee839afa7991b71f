package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.DepDictConfigModel;

/**
 * 服务接口
 */
public interface DepDictConfigService extends IService<DepDictConfigModel> {



}
