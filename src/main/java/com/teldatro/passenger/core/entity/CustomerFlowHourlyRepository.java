package com.teldatro.passenger.core.entity;

import com.teldatro.passenger.common.Aggregate;
import com.teldatro.passenger.fix.entity.PassengerFlowCorrection;
import com.teldatro.passenger.support.DeviceStatus;

/**
 * Applies a correction to one device's hourly record for the given hour and department, and
 * returns the updated aggregate.
 */
public interface CustomerFlowHourlyRepository {

    /**
     * 更新客流小时数
     *
     * @param deviceStatus       设备
     * @param dateRepresentation 小时
     * @param correction         修正后的结果
     * @param depId             所属部门，关联设备所管辖部门
     * @return 更新后的小时客流
     */
    Aggregate<CustomerFlowHourly> update(DeviceStatus deviceStatus, Integer dateRepresentation, PassengerFlowCorrection correction,Integer depId);

}
