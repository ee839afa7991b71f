/*
 * Spring application event that names an enterprise, a department and a record time for a hourly
 * device-flow push. The values are set once in the constructor and exposed only through getters.
 * Because its fields match the other push events, a listener picks it out by its class.
 */
package com.teldatro.passenger.fix.event;

import java.util.Date;

import org.springframework.context.ApplicationEvent;

/**
 * 推送设备客流整点数据
 */
public class FilaPushTimePointEvent extends ApplicationEvent {

    private Integer enterpriseId;
    private Integer depId;
    private Date recordTime;

    public Integer getEnterpriseId() {
        return enterpriseId;
    }

    public Integer getDepId() {
        return depId;
    }

    public Date getRecordTime() {
        return recordTime;
    }

    /**
     * Create a new ApplicationEvent.
     *
     * @param source the object on which the event initially occurred (never {@code null})
     */
    public FilaPushTimePointEvent(Object source, Integer enterpriseId, Integer depId, Date recordTime) {
        // The superclass stores the source and a creation timestamp, and it rejects a null source
        // with IllegalArgumentException.
        super(source);
        this.enterpriseId = enterpriseId;
        this.depId = depId;
        this.recordTime = recordTime;
    }

    @Override
    public String toString() {
        // Produces the log form of the event, listing all three fields by name.
        return "FilaPushTimePointEvent{" +
                "enterpriseId=" + enterpriseId +
                ", depId=" + depId +
                ", recordTime=" + recordTime +
                '}';
    }
}
