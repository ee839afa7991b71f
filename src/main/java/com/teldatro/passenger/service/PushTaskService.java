/*
 * Declares a MyBatis-Plus service for PushTaskModel with a lookup of PushTaskBo objects by
 * enterprise id and tag id, and a single-task lookup by enterprise id.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.PushTaskModel;
import com.teldatro.passenger.pojo.bo.PushTaskBo;

import java.util.List;

/**
 * <p>
 * 推送任务表 服务类
 * </p>
 *
 */
public interface PushTaskService extends IService<PushTaskModel> {

    List<PushTaskBo> listPushTaskBoByPushTarget(Integer entId, Integer tagId);

    PushTaskModel getHourCommonTaskByEnterpriseId(Integer enterpriseId);
}
