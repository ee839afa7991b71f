/*
 * Declares queries over action records on top of MyBatis-Plus IService CRUD, filtering by time
 * range, status and either device MACs or device groups.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.ActionModel;

import java.util.Date;
import java.util.List;

/**
 * 动作模型服务接口
 */
public interface ActionService extends IService<ActionModel> {
    List<ActionModel> listCompleteAction(List<String> macList, Date startTime, Date endTime, Integer status, String senseCode);

    /**
     * Filters by device group ids instead of MACs, and pages with offset and limit.
     */
    public List<ActionModel> getActionList(List<Integer> deviceGroupIdList, java.util.Date startTime, java.util.Date endTime, Integer status, Integer offset, Integer limit);
}
