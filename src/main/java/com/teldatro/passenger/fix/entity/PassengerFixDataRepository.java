/*
 * Contract for persisting one PassengerFixData record and reporting success as a boolean.
 */
package com.teldatro.passenger.fix.entity;

public interface PassengerFixDataRepository {
    /**
     * 数据入库
     */
    public boolean save(PassengerFixData passengerFixData);
}
