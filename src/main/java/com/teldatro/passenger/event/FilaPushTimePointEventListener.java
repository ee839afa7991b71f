/*
 * Spring calls onApplicationEvent for each published FilaPushTimePointEvent, and the listener
 * passes the event's store id and record time to FilaPushTimePointService.update.
 */
package com.teldatro.passenger.event;

import com.teldatro.passenger.fix.event.FilaPushTimePointEvent;
import com.teldatro.passenger.service.FilaPushTimePointService;

import javax.annotation.Resource;

import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * @description 客流修正后记录推送客流曲线的时间点
 */
@Component
public class FilaPushTimePointEventListener implements ApplicationListener<FilaPushTimePointEvent> {

    @Resource
    private FilaPushTimePointService filaPushTimePointService;

    /**
     * Records the store's corrected hour as a time point to push.
     */
    @Override
    public void onApplicationEvent(FilaPushTimePointEvent event) {
        // Unlike the customer-group listener, this call passes no enterprise id, only the store id
        // and the record time.
        filaPushTimePointService.update(event.getDepId(), event.getRecordTime());
    }
}
