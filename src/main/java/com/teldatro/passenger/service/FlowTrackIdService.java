/*
 * Extends MyBatis-Plus CRUD over track id records with a removal keyed by a passenger flow's Long
 * id.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.FlowTrackIdModel;

public interface FlowTrackIdService extends IService<FlowTrackIdModel> {

    /**
     * 根据流量id删除浏览轨迹id记录
     *
     * @param passengerFlowId 流量id
     */
    boolean removeByPassengerFLowId(Long passengerFlowId);


}
