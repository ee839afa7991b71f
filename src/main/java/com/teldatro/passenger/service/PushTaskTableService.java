/*
 * Declares a MyBatis-Plus service for PushTaskTableModel with two lookups by task id, both
 * returning PushTaskTableModel lists.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.PushTaskTableModel;

import java.util.List;

/**
 * <p>
 * 推送数据库表 服务类
 * </p>
 *
 */
public interface PushTaskTableService extends IService<PushTaskTableModel> {

    List<PushTaskTableModel> listByTaskId(Integer id);

    List<PushTaskTableModel> listTableAndFieldsByTaskId(Integer id);
}
