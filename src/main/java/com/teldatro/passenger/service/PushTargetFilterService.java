package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.PushTargetFilterModel;

/**
 * <p>
 * 推送目标过滤配置表 服务类
 * </p>
 *
 */
public interface PushTargetFilterService extends IService<PushTargetFilterModel> {

}
