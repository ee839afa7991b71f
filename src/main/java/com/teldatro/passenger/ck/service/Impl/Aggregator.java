/*
 * Builds per-face hourly behaviour rows for one task's day and device scope. It loads thresholds
 * for the group and department, queries hourly face aggregates, and records each face's earliest
 * hour as its entry point. For faces with any dwell hit, it loads dwell details in batches of 500
 * and keeps the first usable detail per face as a first-dwell point with its stroll, interest and
 * purchase classification. A second pass copies the aggregates with null defaults and marks
 * first-dwell and attribution hits on rows whose hour and business-time flag match the chosen
 * point.
 */
package com.teldatro.passenger.ck.service.Impl;

import com.teldatro.passenger.ck.dto.PersonBehaviorHourlyRow;
import com.teldatro.passenger.mapper.PassengerFlowAggMapper;
import com.teldatro.passenger.pojo.DirtyTask;
import com.teldatro.passenger.pojo.FaceDwellDetailRow;
import com.teldatro.passenger.pojo.FaceHourBehaviorAggRow;
import com.teldatro.passenger.pojo.dto.Thresholds;
import com.teldatro.passenger.util.TimeConv;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service
public class Aggregator {

    private final PassengerFlowAggMapper aggMapper;
    private final ThresholdProvider thresholdProvider;

    public Aggregator(PassengerFlowAggMapper aggMapper, ThresholdProvider thresholdProvider) {
        this.aggMapper = aggMapper;
        this.thresholdProvider = thresholdProvider;
    }

    private static long safeLong(Long v) {
        return v == null ? 0L : v;
    }

    private static long getOrZero(Map<String, Long> map, String k) {
        Long v = map.get(k);
        return v == null ? 0L : v;
    }

    /**
     * Null-safe; for example, 10:47:12 becomes 10:00:00.
     */
    private static LocalDateTime truncateToHour(LocalDateTime t) {
        if (t == null) return null;
        return t.truncatedTo(ChronoUnit.HOURS);
    }

