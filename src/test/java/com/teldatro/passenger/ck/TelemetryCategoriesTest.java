/*
 * Inserts three entering telemetry records for one store, each carrying arrays of clothing codes,
 * and checks per-code counts for the tops and lowerBodyRegion kinds. The counts come both from the
 * service and straight from the mapper. The records differ in business-hours flag and gender, so
 * each filter can be seen removing some of them.
 */
package com.teldatro.passenger.ck;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teldatro.passenger.ck.mapper.TelemetryCkMapper;
import com.teldatro.passenger.ck.service.TelemetryCkService;
import com.teldatro.passenger.pojo.vo.DressTypeDetailVo;

import java.util.List;
import java.util.Map;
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
 * Entering records counted per clothing category code.
 */
@SpringBootTest
@ClickHouseInstalled
class TelemetryCategoriesTest {

    private static final int ENTERPRISE = 230200;
    private static final int STORE = 230201;
    private static final String FROM = "2001-02-03 00:00:00";
    private static final String TO = "2001-02-03 23:59:59";

    @Autowired
    private TelemetryCkService service;
    @Autowired
    private TelemetryCkMapper mapper;

    private JdbcTemplate ck;

    @Autowired
    void setCk(@Qualifier("ckSqlSessionFactory") SqlSessionFactory factory) {
        this.ck = CkTables.jdbc(factory);
    }

    /**
     * Clears first, so a record left by an aborted run cannot raise the counts.
     */
    @BeforeEach
    void insertRows() {
        cleanUp();
        flow("query-t1", 1, 1, "[1004, 1009]", "[2003, 2007]");
        flow("query-t2", 0, 2, "[1004, 1010]", "[2001, 2006]");
        flow("query-t3", 1, 2, "[1002]", "[2003, 2007]");
    }

    @AfterEach
    void cleanUp() {
        CkTables.delete(ck, "passenger_flow_telemetry", "enterprise_id = ?", ENTERPRISE);
    }

    @Test
    void categoriesAreCountedForTwoKinds() {
        // 1004 counts once per record that carries it (t1 and t2), and 1002 once (t3). 1009 and
        // 1010 are stored but are not in the expected result.
        assertEquals(Map.of(1002, 1L, 1004, 2L), count("tops", 0, null));
        // 2007 is in t1 and t3 and 2006 only in t2; 2001 and 2003 are not reported.
        assertEquals(Map.of(2006, 1L, 2007, 2L), count("lowerBodyRegion", 0, null));
        // Gender 2 keeps only t2 and t3, so 2007 drops from 2 to 1.
        assertEquals(Map.of(2006, 1L, 2007, 1L), count("lowerBodyRegion", 0, 2));
        // The mapper, given the same kind name, returns what the service returns with no gender
        // filter.
        assertEquals(Map.of(2006, 1L, 2007, 2L), byCode(mapper.getTypeCategoriesByLowerBodyRegion("lowerBodyRegion", ENTERPRISE,
                List.of(STORE), null, FROM, TO, null, null, null, 0)));
    }

    @Test
    void businessHoursFilterKeepsBusinessRecordsOnly() {
        // A flag of 0 counted all three records above. A flag of 1 keeps only t1 and t3, which
        // drops t2's 1004 from tops and its 2006 from the lower body.
        assertEquals(Map.of(1002, 1L, 1004, 1L), count("tops", 1, null));
        assertEquals(Map.of(2007, 2L), byCode(mapper.getTypeCategoriesByLowerBodyRegion("lowerBodyRegion", ENTERPRISE,
                List.of(STORE), null, FROM, TO, null, null, null, 1)));
    }

    private Map<Integer, Long> count(String type, int isOnBusinessTime, Integer gender) {
        return byCode(service.getTypeCategoriesByType(type, ENTERPRISE, List.of(STORE), null, FROM, TO, null, null, null,
                isOnBusinessTime, gender, null, null));
    }

    private static Map<Integer, Long> byCode(List<DressTypeDetailVo> rows) {
        return rows.stream().collect(Collectors.toMap(DressTypeDetailVo::getCode, DressTypeDetailVo::getPassengerFlow));
    }

    /**
     * The arrays are spliced into the SQL as array literals; the other varying values go in as
     * bound parameters. Each record is one entry at 10:00 on the test day.
     */
    private void flow(String flowId, int isOnBusinessTime, int gender, String upBody, String lowBody) {
        ck.update("INSERT INTO passenger_flow_telemetry (flow_id, enterprise_id, dep_id, mac, record_time, in_count1, out_count1,"
                        + " tag_id, is_on_business_time, gender, accessory, up_body, low_body, version)"
                        + " VALUES (?, ?, ?, 'query-door', '2001-02-03 10:00:00', 1, 0, 1, ?, ?, [], " + upBody + ", " + lowBody + ", 1)",
                flowId, ENTERPRISE, STORE, isOnBusinessTime, gender);
    }
}
