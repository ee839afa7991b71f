/*
 * Builds per-visitor hourly behavior rows for one compose area on one day. The area's config
 * supplies tag ids and normalized MAC addresses. These narrow the mapper's query to events between
 * the local start and end of the task's day. Events are bucketed by face, hour and business-time
 * flag, which gives stay sum, max, count and the latest gender and age. Thresholds from
 * ThresholdProvider then turn each bucket's max stay into behavior flags. A second per-face pass
 * picks the entry bucket and the first dwell bucket, and marks them on the emitted rows. All
 * working state lives inside one call; the three injected collaborators are the only shared
 * fields.
 */
package com.teldatro.passenger.ck.service.Impl;

import com.teldatro.passenger.ck.dto.ComposeBehaviorHourlyRow;
import com.teldatro.passenger.mapper.AreaAggMapper;
import com.teldatro.passenger.pojo.DirtyAreaDayTask;
import com.teldatro.passenger.pojo.PfEventRow;
import com.teldatro.passenger.pojo.dto.Thresholds;
import com.teldatro.passenger.pojo.vo.DepComposeProductConfigVo;
import com.teldatro.passenger.service.DepComposeConfigService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class AggregatorCompose {

    private static final Logger log = LoggerFactory.getLogger(AggregatorCompose.class);

    private final AreaAggMapper areaAggMapper;
    private final DepComposeConfigService depComposeConfigService;
    private final ThresholdProvider thresholdProvider;

    public AggregatorCompose(AreaAggMapper areaAggMapper,
                             DepComposeConfigService depComposeConfigService,
                             ThresholdProvider thresholdProvider) {
        this.areaAggMapper = areaAggMapper;
        this.depComposeConfigService = depComposeConfigService;
        this.thresholdProvider = thresholdProvider;
    }

    /**
     * Uses the JVM default time zone, so "day" means the local calendar day; paired with endOfDay
     * it gives the inclusive bounds passed to selectComposeEventsForDay.
     */
    private static Date startOfDay(java.sql.Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * Ends at 23:59:59.999 so an inclusive comparison still takes in events in the day's last
     * second.
     */
    private static Date endOfDay(java.sql.Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }

    /**
     * Truncates to the hour in the default zone, e.g. 14:37:12.500 becomes 14:00:00.000; the
     * result is both a grouping key part and the row's hourStart.
     */
    private static Date toStartOfHour(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * A null business-time flag is treated as 0, so null and 0 events fall into the same bucket.
     */
    private static int nvlBiz(Integer biz) {
        return biz == null ? 0 : biz;
    }

    /**
     * A missing stay time adds nothing to the sum and cannot raise the max, but the event is still
     * counted.
     */
    private static long nvlLong(Long v) {
        return v == null ? 0L : v;
    }

    /**
     * Compares epoch milliseconds; false when either side is null. Callers pass hour starts that
     * are already truncated.
     */
    private static boolean sameHour(Date a, Date b) {
        return a != null && b != null && a.getTime() == b.getTime();
    }

    /**
     * Returns an empty list when the compose config or its area list is missing or empty, or when
     * the query finds no events; otherwise exactly one row per distinct face, hour and business
     * flag.
     */
    public List<ComposeBehaviorHourlyRow> aggregateComposeBehaviorHourly(DirtyAreaDayTask task) {
        final int groupId = task.getGroupId();
        final int depId = task.getDepId();
        final int composeId = task.getComposeId();


        DepComposeProductConfigVo cfg = findComposeConfig(groupId, depId, composeId);
        if (cfg == null || cfg.getProductAreaConfigs() == null || cfg.getProductAreaConfigs().isEmpty()) {
            log.warn("compose config missing, skip. groupId={}, depId={}, composeId={}", groupId, depId, composeId);
            return Collections.emptyList();
        }

        // Sets drop duplicates; MACs are trimmed and lower-cased with Locale.ROOT so " AA:BB " and
        // "aa:bb" become one entry, and blank MACs and null tag ids are skipped.
        Set<Integer> tagIdsSet = new HashSet<>();
        Set<String> macsSet = new HashSet<>();
        for (DepComposeProductConfigVo.DepComposeProductAreaConfigVo a : cfg.getProductAreaConfigs()) {
            if (a == null) continue;
            if (a.getTagId() != null) tagIdsSet.add(a.getTagId());
            if (a.getMac() != null && !a.getMac().trim().isEmpty()) {
                macsSet.add(a.getMac().trim().toLowerCase(Locale.ROOT));
            }
        }
        List<Integer> tagIds = new ArrayList<>(tagIdsSet);
        List<String> macs = new ArrayList<>(macsSet);

        Date start = startOfDay(task.getDay());
        Date end = endOfDay(task.getDay());

        List<PfEventRow> events = areaAggMapper.selectComposeEventsForDay(groupId, depId, start, end, macs, tagIds);
        if (events == null || events.isEmpty()) return Collections.emptyList();

        // Thresholds are fetched once per task, and their rule version is stamped on every row
        // produced.
        Thresholds th = thresholdProvider.get(groupId, depId);
        final int ruleVersion = th.getRuleVersion();


        // One accumulator per face|hour|biz key; areaId holds the compose id.
        class Acc {
            int groupId, depId, areaId, biz;
            Date hourStart;
            String faceId;
            long staySumMs = 0L;
            long stayMaxMs = 0L;
            int eventCnt = 0;
            Date minTime = null;
            Date lastTime = null;
            Integer lastGender = null;
            Integer lastAge = null;

            // behavior flags (PER face+hour+biz)
            boolean dwellHit = false;
            boolean strollHit = false;
            boolean interestHit = false;
            boolean purchaseHit = false;
        }

        Map<String, Acc> accMap = new HashMap<>();

        for (PfEventRow e : events) {
            // Events without a face id or record time cannot be keyed and are skipped.
            if (e == null || e.getFaceId() == null || e.getFaceId().isEmpty() || e.getRecordTime() == null) continue;

            int biz = nvlBiz(e.getIsOnBusinessTime());
            Date hourStart = toStartOfHour(e.getRecordTime());

            // NOTE: day is fixed by task.day; do not include in grouping
            String key = e.getFaceId() + "|" + hourStart.getTime() + "|" + biz;

            // The factory runs only for a key's first event, so the bucket's identity fields come
            // from that event.
            Acc acc = accMap.computeIfAbsent(key, k -> {
                Acc a = new Acc();
                a.groupId = groupId;
                a.depId = depId;
                a.areaId = composeId;
                a.biz = biz;
                a.hourStart = hourStart;
                a.faceId = e.getFaceId();
                return a;
            });

            // Example: stays 2000, null and 5000 in one bucket give staySumMs 7000, stayMaxMs
            // 5000, eventCnt 3.
            long stay = nvlLong(e.getStayTime());
            acc.staySumMs += stay;
            if (stay > acc.stayMaxMs) acc.stayMaxMs = stay;
            acc.eventCnt++;

            // Strict before/after comparisons mean ties keep the earlier-processed event;
            // lastGender and lastAge follow the bucket's latest event.
            if (acc.minTime == null || e.getRecordTime().before(acc.minTime)) {
                acc.minTime = e.getRecordTime();
            }
            if (acc.lastTime == null || e.getRecordTime().after(acc.lastTime)) {
                acc.lastTime = e.getRecordTime();
                acc.lastGender = e.getGender();
                acc.lastAge = e.getAge();
            }
        }

        // threshold flags by stayMaxMs
        for (Acc a : accMap.values()) {
            // Dwell uses the longest single stay, not the sum; the other three flags are checked
            // only for dwell buckets and stay false otherwise.
            a.dwellHit = a.stayMaxMs >= th.getHoldMs();
            if (a.dwellHit) {
                a.strollHit = th.inStroll(a.stayMaxMs);
                a.interestHit = th.inInterest(a.stayMaxMs);
                a.purchaseHit = th.inPurchase(a.stayMaxMs);
            }
        }

        // ============= 第一次进店属性/首次驻留：PER face+day via min(recordTime) =============

        // entry attr point (earliest recordTime)
        class AttrPoint {
            /**
             * Identifies a bucket by hourStart plus biz; time is that bucket's earliest event.
             */
            Date hourStart;
            int biz;
            Date time;
        }
        // Filled for every face that has at least one bucket with a minTime.
        Map<String, AttrPoint> entryMap = new HashMap<>(); // faceId -> point

        // first dwell acc (earliest among dwellHit, by minTime)
        class FirstInfo {
            /**
             * Snapshot of the face's earliest dwell bucket, copied onto exactly one row later.
             */
            AttrPoint first;
            long firstDwellStayMs;
            int firstStrollHit, firstInterestHit, firstPurchaseHit;
        }
        Map<String, FirstInfo> firstMap = new HashMap<>(); // faceId -> first info

        // Build per face from accMap values
        Map<String, List<Acc>> byFace = accMap.values().stream()
                .collect(Collectors.groupingBy(a -> a.faceId));

        for (Map.Entry<String, List<Acc>> en : byFace.entrySet()) {
            String faceId = en.getKey();
            List<Acc> hours = en.getValue();
            if (hours == null || hours.isEmpty()) continue;


            // The entry bucket is the one holding the face's earliest event of the day.
            Acc entryAcc = hours.stream()
                    .filter(a -> a.minTime != null)
                    .min(Comparator.comparing(a -> a.minTime))
                    .orElse(null);
            if (entryAcc != null) {
                AttrPoint ep = new AttrPoint();
                ep.hourStart = entryAcc.hourStart;
                ep.biz = entryAcc.biz;
                ep.time = entryAcc.minTime;
                entryMap.put(faceId, ep);
            }

            // first dwell: earliest dwellHit acc by minTime
            Acc firstDwellAcc = hours.stream()
                    .filter(a -> a.dwellHit && a.minTime != null)
                    .min(Comparator.comparing(a -> a.minTime))
                    .orElse(null);
            // Absent when no bucket of the face reached holdMs.
            if (firstDwellAcc != null) {
                FirstInfo fi = new FirstInfo();
                fi.first = new AttrPoint();
                fi.first.hourStart = firstDwellAcc.hourStart;
                fi.first.biz = firstDwellAcc.biz;
                fi.first.time = firstDwellAcc.minTime;


                // Stores the bucket's max stay, not its sum.
                fi.firstDwellStayMs = firstDwellAcc.stayMaxMs;
                fi.firstStrollHit = firstDwellAcc.strollHit ? 1 : 0;
                fi.firstInterestHit = firstDwellAcc.interestHit ? 1 : 0;
                fi.firstPurchaseHit = firstDwellAcc.purchaseHit ? 1 : 0;

                firstMap.put(faceId, fi);
            }
        }

        // Sized to accMap because every accumulator yields exactly one row.
        List<ComposeBehaviorHourlyRow> out = new ArrayList<>(accMap.size());

        for (Map.Entry<String, List<Acc>> en : byFace.entrySet()) {
            String faceId = en.getKey();
            List<Acc> hours = en.getValue();
            if (hours == null || hours.isEmpty()) continue;

            // Sorts the face's list in place: hour ascending, then biz. Faces themselves come out
            // in HashMap order.
            hours.sort(Comparator.comparing((Acc x) -> x.hourStart).thenComparingInt(x -> x.biz));

            FirstInfo fi = firstMap.get(faceId);
            AttrPoint entryPoint = entryMap.get(faceId);

            // Faces with any dwell bucket take the first dwell bucket as their attribute point;
            // all others fall back to the entry bucket.
            int attrKind = (fi != null && fi.first != null) ? 1 : 0; // 1=first dwell, 0=entry
            AttrPoint attrPoint = (attrKind == 1) ? fi.first : entryPoint;
            for (Acc a : hours) {
                ComposeBehaviorHourlyRow r = new ComposeBehaviorHourlyRow();
                r.setGroupId(a.groupId);
                r.setDepId(a.depId);
                r.setComposeId(a.areaId);
                r.setIsOnBusinessTime(a.biz);
                r.setHourStart(a.hourStart);

                r.setFaceId(a.faceId);

                // attributes for this hour row
                r.setGender(a.lastGender);
                r.setAge(a.lastAge);

                // metrics
                r.setStaySumMs(a.staySumMs);
                r.setStayMaxMs(a.stayMaxMs);
                r.setEventCnt((long) a.eventCnt);

                // version
                r.setRuleVersion(ruleVersion);

                // behavior flags (per face+hour+biz)
                r.setDwellHit(a.dwellHit ? 1 : 0);
                r.setStrollHit(a.strollHit ? 1 : 0);
                r.setInterestHit(a.interestHit ? 1 : 0);
                r.setPurchaseHit(a.purchaseHit ? 1 : 0);

                // ✅ behavior staySum (STRICT): write for this hour only
                r.setDwellStaySumMs(a.dwellHit ? a.staySumMs : 0L);
                r.setStrollStaySumMs(a.strollHit ? a.staySumMs : 0L);
                r.setInterestStaySumMs(a.interestHit ? a.staySumMs : 0L);
                r.setPurchaseStaySumMs(a.purchaseHit ? a.staySumMs : 0L);

                // ✅ first dwell snapshot (ONCE per face+day): only write on the firstDwell hour row
                if (fi != null && fi.first != null && sameHour(a.hourStart, fi.first.hourStart) && a.biz == fi.first.biz) {
                    // Matches one row per face at most, since hour and biz together identify a
                    // single bucket of that face.
                    r.setFirstDwellHit(1);
                    r.setFirstDwellStayMs(fi.firstDwellStayMs);
                    r.setFirstStrollHit(fi.firstStrollHit);
                    r.setFirstInterestHit(fi.firstInterestHit);
                    r.setFirstPurchaseHit(fi.firstPurchaseHit);
                } else {
                    r.setFirstDwellHit(0);
                    r.setFirstDwellStayMs(0L);
                    r.setFirstStrollHit(0);
                    r.setFirstInterestHit(0);
                    r.setFirstPurchaseHit(0);
                }

                // ✅ attrKind is the same for all rows of a face
                r.setAttrKind(attrKind);
                // Example with holdMs 5000: buckets 09:00/biz1 (max 1000) and 10:00/biz1 (max
                // 8000) give attrKind 1, with attrHit and firstDwellHit both on the 10:00 row. The
                // 09:00 entry row gets 0.
                int hit = (attrPoint != null && sameHour(a.hourStart, attrPoint.hourStart) && a.biz == attrPoint.biz) ? 1 : 0;

                r.setAttrHit(hit);
                out.add(r);
            }
        }
        // Face order is unspecified, but each face's rows are contiguous and sorted.
        return out;
    }

    /**
     * Asks the service for the configs of this single dep and returns the first whose compose id
     * equals composeId, or null when none matches or the service returns null.
     */
    private DepComposeProductConfigVo findComposeConfig(int groupId, int depId, int composeId) {
        List<DepComposeProductConfigVo> cfgs = depComposeConfigService.getDepComposeProductConfigs(groupId, Collections.singletonList(depId));
        if (cfgs == null) return null;
        for (DepComposeProductConfigVo c : cfgs) {
            if (c != null && c.getComposeId() != null && c.getComposeId() == composeId) return c;
        }
        return null;
    }


}
