/*
 * Turns ingested or merged passenger-flow rows into deduplicated dirty keys. Both public entry
 * points feed markDirty with a fixed priority, 1 for ingest and 5 for merge. markDirty collapses
 * the rows to one DirtyKeyPo per group, department, MAC, tag, tag type, business-time flag and
 * day, then upserts them in batches of 500. The public methods are transactional, so when they are
 * called through the Spring proxy, a failing batch rolls back the batches already written in the
 * same call.
 */
package com.teldatro.passenger.service.impl;

import com.teldatro.passenger.mapper.FlowStatDirtyKeyMapper;
import com.teldatro.passenger.pojo.DirtyKeyPo;
import com.teldatro.passenger.service.FlowStatDirtyService;
import com.teldatro.passenger.util.TimeConv;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FlowStatDirtyServiceImpl implements FlowStatDirtyService {

    private static final Logger log = LoggerFactory.getLogger(FlowStatDirtyServiceImpl.class);
    private final FlowStatDirtyKeyMapper mapper;

    public FlowStatDirtyServiceImpl(FlowStatDirtyKeyMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void markDirtyForIngest(List<PassengerFlowLite> rows) {
        markDirty(rows, 1);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void markDirtyForMerge(List<PassengerFlowLite> affectedRows) {
        markDirty(affectedRows, 5);
    }

    private void markDirty(List<PassengerFlowLite> rows, int priority) {
        if (rows == null || rows.isEmpty()) {
            return;
        }

        Map<String, DirtyKeyPo> uniq = new LinkedHashMap<>();

        for (PassengerFlowLite r : rows) {
            // Rows without a record time cannot be given a day, so they are skipped silently.
            if (r == null || r.recordTime == null) {
                continue;
            }

            // A null tag type is stored and keyed as -2, so rows lacking it still group together.
            int tagType = r.tagType == null ? -2 : r.tagType;
            LocalDate day = r.recordTime.toLocalDate();

            // The key holds only the calendar day of recordTime, so rows at 09:00 and 18:00 of the
            // same day merge into one key. LinkedHashMap keeps the keys in first-seen order, so
            // the batches follow input order.
            String dedupKey = r.groupId + "|"
                    + r.depId + "|"
                    + r.mac + "|"
                    + r.tagId + "|"
                    + tagType + "|"
                    + r.isOnBusinessTime + "|"
                    + day;

            DirtyKeyPo po = uniq.get(dedupKey);
            if (po == null) {
                po = new DirtyKeyPo();
                po.setGroupId(r.groupId);
                po.setDepId(r.depId);
                po.setMac(r.mac);
                po.setTagId(r.tagId);
                po.setTagType(tagType);
                po.setIsOnBusinessTime(r.isOnBusinessTime == null ? 0 : r.isOnBusinessTime);
                po.setDay(TimeConv.toSqlDate(day));
                po.setPriority(priority);
                uniq.put(dedupKey, po);
            } else {
                // 同批次多条记录合并时取更高优先级
                po.setPriority(Math.max(po.getPriority(), priority));
            }
        }

        if (uniq.isEmpty()) {
            return;
        }

        List<DirtyKeyPo> list = new ArrayList<>(uniq.values());

        // Batching keeps each batchUpsert bounded; for example, 1203 keys are sent as 500, 500 and
        // 203.
        int batchSize = 500;
        for (int i = 0; i < list.size(); i += batchSize) {
            List<DirtyKeyPo> sub = list.subList(i, Math.min(i + batchSize, list.size()));
            int n = mapper.batchUpsert(sub);
            log.debug("markDirty priority={}, batchSize={}, affected={}", priority, sub.size(), n);
        }
    }
}
