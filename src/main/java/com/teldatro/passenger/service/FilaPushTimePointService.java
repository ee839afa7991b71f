/*
 * Adds to MyBatis-Plus CRUD an update of a department's push time that reports success as a
 * boolean.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.FilaPushTimePointModel;

import java.util.Date;

/**
 * 服务接口
 */
public interface FilaPushTimePointService extends IService<FilaPushTimePointModel> {
    boolean update(Integer depId, Date pushTime);
}
