/*
 * Inserts versioned records straight into passenger_flow_telemetry. It then checks
 * FlowQueryService's period grid and maximum record number, and FlowHourlyService's record
 * queries. The type argument of queryTagDepAgg selects the period: 1 gives hour strings, 2 day
 * strings and 3 year-week strings, as the expected values show. Flow id query-f1 is inserted
 * twice, at versions 1 and 2, and the queries must see it once, with the later record number.
 * cleanUp clears the enterprise's rows before and after each test.
 */
package com.teldatro.passenger.ck;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teldatro.passenger.ck.dto.PassengerFlowHourlyDto;
import com.teldatro.passenger.ck.service.FlowHourlyService;
import com.teldatro.passenger.ck.service.FlowQueryService;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The store x tag x mac x period grid of entries, zero-filled; the highest record number; the
 * record queries. Rows are read at their latest version.
 */
@SpringBootTest
@ClickHouseInstalled
class FlowQueryTest {

    private static final int ENTERPRISE = 230100;
    private static final int STORE_A = 230101;
    private static final int STORE_B = 230102;

    @Autowired
    private FlowQueryService flowQueryService;
    @Autowired
    private FlowHourlyService flowHourlyService;

    private JdbcTemplate ck;

    @Autowired
    void setCk(@Qualifier("ckSqlSessionFactory") SqlSessionFactory factory) {
        this.ck = CkTables.jdbc(factory);
    }

    @BeforeEach
    @AfterEach
    void cleanUp() {
        CkTables.delete(ck, "passenger_flow_telemetry", "enterprise_id = ?", ENTERPRISE);
    }

    @Test
    void gridHasAZeroRowWhereATagHadNoFlow() {
        flow("query-f1", STORE_A, "query-a", 1, "2001-02-03 10:05:00", "query-p1", 5, 1);
        flow("query-f1", STORE_A, "query-a", 1, "2001-02-03 10:05:00", "query-p1", 2, 2);
        flow("query-f2", STORE_A, "query-b", 2, "2001-02-03 11:10:00", "query-p2", 1, 1);
        flow("query-f3", STORE_B, "query-c", 1, "2001-02-03 10:20:00", "query-p3", 1, 1);

        // Each store, tag and mac gets a row for every hour of the window: store A's tag 1 has a
        // record only at 10, tag 2 only at 11, and store B only at 10, so the other cells are 0.
        // query-f1 counts 1 although it was inserted twice.
        assertEquals(List.of(
                        "230101 1 query-a 2001-02-03 10:00:00 1", "230101 1 query-a 2001-02-03 11:00:00 0",
                        "230101 2 query-b 2001-02-03 10:00:00 0", "230101 2 query-b 2001-02-03 11:00:00 1",
                        "230102 1 query-c 2001-02-03 10:00:00 1", "230102 1 query-c 2001-02-03 11:00:00 0"),
                flowQueryService.queryTagDepAgg(ENTERPRISE, List.of(STORE_A, STORE_B), 1, "2001-02-03 10:00:00",
                                "2001-02-03 11:59:59", null, null, null).stream()
                        .map(r -> r.getDepId() + " " + r.getTagId() + " " + r.getMac() + " " + r.getPeriod() + " " + r.getInTotalNum())
                        .collect(Collectors.toList()));

        LocalDateTime from = LocalDateTime.of(2001, 2, 3, 10, 0);
        // Store A's record numbers are 2 for query-f1 at version 2, replacing 5 at version 1, and
        // 1 for query-f2. The expected maximum of 2 shows that the version 1 value is ignored.
        assertEquals(Optional.of(2), flowQueryService.getMaxRecordNum(ENTERPRISE, STORE_A, List.of("query-a", "query-b"), null, null,
                from, from.plusHours(2)));
        // Store B has no record on mac query-a, so there is no maximum at all.
        assertEquals(Optional.empty(), flowQueryService.getMaxRecordNum(ENTERPRISE, STORE_B, List.of("query-a"), null, null,
                from, from.plusHours(2)));

        // Only query-f2 is expected back, with its hour truncated to 11:00 and its record time
        // kept at 11:10.
        List<PassengerFlowHourlyDto> rows = flowHourlyService.queryHourly(ENTERPRISE, List.of(STORE_A), null,
                "2001-02-03 00:00:00", "2001-02-03 23:59:59", null, null, null, 10, 1);
        assertEquals(1, rows.size());
        assertEquals(List.of("query-f2", LocalDateTime.of(2001, 2, 3, 11, 0), LocalDateTime.of(2001, 2, 3, 11, 10)),
                List.of(rows.get(0).getFlowId(), rows.get(0).getHour(), rows.get(0).getRecordTime()));
        // The 10:00 to 11:00 window on mac query-a, tag 1 and face query-p1 must return query-f1
        // once, although it was stored at two versions.
        assertEquals(List.of("query-f1"), flowHourlyService.findByMacTimeTagFace("query-a", date(from), date(from.plusHours(1)), 1, "query-p1")
                .stream().map(PassengerFlowHourlyDto::getFlowId).collect(Collectors.toList()));
    }

