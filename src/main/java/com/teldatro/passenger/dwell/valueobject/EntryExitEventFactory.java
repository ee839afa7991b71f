/*
 * Turns a batch of customer flow records into entry/exit events in time order, starting from the
 * first record that shows someone entering. Earlier records without entries are discarded, and
 * every later record becomes one event, even one with zero counts.
 */
package com.teldatro.passenger.dwell.valueobject;

import com.teldatro.passenger.core.valueobject.CustomerFlowDetail;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class EntryExitEventFactory {

    public static List<EntryExitEvent> createEntryExitEvents(List<CustomerFlowDetail> details) {
        List<EntryExitEvent> res = new ArrayList<>();
        // Null or empty input gives an empty list rather than an error.
        if(CollectionUtils.isEmpty(details)) {
            return res;
        }
        // Sorting a copy leaves the caller's list untouched; a null record time makes the
        // comparator throw.
        List<CustomerFlowDetail> copyDetails = new ArrayList<>(details);
        copyDetails.sort(Comparator.comparing(CustomerFlowDetail::getRecordTime));
        // drop leading records until the first one with an entry
        Iterator<CustomerFlowDetail> iterator = copyDetails.iterator();
        while (iterator.hasNext()) {
            CustomerFlowDetail detail = iterator.next();
            // Records at 10:00 (in 0), 10:05 (in 3) and 10:10 (in 0) produce events for 10:05 and
            // 10:10; if no record has a positive in-count, the loop empties the list and the
            // result is empty.
            if(detail.getInCount() > 0) {
                break;
            } else {
                iterator.remove();
            }
        }
        copyDetails.stream().forEach(detail -> {
            EntryExitEvent event  = new EntryExitEvent();
            event.setEntryCount(detail.getInCount());
            event.setExitCount(detail.getOutCount());
            event.setTime(detail.getRecordTime());
            res.add(event);
        });
        return res;
    }

}
