/*
 * Spring calls onApplicationEvent for each published CustomerGroupPushEvent, and the listener
 * passes the event's enterprise id, store id and record time to
 * CustomerGroupPushService.updateCustomerGroupPush.
 */
package com.teldatro.passenger.event;

import com.teldatro.passenger.fix.event.CustomerGroupPushEvent;
import com.teldatro.passenger.service.CustomerGroupPushService;

import javax.annotation.Resource;

import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * @description 进店客流修正后记录需重新统计客群的小时
 */
@Component
public class CustomerGroupPushEventListener implements ApplicationListener<CustomerGroupPushEvent> {

    @Resource
    private CustomerGroupPushService customerGroupPushService;

    /**
     * Records the store's corrected hour for the customer-group recount.
     */
    @Override
    public void onApplicationEvent(CustomerGroupPushEvent event) {
        // The three values go through unchanged, in the order enterprise id, store id, record
        // time.
        customerGroupPushService.updateCustomerGroupPush(event.getEnterpriseId(), event.getDepId(), event.getRecordTime());
    }
}
