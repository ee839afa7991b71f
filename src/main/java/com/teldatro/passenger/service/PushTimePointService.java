/*
 * Declares a MyBatis-Plus service for PushTimePointModel with an update keyed by enterprise id,
 * date, time type and task id that reports a boolean, plus a no-argument failure handler.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.PushTimePointModel;

import java.util.Date;

/**
 * <p>
 * 推送过程时间点表 服务类
 * </p>
 *
 */
public interface PushTimePointService extends IService<PushTimePointModel> {

    boolean update(Integer entId, Date date, Integer timeType, Integer taskId, Integer status);

    void handlePushTaskFailed();
}
