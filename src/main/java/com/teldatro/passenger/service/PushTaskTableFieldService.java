/*
 * Declares a MyBatis-Plus service for PushTaskTableFieldModel with one batch lookup of field rows
 * by a list of table ids.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.PushTaskTableFieldModel;

import java.util.List;

/**
 * <p>
 * 推送数据库字段表 服务类
 * </p>
 *
 */
public interface PushTaskTableFieldService extends IService<PushTaskTableFieldModel> {

    List<PushTaskTableFieldModel> listByTableIds(List<Integer> tableIds);
}
