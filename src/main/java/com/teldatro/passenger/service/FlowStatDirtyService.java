/*
 * Declares two entry points that mark flow statistics as needing recomputation, one for ingest and
 * one for merge, both taking lightweight flow records.
 */
package com.teldatro.passenger.service;

import java.time.LocalDateTime;
import java.util.List;

public interface FlowStatDirtyService {


    void markDirtyForIngest(List<PassengerFlowLite> flows);

    void markDirtyForMerge(List<PassengerFlowLite> flows);

    class PassengerFlowLite {
        public Integer groupId;
        public Integer depId;
        public String mac;
        public Integer tagId;
        public Integer tagType;
        public Integer isOnBusinessTime;
        public LocalDateTime recordTime;
    }
}
