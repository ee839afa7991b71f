/*
 * Seeds a store's threshold row and three flow records in the relational database, then runs the
 * hourly behaviour aggregation for one device tag and day. It checks both the rows the aggregation
 * returns and what the writer then puts into ClickHouse. The Spring setter builds both
 * JdbcTemplates before insertRows runs. insertRows evicts the cached threshold after writing the
 * config row, so the aggregation reads the 8000 ms value. The test writes the behaviour rows
 * before upserting the area stats, and reads both tables back with FINAL. cleanUp runs at the
 * start of insertRows and again after each test.
 */
package com.teldatro.passenger.ck;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teldatro.passenger.ck.dto.PersonBehaviorHourlyRow;
import com.teldatro.passenger.ck.service.Impl.Aggregator;
import com.teldatro.passenger.ck.service.Impl.CkWriter;
import com.teldatro.passenger.ck.service.Impl.ThresholdProvider;
import com.teldatro.passenger.pojo.DirtyTask;
import com.teldatro.passenger.util.TimeConv;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Raw records of one device tag and day become per-face hourly behaviour rows in ClickHouse,
 * rolled up into the hourly and daily area stats. The store's dwell threshold is 8 s: a stay of
 * exactly 8 s is a dwell, one millisecond less is none.
 */
@SpringBootTest
@ClickHouseInstalled
class BehaviorHourlyTest {

    /**
     * All ids stay inside the 220000..229999 dep_id range that cleanUp deletes from the three
     * ClickHouse tables.
     */
    private static final int ENTERPRISE = 220000;
    private static final int STORE = 220001;
    /**
     * The task and every seeded record share this mac and tag, so all three records belong to the
     * one aggregation.
     */
    private static final String MAC = "hourly-shelf";
    private static final int TAG = 220071;

    @Autowired
    private Aggregator aggregator;
    @Autowired
    private CkWriter ckWriter;
    @Autowired
    private ThresholdProvider thresholdProvider;

    /**
     * jdbc writes and clears the relational source tables; ck reads and deletes in ClickHouse.
     */
    private JdbcTemplate jdbc;
    private JdbcTemplate ck;

    @Autowired
    void setDataSources(@Qualifier("dataSource") DataSource dataSource,
                        @Qualifier("ckSqlSessionFactory") SqlSessionFactory factory) {
        this.jdbc = new JdbcTemplate(dataSource);
        this.ck = CkTables.jdbc(factory);
    }

    @BeforeEach
    void insertRows() {
        // Clearing first removes rows a failed earlier run may have left, so the inserts below
        // start from empty tables.
        cleanUp();
        // The 8000 ms bounds here are the ones the 8000 ms and 7999 ms records below sit exactly
        // on and just under.
        jdbc.update("INSERT INTO passenger_dep_dict_config (enterprise_id, dep_id, hold_stay_time, wandering_left_stay_time,"
                + " wandering_right_stay_time, like_left_stay_time, like_right_stay_time, want_buy_left_stay_time,"
                + " want_buy_right_stay_time) VALUES (?, ?, 8000, 8000, 60000, 60001, 300000, 300001, 3600000)", ENTERPRISE, STORE);
        // The provider may still hold a value for this enterprise and store from an earlier run;
        // evicting it after the insert makes the next lookup read the new row.
        thresholdProvider.evict(ENTERPRISE, STORE);
        // Face a stays 3 s and then 8 s within the 10 o'clock hour, and face b stays 7.999 s. The
        // last two arguments are gender and age, and the later record's 2 and 35 are what
        // genderLast and ageLast must show.
        flow("hourly-face-a", "2001-02-03 10:05:00", 3_000, 1, 30);
        flow("hourly-face-a", "2001-02-03 10:20:00", 8_000, 2, 35);
        flow("hourly-face-b", "2001-02-03 10:10:00", 7_999, 1, 20);
    }

    @AfterEach
    void cleanUp() {
        // The ClickHouse deletes go through CkTables.delete, which waits for each mutation to
        // finish, so a delete still running cannot remove the next test's inserts.
        jdbc.update("DELETE FROM passenger_flow WHERE dep_id = ?", STORE);
        jdbc.update("DELETE FROM passenger_dep_dict_config WHERE dep_id = ?", STORE);
        for (String table : new String[] {"person_behavior_hourly", "area_stats_hourly", "area_stats_daily"}) {
            CkTables.delete(ck, table, "dep_id BETWEEN 220000 AND 229999");
        }
    }

