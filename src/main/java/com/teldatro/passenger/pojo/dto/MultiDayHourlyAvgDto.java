/*
 * Holds one hour's figures for a multi-day view: the hour, a total in-count, and integer averages
 * for in, out and entry counts. It has no equals or hashCode, so instances compare by identity.
 */
package com.teldatro.passenger.pojo.dto;

import java.io.Serializable;

/**
 * 多日小时平均数据
 */
public class MultiDayHourlyAvgDto implements Serializable {
    private static final long serialVersionUID = 1L;

    // 小时 (0-23)
    private Integer hour;
    
    // 总客流
    private Integer inCount;
    
    // 平均进入数
    private Integer avgInCount;
    
    // 平均离开数
    private Integer avgOutCount;
    
    // 平均滞留数
    private Integer avgEntryCount;

    public Integer getHour() {
        return hour;
    }

    /**
     * Accepts any Integer, including null; the 0-23 range in the field comment is not checked
     * here.
     */
    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public Integer getInCount() {
        return inCount;
    }

    public void setInCount(Integer inCount) {
        this.inCount = inCount;
    }

    public Integer getAvgInCount() {
        return avgInCount;
    }

    public void setAvgInCount(Integer avgInCount) {
        this.avgInCount = avgInCount;
    }

    public Integer getAvgOutCount() {
        return avgOutCount;
    }

    public void setAvgOutCount(Integer avgOutCount) {
        this.avgOutCount = avgOutCount;
    }

    public Integer getAvgEntryCount() {
        return avgEntryCount;
    }

    public void setAvgEntryCount(Integer avgEntryCount) {
        this.avgEntryCount = avgEntryCount;
    }
}
