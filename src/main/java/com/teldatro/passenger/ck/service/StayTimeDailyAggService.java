package com.teldatro.passenger.ck.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.ck.model.StayTimeDailyAggModel;

/**
 * 停留时长日度聚合服务接口（ClickHouse 版）。
 */
public interface StayTimeDailyAggService extends IService<StayTimeDailyAggModel> {
}
