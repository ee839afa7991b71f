/*
 * Spring application event that carries an enterprise, a department and a record time for a hourly
 * device-flow push. The values are fixed by the constructor and read through getters. Its fields
 * match those of the separately named Fila event, so each event reaches only the listeners bound
 * to its own class.
 */
package com.teldatro.passenger.fix.event;

import java.util.Date;

import org.springframework.context.ApplicationEvent;

/**
 * 推送设备客流整点数据
 */
public class PushTimePointEvent extends ApplicationEvent {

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
    public PushTimePointEvent(Object source, Integer enterpriseId, Integer depId, Date recordTime) {
        // The superclass records the source and a creation timestamp, and it throws
        // IllegalArgumentException when the source is null.
        super(source);
        this.enterpriseId = enterpriseId;
        this.depId = depId;
        this.recordTime = recordTime;
    }

    @Override
    public String toString() {
        // Formats the event and its three fields on one line for logging.
        return "PushTimePointEvent{" +
                "enterpriseId=" + enterpriseId +
                ", depId=" + depId +
                ", recordTime=" + recordTime +
                '}';
    }
}
