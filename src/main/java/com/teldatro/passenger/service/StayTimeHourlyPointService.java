/*
 * Declares a MyBatis-Plus service for StayTimeHourlyPointModel with one boolean update taking
 * department id, stay length, likenessTime and business date.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.StayTimeHourlyPointModel;

import java.util.Date;

/**
 * <p>
 * 店内驻留时间时段日志表 服务类
 * </p>
 *
 */
public interface StayTimeHourlyPointService extends IService<StayTimeHourlyPointModel> {

    boolean updateStayTimeHourlyPoint(Integer depId, Integer stayLen, Integer likenessTime, Date businessDate);
}
