/*
 * Spring service that exposes the generic MyBatis-Plus ServiceImpl operations for FlowPicModel
 * through FlowPicMapper and adds no methods of its own.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.FlowPicMapper;
import com.teldatro.passenger.model.FlowPicModel;
import com.teldatro.passenger.service.FlowPicService;

import org.springframework.stereotype.Service;

@Service
public class FlowPicServiceImpl extends ServiceImpl<FlowPicMapper, FlowPicModel> implements FlowPicService {



}
