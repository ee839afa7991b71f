package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.PushTargetFilterMapper;
import com.teldatro.passenger.model.PushTargetFilterModel;
import com.teldatro.passenger.service.PushTargetFilterService;

import org.springframework.stereotype.Service;

/**
 * 表服务实现类
 *
 */
@Service
public class PushTargetFilterServiceImpl extends ServiceImpl<PushTargetFilterMapper, PushTargetFilterModel> implements PushTargetFilterService {
	
}