    @Test
    void twoFacesInOneHourGiveBehaviourRowsAndAreaStats() {
        DirtyTask task = task();
        List<PersonBehaviorHourlyRow> rows = aggregator.aggregateBehaviorHourly(task);
        // hourly-face-a sorts before hourly-face-b, so index 0 is face a and index 1 is face b.
        rows.sort(Comparator.comparing(PersonBehaviorHourlyRow::getFaceId));

        PersonBehaviorHourlyRow a = rows.get(0);
        PersonBehaviorHourlyRow b = rows.get(1);
        assertEquals(2, rows.size());
        // Both of face a's records fall between 10:00 and 11:00, so its hour start is 10:00 of the
        // task's day.
        assertEquals(TimeConv.toDate(LocalDateTime.of(2001, 2, 3, 10, 0)), a.getHourStart());
        // face a: two records, the second one a dwell (and a stroll) of exactly 8 s, its first dwell
        assertEquals(List.of(2, 11_000L, 8_000L, 1, 1, 8_000L, 1, 8_000L, 1, 1, 2, 35, -2, 1),
                List.of(a.getEventCnt(), a.getStaySumMs(), a.getStayMaxMs(), a.getDwellHit(), a.getStrollHit(),
                        a.getDwellStaySumMs(), a.getFirstDwellHit(), a.getFirstDwellStayMs(), a.getAttrKind(),
                        a.getAttrHit(), a.getGenderLast(), a.getAgeLast(), a.getTagType(), a.getRuleVersion()));
        // face b: 7.999 s is no dwell, so it is attributed to its entry hour
        assertEquals(List.of(1, 7_999L, 0, 0, 0, 0L, 0, 1),
                List.of(b.getEventCnt(), b.getStaySumMs(), b.getDwellHit(), b.getStrollHit(), b.getFirstDwellHit(),
                        b.getDwellStaySumMs(), b.getAttrKind(), b.getAttrHit()));

        // Both writes pass version 1.
        ckWriter.writeBehaviorHourly(rows, 1L);
        ckWriter.upsertAreaStats(task, 1L);

        // The loaded keys must all share the single 10:00 hour, and there must be two of them, one
        // per face.
        assertEquals(List.of(TimeConv.toDate(LocalDateTime.of(2001, 2, 3, 10, 0))),
                ckWriter.loadExistingHourFaceKeys(task).stream().map(k -> k.hourStart).distinct().collect(Collectors.toList()));
        assertEquals(2, ckWriter.loadExistingHourFaceKeys(task).size());
        // FINAL makes ClickHouse apply the table engine's merging at read time, so each key yields
        // one row.
        String stats = "SELECT enter_uv, stay_sum_ms, dwell_uv, dwell_stay_sum_ms, stroll_uv, interest_uv, event_pv, rule_version"
                + " FROM %s FINAL WHERE dep_id = ?";
        // Worked: enter_uv is 2 faces, stay_sum is 3000 + 8000 + 7999 = 18999, dwell_uv is 1 and
        // the dwell stay is 8000 from face a's 8 s record, and event_pv is 3 records. The hourly
        // and daily rows must match, because all records lie in one hour of one day.
        List<Long> expected = List.of(2L, 18_999L, 1L, 8_000L, 1L, 0L, 3L, 1L);
        assertEquals(expected, numbers(ck.queryForMap(String.format(stats, "area_stats_hourly"), STORE)));
        assertEquals(expected, numbers(ck.queryForMap(String.format(stats, "area_stats_daily"), STORE)));
        // toString renders the Date column as year-month-day, so this checks the daily row is
        // keyed to the task's day.
        assertEquals("2001-02-03", ck.queryForObject("SELECT toString(day) FROM area_stats_daily WHERE dep_id = ?", String.class, STORE));
    }

    /**
     * Depends on the column order of the SELECT, which the map returned by queryForMap keeps. Each
     * value is widened to long, so columns of any integer width compare equal to the Long list.
     */
    private static List<Long> numbers(Map<String, Object> row) {
        return row.values().stream().map(v -> ((Number) v).longValue()).collect(Collectors.toList());
    }

    /**
     * isOnBusinessTime 0 matches the is_on_business_time value that flow writes into every record.
     */
    private static DirtyTask task() {
        DirtyTask task = new DirtyTask();
        task.setGroupId(ENTERPRISE);
        task.setDepId(STORE);
        task.setMac(MAC);
        task.setTagId(TAG);
        task.setIsOnBusinessTime(0);
        task.setDay(LocalDate.of(2001, 2, 3));
        return task;
    }

    /**
     * Every record gets the shared enterprise, store, mac and tag with is_on_business_time 0, and
     * stayMs goes into stay_time.
     */
    private void flow(String face, String at, long stayMs, int gender, int age) {
        jdbc.update("INSERT INTO passenger_flow (group_id, dep_id, mac, tag_id, is_on_business_time, record_time, face_id,"
                + " stay_time, gender, age) VALUES (?, ?, ?, ?, 0, ?, ?, ?, ?, ?)", ENTERPRISE, STORE, MAC, TAG, at, face, stayMs, gender, age);
    }
}
