/*
 * Soft-deletes flow track id rows: removeByPassengerFLowId sets isDelete to true on every row with
 * the given passengerFlowId instead of removing those rows.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.FlowTrackIdMapper;
import com.teldatro.passenger.model.FlowTrackIdModel;
import com.teldatro.passenger.service.FlowTrackIdService;

import org.springframework.stereotype.Service;

@Service
public class FlowTrackIdServiceImpl extends ServiceImpl<FlowTrackIdMapper, FlowTrackIdModel> implements FlowTrackIdService {

    @Override
    public boolean removeByPassengerFLowId(Long passengerFlowId) {
        // A null id returns false without issuing an update.
        if( passengerFlowId == null ) {
            return false;
        }
        return lambdaUpdate().eq(FlowTrackIdModel::getPassengerFlowId, passengerFlowId)
                .set(FlowTrackIdModel::getIsDelete, true).update();
    }
}
