package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.IsSystemOnceTaskMapper;
import com.teldatro.passenger.model.IsSystemOnceTaskModel;
import com.teldatro.passenger.service.IsSystemOnceTaskService;

import org.springframework.stereotype.Service;

/**
 * 系统的一次任务标记服务实现
 */
@Service
public class IsSystemOnceTaskServiceImpl extends ServiceImpl<IsSystemOnceTaskMapper, IsSystemOnceTaskModel> implements IsSystemOnceTaskService {
}
