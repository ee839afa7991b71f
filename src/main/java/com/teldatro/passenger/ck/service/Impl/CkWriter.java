/*
 * Writes per-person, behavior and area statistics for one processing run, stamping each row with
 * the run's version before inserting. Behavior rows and the three person tables are sent in chunks
 * of at most INSERT_CHUNK rows; the person tables share one generic loop through the BatchInserter
 * callback. upsertAreaStats asks the area mapper to rebuild hourly and daily figures for one day
 * window given as strings. loadExistingHourFaceKeys reads back the stored (hour, face) pairs for a
 * day and returns them as a set of value-equal HourFaceKey objects.
 */
package com.teldatro.passenger.ck.service.Impl;

import com.teldatro.passenger.ck.dto.HourFaceKeyRow;
import com.teldatro.passenger.ck.dto.PersonBehaviorHourlyRow;
import com.teldatro.passenger.ck.mapper.CkAreaStatsMapper;
import com.teldatro.passenger.ck.mapper.CkPersonAttrHourlyMapper;
import com.teldatro.passenger.ck.mapper.CkPersonBehaviorHourlyMapper;
import com.teldatro.passenger.ck.mapper.CkPersonDayProfileMapper;
import com.teldatro.passenger.ck.mapper.CkPersonStayHourlyMapper;
import com.teldatro.passenger.ck.model.AggResult;
import com.teldatro.passenger.ck.model.PersonAttrHourlyRow;
import com.teldatro.passenger.ck.model.PersonDayProfileRow;
import com.teldatro.passenger.ck.model.PersonStayHourlyRow;
import com.teldatro.passenger.pojo.DirtyTask;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CkWriter {
    private static final Logger log = LoggerFactory.getLogger(CkWriter.class);

    private final CkPersonDayProfileMapper dayProfileMapper;
    private final CkPersonAttrHourlyMapper attrHourlyMapper;
    private final CkPersonStayHourlyMapper stayHourlyMapper;
    private final CkAreaStatsMapper areaStatsMapper;
    private final CkPersonBehaviorHourlyMapper behaviorHourlyMapper;

    public CkWriter(CkPersonDayProfileMapper dayProfileMapper,
                    CkPersonAttrHourlyMapper attrHourlyMapper,
                    CkPersonStayHourlyMapper stayHourlyMapper,
                    CkAreaStatsMapper areaStatsMapper,
                    CkPersonBehaviorHourlyMapper behaviorHourlyMapper) {
        this.dayProfileMapper = dayProfileMapper;
        this.attrHourlyMapper = attrHourlyMapper;
        this.stayHourlyMapper = stayHourlyMapper;
        this.areaStatsMapper = areaStatsMapper;
        this.behaviorHourlyMapper = behaviorHourlyMapper;
    }

    /**
     * CK 批量写入 chunk size（每次 INSERT 的最大行数）。
     */
    private static final int INSERT_CHUNK = 5000;

    public void writeBehaviorHourly(List<PersonBehaviorHourlyRow> rows, long version) {
        if (rows == null || rows.isEmpty()) {
            return;
        }
        for (PersonBehaviorHourlyRow r : rows) {
            // The version is set on the caller's row objects in place, and all rows are stamped
            // before the first chunk is inserted.
            r.setVersion(version);
        }
        int total = rows.size();
        // Example: 12,001 rows are sent as chunks of 5000, 5000 and 2001.
        for (int i = 0; i < total; i += INSERT_CHUNK) {
            // subList is a view over rows, so the list must not change while the chunks are being
            // inserted.
            List<PersonBehaviorHourlyRow> sub = rows.subList(i, Math.min(i + INSERT_CHUNK, total));
            behaviorHourlyMapper.batchInsert(sub);
        }
        log.info("ck inserted person_behavior_hourly rows={}", total);
    }

    private static <T> List<T> nvl(List<T> list) {
        // Treating a null list as empty lets the version loops and batchInsert run without
        // separate null checks.
        return list == null ? Collections.emptyList() : list;
    }

    public void writePersonTables(AggResult result, long version) {
        if (result == null) {
            return;
        }

        List<PersonDayProfileRow> dayProfiles = nvl(result.getDayProfiles());
        List<PersonAttrHourlyRow> attrHourly = nvl(result.getAttrHourly());
        List<PersonStayHourlyRow> stayHourly = nvl(result.getStayHourly());

        // 将同一次处理的版本号写入各表的每一行
        for (PersonDayProfileRow r : dayProfiles) {
            r.setVersion(version);
        }
        for (PersonAttrHourlyRow r : attrHourly) {
            r.setVersion(version);
        }
        for (PersonStayHourlyRow r : stayHourly) {
            r.setVersion(version);
        }

        // The tables are written in this order, each one finishing before the next starts; an
        // exception in one means the later tables are not written.
        batchInsert(dayProfiles, INSERT_CHUNK, dayProfileMapper::batchInsert, "person_day_profile");
        batchInsert(attrHourly, INSERT_CHUNK, attrHourlyMapper::batchInsert, "person_attr_hourly");
        batchInsert(stayHourly, INSERT_CHUNK, stayHourlyMapper::batchInsert, "person_stay_hourly");
    }

    private <T> void batchInsert(List<T> list, int chunk, BatchInserter<T> inserter, String name) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int total = list.size();
        int done = 0;
        for (int i = 0; i < total; i += chunk) {
            List<T> sub = list.subList(i, Math.min(i + chunk, total));
            inserter.insert(sub);
            // done counts the rows handed to the inserter, not the int the inserter returns.
            done += sub.size();
        }
        if (log.isDebugEnabled()) {
            log.debug("ck batch insert {} rows into {}", done, name);
        }
    }

    public void upsertAreaStats(DirtyTask task, long version) {
        int groupId = task.getGroupId();
        int depId = task.getDepId();
        String mac = task.getMac();
        int tagId = task.getTagId();
        // A null tag type becomes -2 and a null business flag becomes 0; loadExistingHourFaceKeys
        // uses the same defaults, so both address the same slice.
        int tagType = task.getTagType() == null ? -2 : task.getTagType();
        int biz = task.getIsOnBusinessTime() == null ? 0 : task.getIsOnBusinessTime();
        // ruleVersion is fixed at 1 for both upserts.
        int ruleVersion = 1;

        java.time.LocalDate day = task.getDay();
        // 一天从 00:00:00 开始（左闭右开）。
        String dayStr = day.toString();
        String dayStart = dayStr + " 00:00:00";
        // LocalDate.toString gives ISO yyyy-MM-dd and plusDays handles month and year rollover, so
        // the end bound is always the next calendar day at 00:00:00.
        String dayEnd = day.plusDays(1).toString() + " 00:00:00";

        // 小时统计：窗口为 [当天 00:00:00, 次日 00:00:00)
        areaStatsMapper.upsertHourlyForDay(groupId, depId, mac, tagId, tagType, biz, dayStart, dayEnd, ruleVersion, version);

        // 日统计：窗口固定为当天
        areaStatsMapper.upsertDailyForDay(groupId, depId, mac, tagId, tagType, biz, dayStr, ruleVersion, version);
    }

    /**
     * 拉取 CK 中某天已经落库的 (hour_start, face_id) 明细。
     */
    public Set<HourFaceKey> loadExistingHourFaceKeys(DirtyTask task) {
        int groupId = task.getGroupId();
        int depId = task.getDepId();
        String mac = task.getMac();
        int tagId = task.getTagId();
        int tagType = task.getTagType() == null ? -2 : task.getTagType();
        int biz = task.getIsOnBusinessTime() == null ? 0 : task.getIsOnBusinessTime();

        LocalDate day = task.getDay();
        // These bounds are instants at Shanghai midnight, giving [day 00:00+08:00, next day
        // 00:00+08:00), unlike the text bounds used for the area upserts.
        ZoneId zone = ZoneId.of("Asia/Shanghai");
        Date stime = Date.from(day.atStartOfDay(zone).toInstant());
        Date etime = Date.from(day.plusDays(1).atStartOfDay(zone).toInstant());

        List<HourFaceKeyRow> rows = behaviorHourlyMapper
                .selectHourFaceKeys(groupId, depId, mac, tagId, tagType, biz, stime, etime);
        if (rows == null || rows.isEmpty()) {
            return Collections.emptySet();
        }
        // A capacity of twice the row count stays above the 0.75 load-factor threshold, so the set
        // does not rehash while it fills.
        Set<HourFaceKey> set = new HashSet<HourFaceKey>(rows.size() * 2);
        for (HourFaceKeyRow r : rows) {
            // Rows without a face or an hour are skipped, so every key in the set has both fields
            // non-null, which equals and hashCode rely on.
            if (r == null || r.getFaceId() == null || r.getFaceId().isEmpty() || r.getHourStart() == null) {
                continue;
            }
            set.add(new HourFaceKey(r.getHourStart(), r.getFaceId()));
        }
        return set;
    }

    public static final class HourFaceKey {
        public final Date hourStart;
        public final String faceId;

        public HourFaceKey(Date hourStart, String faceId) {
            this.hourStart = hourStart;
            this.faceId = faceId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof HourFaceKey)) return false;
            HourFaceKey that = (HourFaceKey) o;
            // Date.equals compares milliseconds, so two keys match only when the hour instants and
            // the face ids are exactly equal.
            return hourStart.equals(that.hourStart) && faceId.equals(that.faceId);
        }

        @Override
        public int hashCode() {
            int h = hourStart.hashCode();
            h = 31 * h + faceId.hashCode();
            return h;
        }
    }

    private interface BatchInserter<T> {
        /**
         * Method references to the mappers' batchInsert fit this shape; batchInsert ignores the
         * returned int.
         */
        int insert(List<T> rows);
    }
}
