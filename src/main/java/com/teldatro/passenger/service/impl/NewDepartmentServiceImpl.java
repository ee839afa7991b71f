/*
 * Looks up department records by id list and time window, counts departments first recorded in a
 * period, and bulk-sets their last record date. Each public method returns an empty list, zero or
 * false before touching the database when a required argument is null or empty, and otherwise
 * builds a single MyBatis-Plus lambda query or update.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.NewDepartmentMapper;
import com.teldatro.passenger.model.NewDepartmentModel;
import com.teldatro.passenger.service.NewDepartmentService;
import com.teldatro.passenger.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class NewDepartmentServiceImpl extends ServiceImpl<NewDepartmentMapper, NewDepartmentModel> implements NewDepartmentService {

    /**
     * 根据部门ID列表和时间查询在用的部门
     * @param depIds        部门ID列表
     * @param date          时间
     * @return
     */
    @Override
    public List<NewDepartmentModel> listInUseByDepIdsAndDate(List<Integer> depIds, Date date) {
        // Without ids or a reference date there is nothing to filter, so an empty mutable list is
        // returned instead of running an IN query with no values.
        if (depIds == null || depIds.isEmpty() || date == null) {
            return new ArrayList<>();
        }
        Date day90Ago = TimeUtils.addDay(date, -90); // 最后记录时间需在90天内
        // Both bounds are strict: a row with firstRecordDate equal to date, or lastRecordDate
        // equal to day90Ago, is not returned.
        return lambdaQuery()
                .in(NewDepartmentModel::getDepId, depIds)
                .lt(NewDepartmentModel::getFirstRecordDate, date)
                .gt(NewDepartmentModel::getLastRecordDate, day90Ago)
                .list();
    }

    @Override
    public Integer getNewDepNum(Date startTime, Date endTime) {
        if (startTime == null || endTime == null) {
            return 0;
        }
        // The BETWEEN is inclusive at both ends, so departments first recorded exactly at
        // startTime or endTime are counted.
        return lambdaQuery().between(NewDepartmentModel::getFirstRecordDate, startTime, endTime).count();
    }

    @Override
    public boolean updateLastRecordDate(List<Integer> ids, Date date) {
        if (ids == null || ids.isEmpty() || date == null) {
            return false;
        }
        // Only lastRecordDate is written, and only for rows whose primary id is in the list; the
        // boolean is the result of MyBatis-Plus update().
        return lambdaUpdate()
                .in(NewDepartmentModel::getId, ids)
                .set(NewDepartmentModel::getLastRecordDate, date)
                .update();
    }
}