    @Test
    void weekPeriodKeyIsTheOneTheServiceBuilds() {
        // The two records are six days apart, and both fall under the week key 2001-06 with a
        // total of 2.
        flow("query-f4", STORE_A, "query-a", 1, "2001-02-04 09:00:00", "query-p4", 1, 1);
        flow("query-f5", STORE_A, "query-a", 1, "2001-02-10 18:00:00", "query-p5", 1, 1);

        assertEquals(List.of("2001-06 2"), flowQueryService.queryTagDepAgg(ENTERPRISE, List.of(STORE_A), 3, "2001-02-04 00:00:00",
                        "2001-02-10 23:59:59", null, null, null).stream()
                .map(r -> r.getPeriod() + " " + r.getInTotalNum()).collect(Collectors.toList()));
    }

    @Test
    void periodsCoverTheWholeRangeOnlyInTheHourWindowAndWeeksKeepTheirWeekYear() {
        flow("query-f6", STORE_A, "query-a", 1, "2001-02-03 11:00:00", "query-p6", 1, 1);
        flow("query-f7", STORE_A, "query-a", 1, "2001-02-04 08:00:00", "query-p7", 1, 1);
        // This record lies outside the first two windows and only feeds the week check.
        flow("query-f8", STORE_A, "query-a", 1, "2024-12-30 12:00:00", "query-p8", 1, 1);

        // Type 2 over 10:00 one day to 09:59:59 the next gives both days, each with its one
        // record.
        assertEquals(List.of("2001-02-03 1", "2001-02-04 1"), periods(2, "2001-02-03 10:00:00", "2001-02-04 09:59:59", null, null));
        // Type 1 with start and end hour 11 keeps only the 11:00 period, although the window runs
        // from 10:00 to 12:59:59.
        assertEquals(List.of("2001-02-03 11:00:00 1"), periods(1, "2001-02-03 10:00:00", "2001-02-03 12:59:59", 11, 11));
        // Monday 30 December 2024 lies in the first week of 2025
        assertEquals(List.of("2025-01 1"), periods(3, "2024-12-30 00:00:00", "2025-01-04 23:59:59", null, null));
    }

    /**
     * The last argument of queryTagDepAgg is always null here.
     */
    private List<String> periods(int type, String startTime, String endTime, Integer startHour, Integer endHour) {
        return flowQueryService.queryTagDepAgg(ENTERPRISE, List.of(STORE_A), type, startTime, endTime, startHour, endHour, null)
                .stream().map(r -> r.getPeriod() + " " + r.getInTotalNum()).collect(Collectors.toList());
    }

    /**
     * Each record counts in_count1 1 and out_count1 0. version lets two inserts of one flow id act
     * as two runs of the same record.
     */
    private void flow(String flowId, int depId, String mac, int tagId, String recordTime, String faceId, int recordNum, long version) {
        ck.update("INSERT INTO passenger_flow_telemetry (flow_id, enterprise_id, dep_id, mac, record_time, in_count1, out_count1,"
                        + " tag_id, is_on_business_time, face_id, record_num, accessory, up_body, low_body, version)"
                        + " VALUES (?, ?, ?, ?, ?, 1, 0, ?, 1, ?, ?, [], [], [], ?)",
                flowId, ENTERPRISE, depId, mac, recordTime, tagId, faceId, recordNum, version);
    }

    /**
     * Interprets the local time in the JVM's default zone, as start and end do in the hourly
     * aggregate test.
     */
    private static Date date(LocalDateTime time) {
        return Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
    }
}
