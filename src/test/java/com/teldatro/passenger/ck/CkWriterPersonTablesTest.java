/*
 * Writes the same face's day-profile, attribute-hourly and stay-hourly rows twice. The first write
 * uses a 60000 ms stay and version 1; the second uses 95000 ms and version 2. The test then checks
 * that each table, read with FINAL, yields a single row carrying version 2 and 95000 ms. The two
 * results differ only in stay, so each table receives two rows with the same key columns. cleanUp
 * runs before and after the test and clears the three tables for the 200000..209999 store range,
 * waiting for each delete to finish.
 */
package com.teldatro.passenger.ck;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teldatro.passenger.ck.model.AggResult;
import com.teldatro.passenger.ck.model.PersonAttrHourlyRow;
import com.teldatro.passenger.ck.model.PersonDayProfileRow;
import com.teldatro.passenger.ck.model.PersonStayHourlyRow;
import com.teldatro.passenger.ck.service.Impl.CkWriter;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The day-profile, attribute-hourly and stay-hourly rows of one face are written with the version
 * of their run; reading FINAL keeps the row of the latest run.
 */
@SpringBootTest
@ClickHouseInstalled
class CkWriterPersonTablesTest {

    private static final int ENTERPRISE = 200100;
    private static final int STORE = 200101;
    /**
     * The test loop and cleanUp both iterate over these three tables.
     */
    private static final List<String> TABLES = List.of("person_day_profile", "person_attr_hourly", "person_stay_hourly");

    @Autowired
    private CkWriter ckWriter;

    private JdbcTemplate ck;

    @Autowired
    void setCk(@Qualifier("ckSqlSessionFactory") SqlSessionFactory factory) {
        this.ck = CkTables.jdbc(factory);
    }

    @BeforeEach
    @AfterEach
    void cleanUp() {
        for (String table : TABLES) {
            CkTables.delete(ck, table, "dep_id BETWEEN 200000 AND 209999");
        }
    }

    @Test
    void theThreeTablesKeepTheLatestVersion() {
        // The first run writes a 60000 ms stay at version 1, and the second overwrites it with
        // 95000 ms at version 2.
        ckWriter.writePersonTables(result(60_000L), 1L);
        ckWriter.writePersonTables(result(95_000L), 2L);

        for (String table : TABLES) {
            // The attribute-hourly row's stay is read from first_dwell_stay_ms, which result fills
            // from the same stayMs; the other two tables use stay_sum_ms. The outer count must be
            // 1 after FINAL, so any(stay) reads that single remaining row.
            Map<String, Object> row = ck.queryForMap("SELECT count() AS n, max(version) AS v, any(stay) AS stay FROM ("
                    + "SELECT version, " + (table.equals("person_attr_hourly") ? "first_dwell_stay_ms" : "stay_sum_ms")
                    + " AS stay FROM " + table + " FINAL WHERE dep_id = ?)", STORE);
            // The table name is the assertion message, so a failure names the table whose row was
            // not replaced.
            assertEquals(List.of(1L, 2L, 95_000L), List.of(((Number) row.get("n")).longValue(),
                    ((Number) row.get("v")).longValue(), ((Number) row.get("stay")).longValue()), table);
        }
        // Read without FINAL, any(day) gives the same answer whether one or both rows remain,
        // since both runs write the same day.
        assertEquals("2001-02-03", ck.queryForObject("SELECT toString(any(day)) FROM person_day_profile WHERE dep_id = ?",
                String.class, STORE));
    }

    /**
     * Builds one row for each of the three lists, with identical ids, mac, tag, hour and face;
     * only stayMs varies between calls.
     */
    private static AggResult result(long stayMs) {
        Timestamp hour = Timestamp.valueOf(LocalDateTime.of(2001, 2, 3, 10, 0));
        PersonDayProfileRow day = new PersonDayProfileRow();
        day.setGroupId(ENTERPRISE);
        day.setDepId(STORE);
        day.setMac("writer-shelf");
        day.setTagId(7);
        day.setTagType(-2);
        day.setDay(java.sql.Date.valueOf("2001-02-03"));
        day.setFaceId("writer-face-1");
        day.setFirstEntryTs(Timestamp.valueOf(LocalDateTime.of(2001, 2, 3, 10, 5, 7, 250_000_000)));
        day.setAttrHourStart(hour);
        day.setStaySumMs(stayMs);
        day.setStayMaxMs(stayMs);
        day.setIsDwell(1);
        PersonAttrHourlyRow attr = new PersonAttrHourlyRow();
        attr.setGroupId(ENTERPRISE);
        attr.setDepId(STORE);
        attr.setMac("writer-shelf");
        attr.setTagId(7);
        attr.setTagType(-2);
        attr.setDay(java.sql.Date.valueOf("2001-02-03"));
        attr.setHourStart(hour);
        attr.setFaceId("writer-face-1");
        attr.setHasFirstDwell(1);
        attr.setFirstDwellStayMs(stayMs);
        PersonStayHourlyRow stay = new PersonStayHourlyRow();
        stay.setGroupId(ENTERPRISE);
        stay.setDepId(STORE);
        stay.setMac("writer-shelf");
        stay.setTagId(7);
        stay.setTagType(-2);
        stay.setHourStart(hour);
        stay.setFaceId("writer-face-1");
        stay.setStaySumMs(stayMs);
        stay.setStayMaxMs(stayMs);
        stay.setEventCnt(2);
        AggResult result = new AggResult();
        result.setDayProfiles(List.of(day));
        result.setAttrHourly(List.of(attr));
        result.setStayHourly(List.of(stay));
        return result;
    }
}
