/*
 * Spring application event that hands a department, its flow tag and one hourly customer-flow
 * record to any listener registered for this type. The three values are set only through the
 * constructor and have no setters, so a listener can read them but cannot replace them.
 */
package com.teldatro.passenger.fix.event;

import com.teldatro.passenger.core.entity.CustomerFlowHourly;
import com.teldatro.passenger.core.entity.ShopFlowTag;
import com.teldatro.passenger.support.Department;

import org.springframework.context.ApplicationEvent;

/**
 * 推送客流小时数据事件
 */
public class AntaPushTrafficDataEvent extends ApplicationEvent {

    private Department department;
    private ShopFlowTag shopFlowTag;
    private CustomerFlowHourly customerFlowHourly;

    public Department getDepartment() {
        return department;
    }

    public ShopFlowTag getShopFlowTag() {
        return shopFlowTag;
    }

    public CustomerFlowHourly getCustomerFlowHourly() {
        return customerFlowHourly;
    }

    /**
     * Create a new ApplicationEvent.
     *
     * @param source the object on which the event initially occurred (never {@code null})
     */
    public AntaPushTrafficDataEvent(Object source, Department department, ShopFlowTag shopFlowTag, CustomerFlowHourly customerFlowHourly) {
        // The superclass keeps the publishing object and the event's creation timestamp, and a
        // null source makes it throw IllegalArgumentException.
        super(source);
        this.department = department;
        this.shopFlowTag = shopFlowTag;
        this.customerFlowHourly = customerFlowHourly;
    }

    @Override
    public String toString() {
        // Builds a one-line form for logging that embeds each nested object's own toString output,
        // printing null where a value is absent.
        return "AntaPushTrafficDataEvent{" +
                "department=" + department +
                ", shopFlowTag=" + shopFlowTag +
                ", customerFlowHourly=" + customerFlowHourly +
                '}';
    }
}
