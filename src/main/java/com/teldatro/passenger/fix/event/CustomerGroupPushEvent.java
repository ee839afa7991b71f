/*
 * Spring application event that tells listeners which enterprise, department and record time a
 * customer-group push concerns. Its fields are fixed at construction and only read through
 * getters. It has the same fields as the other push events in this package, so listeners tell them
 * apart only by the event class.
 */
package com.teldatro.passenger.fix.event;

import java.util.Date;

import org.springframework.context.ApplicationEvent;

public class CustomerGroupPushEvent extends ApplicationEvent {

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
    public CustomerGroupPushEvent(Object source, Integer enterpriseId, Integer depId, Date recordTime) {
        // The source must be handed to the superclass first, and a null source makes the
        // superclass throw IllegalArgumentException.
        super(source);
        this.enterpriseId = enterpriseId;
        this.depId = depId;
        this.recordTime = recordTime;
    }

    @Override
    public String toString() {
        // Gives a readable one-line form for logs, and null fields print as the text null.
        return "CustomerGroupPushEvent{" +
                "enterpriseId=" + enterpriseId +
                ", depId=" + depId +
                ", recordTime=" + recordTime +
                '}';
    }
}
