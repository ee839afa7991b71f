package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.GroupDeviceMapper;
import com.teldatro.passenger.model.GroupDeviceModel;
import com.teldatro.passenger.service.GroupDeviceService;

import org.springframework.stereotype.Service;

/**
 * 群设备服务实现
 */
@Service
public class GroupDeviceServiceImpl extends ServiceImpl<GroupDeviceMapper, GroupDeviceModel> implements GroupDeviceService {
}
