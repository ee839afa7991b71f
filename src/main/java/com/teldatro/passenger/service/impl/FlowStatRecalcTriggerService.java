/*
 * Marks department-day pairs of an enterprise as dirty. triggerLastNDays builds a window that ends
 * today from configured defaults and passes it to triggerRange. triggerRange builds one
 * DirtyDepDayPo per department and day, writes them in batches of 500, and logs counts and timings
 * for each batch and for the whole call.
 */
package com.teldatro.passenger.service.impl;

import com.teldatro.passenger.mapper.DirtyDepDayTaskMapper;
import com.teldatro.passenger.pojo.DirtyDepDayPo;

import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class FlowStatRecalcTriggerService {

    private static final Logger log = LoggerFactory.getLogger(FlowStatRecalcTriggerService.class);
    private final DirtyDepDayTaskMapper depDayMapper;

    /**
     * Window length in days, 7 unless flowstat.config-change.days is set; today counts as one of
     * them.
     */
    @Value("${flowstat.config-change.days:7}")
    private int defaultDays;

    @Value("${flowstat.config-change.priority:10}")
    private int defaultPriority;

    public FlowStatRecalcTriggerService(DirtyDepDayTaskMapper depDayMapper) {
        this.depDayMapper = depDayMapper;
    }

    public void triggerLastNDays(int enterpriseId, List<Integer> depIds) {
        LocalDate end = LocalDate.now();
        // Subtracting days minus 1 makes the range include today: with 7 days and today the 10th,
        // start is the 4th and seven days are marked. A value below 1 puts start after end, so
        // triggerRange does nothing.
        LocalDate start = end.minusDays(defaultDays - 1L);
        triggerRange(enterpriseId, depIds, start, end, defaultPriority);
    }

    public void triggerRange(int enterpriseId, List<Integer> depIds, LocalDate startDay, LocalDate endDayInclusive, int priority) {
        // An empty department list, a missing bound or a reversed range returns without touching
        // the database.
        if (depIds == null || depIds.isEmpty()) {
            return;
        }
        if (startDay == null || endDayInclusive == null) {
            return;
        }
        if (endDayInclusive.isBefore(startDay)) {
            return;
        }

        long t0 = System.currentTimeMillis();

        Map<String, DirtyDepDayPo> map = new LinkedHashMap<>();
        for (LocalDate d = startDay; !d.isAfter(endDayInclusive); d = d.plusDays(1)) {
            Date day = Date.valueOf(d);
            for (Integer depId : depIds) {
                if (depId == null) {
                    continue;
                }
                // Keying by enterprise, department and day collapses duplicate department ids, and
                // null ids are skipped, so a list holding only nulls stops at the empty check
                // below. Three departments over 7 days give 21 rows, which is one batch.
                String k = enterpriseId + "|" + depId + "|" + day;
                DirtyDepDayPo po = map.get(k);
                if (po == null) {
                    po = new DirtyDepDayPo();
                    po.setEnterpriseId(enterpriseId);
                    po.setDepId(depId);
                    po.setDay(day);
                    po.setPriority(priority);
                    map.put(k, po);
                } else {
                    po.setPriority(Math.max(po.getPriority(), priority));
                }
            }
        }

        List<DirtyDepDayPo> list = new ArrayList<>(map.values());
        if (list.isEmpty()) {
            return;
        }

        int batchSize = 500;
        int totalUpd = 0;
        int totalIns = 0;
        for (int i = 0; i < list.size(); i += batchSize) {
            List<DirtyDepDayPo> sub = list.subList(i, Math.min(i + batchSize, list.size()));
            long b0 = System.currentTimeMillis();
            // Each batch first calls batchUpdateExisting and then batchInsertIgnore on the same
            // rows; both counts are summed for the final log.
            int upd = depDayMapper.batchUpdateExisting(sub);
            int ins = depDayMapper.batchInsertIgnore(sub);
            long b1 = System.currentTimeMillis();
            totalUpd += upd;
            totalIns += ins;
            log.info("trigger dep-day dirty batch: enterpriseId={}, range=[{},{}], priority={}, batch=[{},{}), size={}, upd={}, ins={}, costMs={}",
                    enterpriseId, startDay, endDayInclusive, priority, i, i + sub.size(), sub.size(), upd, ins, (b1 - b0));
        }

        // depCnt is the size of the given list, nulls and duplicates included, while rows counts
        // the deduplicated pairs.
        log.info("trigger dep-day dirty done: enterpriseId={}, depCnt={}, range=[{},{}], rows={}, totalUpd={}, totalIns={}, costMs={}",
                enterpriseId, depIds.size(), startDay, endDayInclusive, list.size(), totalUpd, totalIns, (System.currentTimeMillis() - t0));
    }
}
