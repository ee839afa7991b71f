/*
 * Declares a MyBatis-Plus service for NewDepartmentModel that adds a lookup by department ids and
 * a date, an Integer count over two dates, and a batch date update over a list of department ids.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.NewDepartmentModel;

import java.util.Date;
import java.util.List;

public interface NewDepartmentService extends IService<NewDepartmentModel> {

    List<NewDepartmentModel> listInUseByDepIdsAndDate(List<Integer> depIds, Date date);

    Integer getNewDepNum(Date date1, Date date2);

    /**
     * Reports one boolean for the whole list of ids rather than a result per id.
     */
    boolean updateLastRecordDate(List<Integer> failDepIdList, Date updateTime);
}
