/*
 * Spring service that gives DepDictConfigModel rows the generic MyBatis-Plus CRUD methods through
 * DepDictConfigMapper and adds none of its own.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.DepDictConfigMapper;
import com.teldatro.passenger.model.DepDictConfigModel;
import com.teldatro.passenger.service.DepDictConfigService;

import org.springframework.stereotype.Service;

@Service
public class DepDictConfigServiceImpl extends ServiceImpl<DepDictConfigMapper, DepDictConfigModel> implements DepDictConfigService {
}
