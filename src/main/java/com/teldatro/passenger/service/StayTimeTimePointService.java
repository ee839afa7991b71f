/*
 * Declares a MyBatis-Plus service for StayTimeTimePointModel with a boolean point update that also
 * takes a user string, and a batch insert.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.StayTimeTimePointModel;

import java.util.Date;
import java.util.List;

/**
 * 店内驻留时间时段点位表
 *
 */
public interface StayTimeTimePointService extends IService<StayTimeTimePointModel> {

    boolean updateStayTimePoint(Integer depId, Integer stayLen, Integer likenessTime, Date businessDate, String user);

    /**
     * Returns an int, unlike the boolean that IService's own saveBatch reports.
     */
    int batchInsert(List<StayTimeTimePointModel> list);
}
