/*
 * Builds a compose group over two product areas of one shelf and seeds flow records on those areas
 * and on a third tag outside the group. It then runs the compose hourly aggregation for the day
 * and checks the rows ClickHouse holds after the write. insertRows chains generated ids: the new
 * product's id goes into both area rows, and their ids are joined into the config's field_ids.
 * That config's id becomes composeId, which the task and the expected strings both use. cleanUp
 * runs at the start of insertRows and again after the test.
 */
package com.teldatro.passenger.ck;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teldatro.passenger.ck.dto.ComposeBehaviorHourlyRow;
import com.teldatro.passenger.ck.service.Impl.AggregatorCompose;
import com.teldatro.passenger.ck.service.Impl.ComposeCkWriter;
import com.teldatro.passenger.ck.service.Impl.ThresholdProvider;
import com.teldatro.passenger.pojo.DirtyAreaDayTask;

import java.util.List;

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
 * The day's records on the product areas of a compose group become per-face hourly rows of
 * that group in ClickHouse. A dwell needs one stay of the threshold (8 s): two shorter stays adding
 * up to more are none.
 */
@SpringBootTest
@ClickHouseInstalled
class ComposeBehaviorHourlyTest {

    private static final int ENTERPRISE = 220000;
    private static final int STORE = 220002;
    private static final String SHELF = "hourly-SHELF";
    private static final int TAG_A = 220072;
    private static final int TAG_B = 220073;
    /**
     * This tag gets a record but no product area, so it lies outside the group.
     */
    private static final int TAG_OUTSIDE = 220074;

    @Autowired
    private AggregatorCompose aggregatorCompose;
    @Autowired
    private ComposeCkWriter composeCkWriter;
    @Autowired
    private ThresholdProvider thresholdProvider;

    private JdbcTemplate jdbc;
    private JdbcTemplate ck;
    /**
     * Set by insertRows from the generated config id; each expected row embeds it.
     */
    private int composeId;

    @Autowired
    void setDataSources(@Qualifier("dataSource") DataSource dataSource,
                        @Qualifier("ckSqlSessionFactory") SqlSessionFactory factory) {
        this.jdbc = new JdbcTemplate(dataSource);
        this.ck = CkTables.jdbc(factory);
    }

    @BeforeEach
    void insertRows() {
        cleanUp();
        jdbc.update("INSERT INTO passenger_dep_dict_config (enterprise_id, dep_id, hold_stay_time, wandering_left_stay_time,"
                + " wandering_right_stay_time, like_left_stay_time, like_right_stay_time, want_buy_left_stay_time,"
                + " want_buy_right_stay_time) VALUES (?, ?, 8000, 8000, 60000, 60001, 300000, 300001, 3600000)", ENTERPRISE, STORE);
        // Evicting after the insert makes the aggregation read the new 8000 ms row instead of a
        // cached value.
        thresholdProvider.evict(ENTERPRISE, STORE);
        jdbc.update("INSERT INTO passenger_product (name, product_type, enterprise_id, is_delete) VALUES ('hourly coats', 0, ?, 0)", ENTERPRISE);
        // MAX(id) for the enterprise reads back the product just inserted, since cleanUp removed
        // the enterprise's earlier products.
        int product = jdbc.queryForObject("SELECT MAX(id) FROM passenger_product WHERE enterprise_id = ?", Integer.class, ENTERPRISE);
        // Collects the two area ids as a comma-separated string with a trailing comma, such as
        // 17,18, which is stored as field_ids.
        StringBuilder areas = new StringBuilder();
        for (int tag : new int[] {TAG_A, TAG_B}) {
            jdbc.update("INSERT INTO passenger_device_product_area (device_id, mac, dep_id, product_id, product_type, tag_id, is_delete)"
                    + " VALUES (220041, ?, ?, ?, 0, ?, 0)", SHELF, STORE, product, tag);
            // MAX(id) for the store reads back the area row inserted on the line above, since
            // cleanUp removed the store's earlier areas.
            areas.append(jdbc.queryForObject("SELECT MAX(id) FROM passenger_device_product_area WHERE dep_id = ?", Integer.class, STORE)).append(',');
        }
        jdbc.update("INSERT INTO passenger_dep_compose_config (enterprise_id, dep_id, compose_name, field_ids, type, is_delete, update_time)"
                + " VALUES (?, ?, 'hourly coats', ?, 0, 0, '2001-02-03 09:00:00')", ENTERPRISE, STORE, areas.toString());
        composeId = jdbc.queryForObject("SELECT MAX(id) FROM passenger_dep_compose_config WHERE dep_id = ?", Integer.class, STORE);
        // face a: 5 s + 5 s at 10 o'clock, 9 s at 11; face b: 20 s at 10; a record outside the group
        flow("hourly-face-a", TAG_A, "2001-02-03 10:05:00", 5_000, 1);
        // Face a's two 5 s stays add up to 10 s in hour 10, but neither reaches 8000 ms alone, so
        // that hour has no dwell. Its 9 s stay at 11 is its first dwell.
        flow("hourly-face-a", TAG_B, "2001-02-03 10:30:00", 5_000, 1);
        flow("hourly-face-a", TAG_A, "2001-02-03 11:10:00", 9_000, 1);
        flow("hourly-face-b", TAG_B, "2001-02-03 10:15:00", 20_000, 2);
        // This 90 s record on the outside tag must not count: face b's row is expected to show one
        // event and 20000 ms.
        flow("hourly-face-b", TAG_OUTSIDE, "2001-02-03 10:16:00", 90_000, 2);
    }

