/*
 * Spring application event that signals an indicator-data push for one enterprise, department and
 * record time. Its fields cannot change after construction because there are no setters. A
 * listener selects this event by its type, since its fields match the other push events here.
 */
package com.teldatro.passenger.fix.event;

import java.util.Date;

import org.springframework.context.ApplicationEvent;

public class IndicatorDataPushEvent extends ApplicationEvent {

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
    public IndicatorDataPushEvent(Object source, Integer enterpriseId, Integer depId, Date recordTime) {
        // A null source is rejected by the superclass with IllegalArgumentException, so publishers
        // must pass a real object.
        super(source);
        this.enterpriseId = enterpriseId;
        this.depId = depId;
        this.recordTime = recordTime;
    }

    @Override
    public String toString() {
        // Renders the event with its field values for log output, where an unset value appears as
        // null.
        return "IndicatorDataPushEvent{" +
                "enterpriseId=" + enterpriseId +
                ", depId=" + depId +
                ", recordTime=" + recordTime +
                '}';
    }
}
