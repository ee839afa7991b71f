/*
 * Holds passenger-flow indicator figures for one time label and one store number. The three counts
 * start at 0, while time and depNum stay null until set. Only getters and setters are defined, so
 * instances compare by identity.
 */
package com.teldatro.pojo.dto;

import java.io.Serializable;

/**
 * 客流指标数据
 **/

public class PassengerIndicatorDataDto implements Serializable {

    private static final long serialVersionUID = 5223601888766234130L;
    /**
     * 进店人数
     */
    private Integer passengerFlow=0;
    /**
     * 过滤员工外进店人数
     */
    private Integer inCountHavingPassDevice=0;
    /**
     * 有效客流
     */
    private Integer passPassengerFlow=0;
    /**
     * 数据时间
     */
    private String time;
    /**
     * 门店编号
     */
    private Integer depNum;

    public Integer getPassengerFlow() {
        return passengerFlow;
    }

    public void setPassengerFlow(Integer passengerFlow) {
        this.passengerFlow = passengerFlow;
    }

    public Integer getInCountHavingPassDevice() {
        return inCountHavingPassDevice;
    }

    public void setInCountHavingPassDevice(Integer inCountHavingPassDevice) {
        this.inCountHavingPassDevice = inCountHavingPassDevice;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getPassPassengerFlow() {
        return passPassengerFlow;
    }

    public void setPassPassengerFlow(Integer passPassengerFlow) {
        this.passPassengerFlow = passPassengerFlow;
    }

    public Integer getDepNum() {
        return depNum;
    }

    public void setDepNum(Integer depNum) {
        this.depNum = depNum;
    }
}