    @AfterEach
    void cleanUp() {
        // The relational rows go first. The ClickHouse delete then waits for its mutation, so it
        // cannot remove rows of the next run.
        jdbc.update("DELETE FROM passenger_flow WHERE dep_id = ?", STORE);
        jdbc.update("DELETE FROM passenger_dep_dict_config WHERE dep_id = ?", STORE);
        jdbc.update("DELETE FROM passenger_device_product_area WHERE dep_id = ?", STORE);
        jdbc.update("DELETE FROM passenger_dep_compose_config WHERE dep_id = ?", STORE);
        jdbc.update("DELETE FROM passenger_product WHERE enterprise_id = ?", ENTERPRISE);
        CkTables.delete(ck, "compose_behavior_hourly", "dep_id BETWEEN 220000 AND 229999");
    }

    @Test
    void aComposeGroupsEventsGiveItsHourlyRows() {
        DirtyAreaDayTask task = new DirtyAreaDayTask();
        task.setGroupId(ENTERPRISE);
        task.setDepId(STORE);
        task.setComposeId(composeId);
        task.setIsOnBusinessTime(0);
        // The day is passed as a java.sql.Date, and all seeded records fall on it.
        task.setDay(java.sql.Date.valueOf("2001-02-03"));
        List<ComposeBehaviorHourlyRow> rows = aggregatorCompose.aggregateComposeBehaviorHourly(task);
        // The rows are written with version 1, which the DISTINCT version check below expects to
        // be the only one.
        composeCkWriter.writeComposeBehaviorHourly(rows, 1L);

        // face, hour (Asia/Shanghai), events, stay sum, longest stay, dwell, stroll, first dwell and its stay, attribution
        List<String> read = ck.queryForList("SELECT concat(face_id, ' ', toString(toHour(hour_start, 'Asia/Shanghai')), ' ',"
                + " toString(event_cnt), ' ', toString(stay_sum_ms), ' ', toString(stay_max_ms), ' ', toString(dwell_hit), ' ',"
                + " toString(stroll_hit), ' ', toString(first_dwell_hit), ' ', toString(first_dwell_stay_ms), ' ',"
                + " toString(attr_kind), ' ', toString(attr_hit), ' ', toString(compose_id), ' ', toString(rule_version))"
                + " FROM compose_behavior_hourly FINAL WHERE dep_id = ? ORDER BY face_id, hour_start", String.class, STORE);
        // Worked: face a at hour 10 has 2 events, 5000 + 5000 = 10000 ms and a longest stay of
        // 5000, with no dwell. At hour 11 its one 9000 ms stay is a dwell and its first dwell.
        // Face b's 20000 ms stay at hour 10 is its dwell. attr_kind is 1 in every row, while
        // attr_hit is 1 only in rows holding a first dwell.
        assertEquals(List.of(
                "hourly-face-a 10 2 10000 5000 0 0 0 0 1 0 " + composeId + " 1",
                "hourly-face-a 11 1 9000 9000 1 1 1 9000 1 1 " + composeId + " 1",
                "hourly-face-b 10 1 20000 20000 1 1 1 20000 1 1 " + composeId + " 1"), read);
        // Read without FINAL, this shows that every stored row, replaced or not, came from the
        // version 1 write.
        assertEquals(List.of(1L), ck.queryForList("SELECT DISTINCT version FROM compose_behavior_hourly WHERE dep_id = ?", Long.class, STORE));
    }

    /**
     * Age is fixed at 30 and is_on_business_time at 0; only face, tag, time, stay and gender vary.
     */
    private void flow(String face, int tag, String at, long stayMs, int gender) {
        jdbc.update("INSERT INTO passenger_flow (group_id, dep_id, mac, tag_id, is_on_business_time, record_time, face_id,"
                + " stay_time, gender, age) VALUES (?, ?, ?, ?, 0, ?, ?, ?, ?, 30)", ENTERPRISE, STORE, SHELF, tag, at, face, stayMs, gender);
    }
}
