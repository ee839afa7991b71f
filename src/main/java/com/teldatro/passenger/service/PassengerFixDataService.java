/*
 * Declares a MyBatis-Plus service for PassengerFixDataModel rows. It queries by department, mac,
 * type and a String date range, by operate id, and by mac, date and status. It also inserts,
 * batch-updates by ids and removes by operate id.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.PassengerFixDataModel;

import java.util.Date;
import java.util.List;

public interface PassengerFixDataService extends IService<PassengerFixDataModel> {

    List<PassengerFixDataModel> listModifyData(Integer depId, String mac, Integer type, String startDate, String endDate);

    List<PassengerFixDataModel> listByOperateId(Integer operateId);

    /**
     * Takes inside and outside counts for one department and Date, with status and a saveLog flag
     * supplied by the caller.
     */
    void insert(Integer depId, Date date, Integer inSideCount, Integer outSideCount, Integer status, Boolean saveLog);

    void updateByIds(List<Integer> ids);

    List<Integer> listIdByMacAndDateAndType(String mac, Date date, Integer status);

    boolean removeByOperateId(Integer operateId);
}
