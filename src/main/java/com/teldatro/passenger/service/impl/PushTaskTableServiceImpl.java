/*
 * A MyBatis-Plus service over push-task table rows. listByTaskId reads a task's table rows with a
 * lambda query, while listTableAndFieldsByTaskId delegates to a method of PushTaskTableMapper.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.PushTaskTableMapper;
import com.teldatro.passenger.model.PushTaskTableModel;
import com.teldatro.passenger.service.PushTaskTableService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 推送数据库表 服务实现类
 *
 */
@Service
public class PushTaskTableServiceImpl extends ServiceImpl<PushTaskTableMapper, PushTaskTableModel> implements PushTaskTableService {

    @Override
    public List<PushTaskTableModel> listByTaskId(Integer id) {
        // Filters on equality of the taskId property and returns every matching row.
        return this.lambdaQuery().eq(PushTaskTableModel::getTaskId, id).list();
    }

    @Override
    public List<PushTaskTableModel> listTableAndFieldsByTaskId(Integer id) {
        // Goes through baseMapper, the PushTaskTableMapper that ServiceImpl holds, instead of
        // building a lambda query.
        return this.baseMapper.listTableAndFieldsByTaskId(id);
    }
}