    /**
     * Uses a default-time-zone Calendar and does not accept null, so callers check before calling;
     * for example, 14:35:20.123 becomes 14:00:00.000.
     */
    private static Date truncateToHour(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static long nvl(Long v) {
        return v == null ? 0L : v;
    }

    /**
     * Only exactly 1 counts as a hit; null, 0, 2 and every other value map to 0.
     */
    private static int flag(Integer v) {
        return (v != null && v == 1) ? 1 : 0;
    }

    /**
     * Both null and -1 become null, so a missing category is stored as NULL rather than as a
     * number.
     */
    private static Integer toNullableTiny(Integer raw) {
        return (raw == null || raw == -1) ? null : raw;
    }

    private static Integer toNullableSmall(Integer raw) {
        return (raw == null || raw == -1) ? null : raw;
    }

    // 闭区间 [left, right]
    private static boolean inRange(long v, long left, long right) {
        // Both ends are inclusive: with bounds 5000 and 30000, a stay of exactly 5000 or exactly
        // 30000 ms hits.
        return v >= left && v <= right;
    }

    /**
     * Compares epoch milliseconds, so both values must already be cut to the hour; a null on
     * either side never matches.
     */
    private static boolean sameHour(Date hourStart1, Date hourStart2) {
        return hourStart1 != null && hourStart2 != null && hourStart1.getTime() == hourStart2.getTime();
    }

    private static int nvlBiz(Integer biz) {
        return (biz != null && biz == 1) ? 1 : 0;
    }

    /**
     * Returns an empty list when the aggregate query yields nothing; otherwise it emits at most
     * one output row per input row, skipping rows with no face id or no hour.
     */
    public List<PersonBehaviorHourlyRow> aggregateBehaviorHourly(DirtyTask task) {
        LocalDate day = task.getDay();
        LocalDateTime startLdt = day.atStartOfDay();
        // The end is 23:59:59 of the same day, one second before the next midnight, so the window
        // stays inside the task's day.
        LocalDateTime endLdt = day.plusDays(1).atStartOfDay().minusSeconds(1);

        Date start = TimeConv.toDate(startLdt);
        Date end = TimeConv.toDate(endLdt);

        int groupId = task.getGroupId();
        int depId = task.getDepId();
        String mac = task.getMac();
        int tagId = task.getTagId();
        // A missing tag type is passed to both queries and written to the output as -2.
        int tagType = (task.getTagType() == null) ? -2 : task.getTagType();

        // The same thresholds feed both queries and the in-memory category checks, so the SQL hits
        // and the first-dwell hits use identical bounds.
        Thresholds th = thresholdProvider.get(groupId, depId);

        List<FaceHourBehaviorAggRow> rows = aggMapper.selectFaceHourBehaviorAgg(
                groupId, depId, mac, tagId, tagType,
                start, end,
                th.getHoldMs(),
                th.getStrollLeftMs(), th.getStrollRightMs(),
                th.getInterestLeftMs(), th.getInterestRightMs(),
                th.getPurchaseLeftMs(), th.getPurchaseRightMs()
        );

        if (rows == null || rows.isEmpty()) {
            return Collections.emptyList();
        }

        // Holds each face's earliest hour together with that row's business flag; it is the
        // attribution point when a face has no first dwell.
        Map<String, AttrPoint> entryHourMap = new HashMap<String, AttrPoint>();
        Set<String> dwellFaceSet = new HashSet<String>();

        for (FaceHourBehaviorAggRow r : rows) {
            if (r == null) continue;

            String fid = r.getFaceId();
            if (fid == null || fid.isEmpty()) continue;

            if (r.getHourStart() == null) continue;

            AttrPoint old = entryHourMap.get(fid);
            // Only a strictly earlier hour replaces the stored point, so on equal hours the first
            // row met keeps its business flag.
            if (old == null || r.getHourStart().before(old.hourStart)) {
                AttrPoint ap = new AttrPoint();
                ap.hourStart = r.getHourStart();
                ap.biz = nvlBiz(r.getBiz());
                entryHourMap.put(fid, ap);
            }

            // Only faces with a dwell hit somewhere in the day need the detail query.
            if (flag(r.getDwellHit()) == 1) {
                dwellFaceSet.add(fid);
            }
        }

        Map<String, FirstDwellInfo> firstMap = new HashMap<String, FirstDwellInfo>();
        if (!dwellFaceSet.isEmpty()) {
            List<String> dwellFaceIds = new ArrayList<String>(dwellFaceSet);
            // Face ids are sent 500 at a time; for example, 1,203 faces make three queries of 500,
            // 500 and 203.
            final int batch = 500;

            for (int i = 0; i < dwellFaceIds.size(); i += batch) {
                List<String> sub = dwellFaceIds.subList(i, Math.min(i + batch, dwellFaceIds.size()));

                List<FaceDwellDetailRow> details = aggMapper.selectDwellDetailsByFaceIds(
                        groupId, depId, mac, tagId, tagType,
                        start, end,
                        th.getHoldMs(),
                        sub
                );

                if (details == null || details.isEmpty()) continue;

                for (FaceDwellDetailRow d : details) {
                    if (d == null) continue;

                    String fid = d.getFaceId();
                    if (fid == null || fid.isEmpty()) continue;
                    // Only the first usable detail returned for a face is kept, so which dwell
                    // counts as first depends on the order in which the query returns rows.
                    if (firstMap.containsKey(fid)) continue;
                    // Details without a record time are skipped, which lets a later detail for the
                    // same face become its first.
                    if (d.getRecordTime() == null) continue;

                    long stayMs = (d.getStayTime() == null) ? 0L : d.getStayTime();

                    FirstDwellInfo info = new FirstDwellInfo();
                    info.first = new AttrPoint();
                    // Cut to the hour so that sameHour can compare it with the aggregate rows'
                    // hourStart.
                    info.first.hourStart = truncateToHour(d.getRecordTime());
                    info.first.biz = nvlBiz(d.getBiz());

                    info.firstDwellStayMs = stayMs;
                    // Each range is checked on its own, so one stay can hit several categories if
                    // the ranges overlap, or none; a null stay counts as 0 ms.
                    info.firstStrollHit = inRange(stayMs, th.getStrollLeftMs(), th.getStrollRightMs()) ? 1 : 0;
                    info.firstInterestHit = inRange(stayMs, th.getInterestLeftMs(), th.getInterestRightMs()) ? 1 : 0;
                    info.firstPurchaseHit = inRange(stayMs, th.getPurchaseLeftMs(), th.getPurchaseRightMs()) ? 1 : 0;

                    firstMap.put(fid, info);
                }
            }
        }

        List<PersonBehaviorHourlyRow> out = new ArrayList<PersonBehaviorHourlyRow>(rows.size());

        for (FaceHourBehaviorAggRow r : rows) {
            if (r == null) continue;

            String faceId = r.getFaceId();
            if (faceId == null || faceId.isEmpty()) continue;
            if (r.getHourStart() == null) continue;

            // The row's business flag is both written out and compared against the first-dwell and
            // attribution points.
            int rowBiz = nvlBiz(r.getBiz());

            PersonBehaviorHourlyRow p = new PersonBehaviorHourlyRow();
            p.setGroupId(groupId);
            p.setDepId(depId);
            p.setMac(mac);
            p.setTagId(tagId);
            p.setTagType(tagType);
            p.setIsOnBusinessTime(rowBiz);

            p.setHourStart(r.getHourStart());
            p.setFaceId(faceId);

            // 分类字段：无值写 NULL
            p.setGenderLast(toNullableTiny(r.getGenderLastRaw()));
            p.setAgeLast(toNullableSmall(r.getAgeLastRaw()));

            p.setStaySumMs(nvl(r.getStaySumMs()));
            p.setStayMaxMs(nvl(r.getStayMaxMs()));
            p.setEventCnt(r.getEventCnt() == null ? 0 : r.getEventCnt());

            p.setDwellHit(flag(r.getDwellHit()));
            p.setStrollHit(flag(r.getStrollHit()));
            p.setInterestHit(flag(r.getInterestHit()));
            p.setPurchaseHit(flag(r.getPurchaseHit()));

            p.setDwellStaySumMs(nvl(r.getDwellStaySumMs()));
            p.setStrollStaySumMs(nvl(r.getStrollStaySumMs()));
            p.setInterestStaySumMs(nvl(r.getInterestStaySumMs()));
            p.setPurchaseStaySumMs(nvl(r.getPurchaseStaySumMs()));

            FirstDwellInfo info = firstMap.get(faceId);
            // Only the row matching the face's first dwell in both hour and business flag gets the
            // first-dwell fields; for example, a first dwell at 14:20 in business time marks the
            // 14:00 business row and zeroes every other row of that face.
            if (info != null && info.first != null
                    && sameHour(r.getHourStart(), info.first.hourStart)
                    && rowBiz == info.first.biz) {

                p.setFirstDwellHit(1);
                p.setFirstDwellStayMs(info.firstDwellStayMs);
                p.setFirstStrollHit(info.firstStrollHit);
                p.setFirstInterestHit(info.firstInterestHit);
                p.setFirstPurchaseHit(info.firstPurchaseHit);

            } else {
                p.setFirstDwellHit(0);
                p.setFirstDwellStayMs(0L);
                p.setFirstStrollHit(0);
                p.setFirstInterestHit(0);
                p.setFirstPurchaseHit(0);
            }

            // 有首次停留信息时按首次停留归因，否则按进入小时归因
            int kind = (info != null && info.first != null) ? 1 : 0;
            // Kind 1 uses the first dwell and kind 0 the entry hour; the entry-hour lookup finds
            // the face because both passes skip the same rows.
            AttrPoint attrPoint = (kind == 1) ? info.first : entryHourMap.get(faceId);

            p.setAttrKind(kind);
            // Sets 1 only on rows at the chosen point's hour that share its business flag; every
            // other row of the face gets 0.
            p.setAttrHit((attrPoint != null && sameHour(r.getHourStart(), attrPoint.hourStart) && rowBiz == attrPoint.biz)
                    ? 1 : 0);

            // Stamps each row with the thresholds' rule version, so results can be traced to the
            // bounds that classified them.
            p.setRuleVersion(th.getRuleVersion());
            out.add(p);
        }

        return out;
    }

    /**
     * The hour and 0/1 business flag that a row must both match to be credited.
     */
    private static class AttrPoint {
        Date hourStart;
        int biz;
    }

    /**
     * Computed once per face from its first kept dwell detail and then copied onto the matching
     * row.
     */
    private static class FirstDwellInfo {
        AttrPoint first;
        long firstDwellStayMs;
        int firstStrollHit;
        int firstInterestHit;
        int firstPurchaseHit;
    }
}
