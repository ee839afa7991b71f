/*
 * A MyBatis-Plus service over push-task table field rows. listByTableIds returns every field row
 * whose tableId is among the given ids, in one query.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.PushTaskTableFieldMapper;
import com.teldatro.passenger.model.PushTaskTableFieldModel;
import com.teldatro.passenger.service.PushTaskTableFieldService;

import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 推送数据库字段表 服务实现类
 *
 */
@Service
public class PushTaskTableFieldServiceImpl extends ServiceImpl<PushTaskTableFieldMapper, PushTaskTableFieldModel> implements PushTaskTableFieldService {

    @Override
    public List<PushTaskTableFieldModel> listByTableIds(List<Integer> tableIds) {
        // Null or empty input returns the immutable Collections.emptyList() without querying the
        // database, so callers must not add to the result.
        if (tableIds == null || tableIds.isEmpty()) {
            return Collections.emptyList();
        }
        // A single IN query over all the given table ids. Duplicate ids do not duplicate rows.
        return this.lambdaQuery().in(PushTaskTableFieldModel::getTableId, tableIds).list();
    }
}
