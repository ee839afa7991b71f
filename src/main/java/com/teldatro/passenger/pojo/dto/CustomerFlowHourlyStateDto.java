/*
 * Pairs a store's flow at the start of the hour with its current flow, plus a dedup-device flag.
 */
package com.teldatro.passenger.pojo.dto;

import java.io.Serializable;

import lombok.Data;

/**
 *  此类用于记录店铺 每小时客流的 累计情况
 */
@Data
public class CustomerFlowHourlyStateDto implements Serializable {

    private static final long serialVersionUID = -79010842857866426L;

    /**
     * 此小时开始时 的店铺客流 情况
     */
    private PassengerFlowDto snapshot;

    /**
     * 现在 客流情况
     */
    private PassengerFlowDto current;

    /**
     * 是否 是去重设备
     */
    private Boolean isDedupDevice;

    /**
     * Stores the given references as they are, with no null checks.
     */
    public CustomerFlowHourlyStateDto(PassengerFlowDto snapshot,PassengerFlowDto current,Boolean isDedupDevice){
        this.snapshot = snapshot;
        this.current = current;
        this.isDedupDevice = isDedupDevice;
    }
    /**
     * Leaves every field null and can be reached only from inside the class or by reflection.
     */
    private CustomerFlowHourlyStateDto(){

    }
}
