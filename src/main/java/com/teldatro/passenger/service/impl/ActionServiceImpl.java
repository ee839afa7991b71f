/*
 * Reads passenger action records through MyBatis-Plus. listCompleteAction runs two queries: the
 * first picks one anchor action, and the second loads everything from the anchor's time up to
 * endTime. That result is then trimmed in memory so the anchor leads the list. getActionList only
 * checks its inputs and passes the rest to a custom mapper query.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.teldatro.passenger.mapper.ActionMapper;
import com.teldatro.passenger.model.ActionModel;
import com.teldatro.passenger.service.ActionService;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActionServiceImpl extends ServiceImpl<ActionMapper, ActionModel> implements ActionService {

    /**
     * Used only for the custom listActions query; the inherited getOne and list calls go through
     * the base class's own mapper.
     */
    @Autowired
    private ActionMapper actionMapper;
    /**
     * 列举整个
     *
     * @param macs          macs
     * @param startTime     startTime
     * @param endTime       endTime
     * @param deviceGroupId deviceGroupId
     * @param sessionId     sessionId
     * @return list complete action
     */
    @Override
    public List<ActionModel> listCompleteAction(List<String> macs, Date startTime, Date endTime, Integer deviceGroupId,
                                                String sessionId) {
        // Any missing filter returns an empty mutable list instead of running a query with an open
        // condition.
        if (CollectionUtils.isEmpty(macs) || startTime == null || endTime == null || StringUtils.isBlank(sessionId)
                || deviceGroupId == null) {
            return new ArrayList<>();
        }
        // 先找出时间范围内最后一条 enter 开头的动作(productType 为 1 或 2),
        // 再取从该动作时间到 endTime 的全部动作, 去掉它之前的记录, 只保留 productType 为 0 的, 并把该动作放在首位
        QueryWrapper<ActionModel> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(ActionModel::getSessionId, sessionId)
                .between(ActionModel::getRecordTime, startTime, endTime)
                .eq(ActionModel::getDeviceGroupId, deviceGroupId)
                .in(ActionModel::getMac, macs)
                .in(ActionModel::getProductType, Lists.newArrayList(1, 2))
                .likeRight(ActionModel::getActionName, "enter")
                .orderByDesc(ActionModel::getRecordTime);
        // Appending limit 1 keeps getOne to a single row, which is the latest match because of the
        // descending order.
        wrapper.last("limit 1");
        ActionModel one = this.getOne(wrapper);
        // Without an anchor the second query has no start point, so nothing is returned.
        if (one == null) {
            return new ArrayList<>();
        }
        wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(ActionModel::getSessionId, sessionId)
                .between(ActionModel::getRecordTime, one
                        .getRecordTime(), endTime).
                eq(ActionModel::getDeviceGroupId, deviceGroupId)
                .in(ActionModel::getMac, macs)
                .orderByAsc(ActionModel::getRecordTime);
        List<ActionModel> res = this.list(wrapper);
        // between is inclusive, so rows that share the anchor's record time can sort ahead of it;
        // this loop drops every row before the anchor, matched by id, and stops at the anchor.
        Iterator<ActionModel> iterator = res.iterator();
        while (iterator.hasNext()) {
            ActionModel next = iterator.next();
            if (next.getId().equals(one.getId())) {
                break;
            }
            iterator.remove();
        }
        // 过滤
        res = res.stream().filter(actionModel -> actionModel.getProductType()==0).collect(Collectors.toList());
        // The anchor has productType 1 or 2, so the filter above removes it and it is put back at
        // index 0. Example: an enter anchor at 10:00 (type 1), then 10:05 type 0 and 10:07 type 2,
        // gives [anchor, 10:05].
        res.add(0,one);
        return res;
    }

    @Override
    public List<ActionModel> getActionList(List<Integer> depIds, Date startTime, Date endTime,
                                           Integer timeType, Integer startHour, Integer endHour) {

        List<ActionModel> res = new ArrayList<>();

        // timeType, startHour and endHour are not checked and reach the mapper as given, possibly
        // null.
        if (CollectionUtils.isEmpty(depIds) || startTime == null || endTime == null) {
            return res;
        }

        res = actionMapper.listActions(depIds, startTime, endTime, timeType, startHour, endHour);

        return res;
    }
}
