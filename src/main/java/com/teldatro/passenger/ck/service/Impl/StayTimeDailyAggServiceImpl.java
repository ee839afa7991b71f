package com.teldatro.passenger.ck.service.Impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.ck.mapper.StayTimeDailyAggMapper;
import com.teldatro.passenger.ck.model.StayTimeDailyAggModel;
import com.teldatro.passenger.ck.service.StayTimeDailyAggService;

import org.springframework.stereotype.Service;

/**
 * 天维度停留时长聚合服务实现类
 */
@Service
public class StayTimeDailyAggServiceImpl extends ServiceImpl<StayTimeDailyAggMapper, StayTimeDailyAggModel> implements StayTimeDailyAggService {

}
