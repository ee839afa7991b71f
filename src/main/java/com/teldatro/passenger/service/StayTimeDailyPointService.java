/*
 * Declares a MyBatis-Plus service for StayTimeDailyPointModel with one update keyed by department,
 * type and business date that reports a boolean.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.StayTimeDailyPointModel;

import java.util.Date;

/**
 * <p>
 * 店内驻留时间日志表 服务类
 * </p>
 *
 */
public interface StayTimeDailyPointService extends IService<StayTimeDailyPointModel> {

    boolean updateStayTimeDailyPoint(Integer depId, Integer stayTotalTime, Integer type, Date businessDate);
}
