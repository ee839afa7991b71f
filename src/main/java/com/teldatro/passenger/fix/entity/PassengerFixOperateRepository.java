/*
 * Contract for storing a PassengerFixOperate record and later updating that stored record, matched
 * by its identifier.
 */
package com.teldatro.passenger.fix.entity;

public interface PassengerFixOperateRepository {
    /**
     * 数据入库
     */
    public boolean save(PassengerFixOperate passengerFixOperate);

    /**
     * 根据ID更新数据
     */
    public boolean updateById(PassengerFixOperate passengerFixOperate);
}
