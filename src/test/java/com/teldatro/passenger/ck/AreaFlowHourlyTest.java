/*
 * Builds one store in the relational database, with a primary-entrance door, two products on one
 * shelf and a compose group for each, then inserts face sightings. The tests run the hourly area
 * aggregator for that store-day, write its rows to ClickHouse with a version, and read them back
 * as one compact string per product. Setup must run in order, because each generated id is read
 * with MAX(id) right after its insert and then used in later rows. cleanUp clears both stores, and
 * insertRows also calls it first so leftovers cannot change counts.
 */
package com.teldatro.passenger.ck;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teldatro.passenger.ck.dto.AreaFlowHourlyRow;
import com.teldatro.passenger.ck.service.Impl.AreaFlowAggregator;
import com.teldatro.passenger.ck.service.Impl.AreaFlowCkWriter;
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
 * Faces that cross the store's main entrance (a device in a compose group) and reach
 * products are counted per hour and product by the direction of their first crossing in that hour.
 */
@SpringBootTest
@ClickHouseInstalled
class AreaFlowHourlyTest {

    /**
     * ENTERPRISE and STORE lie in the 220000..229999 range that cleanUp deletes from ClickHouse.
     */
    private static final int ENTERPRISE = 220000;
    private static final int STORE = 220003;
    private static final int DOOR = 220031;
    private static final String DOOR_MAC = "hourly-door";
    private static final String SHELF = "hourly-SHELF";
    /**
     * Used only as tag_id on the product areas and shelf sightings; no tag row is created for
     * them.
     */
    private static final int TAG_A = 220075;
    private static final int TAG_B = 220076;

    @Autowired
    private AreaFlowAggregator areaFlowAggregator;
    @Autowired
    private AreaFlowCkWriter areaFlowCkWriter;

    private JdbcTemplate jdbc;
    private JdbcTemplate ck;
    /**
     * Ids generated in insertRows and read back with maxId.
     */
    private int entranceTag;
    private int productGroup;
    private int doorGroup;

    @Autowired
    void setDataSources(@Qualifier("dataSource") DataSource dataSource,
                        @Qualifier("ckSqlSessionFactory") SqlSessionFactory factory) {
        this.jdbc = new JdbcTemplate(dataSource);
        // ClickHouse JdbcTemplate, used for the read-back query and cleanup.
        this.ck = CkTables.jdbc(factory);
    }

    @BeforeEach
    void insertRows() {
        // Clears leftovers, so MAX(id) reads return this run's rows.
        cleanUp();
        jdbc.update("INSERT INTO passenger_shop_flow_tag (dept_id, enterprise_id, name, is_delete, pid, can_delete, is_primary_port, tag_type)"
                + " VALUES (?, ?, '主出入口', 0, 0, 0, 1, 0)", STORE, ENTERPRISE);
        entranceTag = maxId("passenger_shop_flow_tag", "dept_id");
        // Binds DOOR to the entrance tag; door sightings carry that tag and DOOR_MAC.
        jdbc.update("INSERT INTO passenger_device_flow_tag (device_id, tag_id, is_delete, is_primary_port, dep_id, mac, data_type, device_name,"
                + " operate_type) VALUES (?, ?, 0, 1, ?, ?, 7, 'hourly door', 0)", DOOR, entranceTag, STORE, DOOR_MAC);
        // Collects the area ids with a trailing comma, for example "15,16,".
        StringBuilder areas = new StringBuilder();
        // Each tag gets its own product and area on the same shelf mac, so shelf sightings differ
        // only by tag_id.
        for (int tag : new int[] {TAG_A, TAG_B}) {
            jdbc.update("INSERT INTO passenger_product (name, product_type, enterprise_id, is_delete) VALUES ('hourly product', 0, ?, 0)", ENTERPRISE);
            int product = jdbc.queryForObject("SELECT MAX(id) FROM passenger_product WHERE enterprise_id = ?", Integer.class, ENTERPRISE);
            jdbc.update("INSERT INTO passenger_device_product_area (device_id, mac, dep_id, product_id, product_type, tag_id, is_delete)"
                    + " VALUES (220041, ?, ?, ?, 0, ?, 0)", SHELF, STORE, product, tag);
            areas.append(maxId("passenger_device_product_area", "dep_id")).append(',');
        }
        jdbc.update("INSERT INTO passenger_dep_compose_config (enterprise_id, dep_id, compose_name, field_ids, type, is_delete, update_time)"
                + " VALUES (?, ?, 'hourly products', ?, 0, 0, '2001-02-03 09:00:00')", ENTERPRISE, STORE, areas.toString());
        productGroup = maxId("passenger_dep_compose_config", "dep_id");
        // Device group (type 1) holding only DOOR; it appears as src_id in the output.
        jdbc.update("INSERT INTO passenger_dep_compose_config (enterprise_id, dep_id, compose_name, field_ids, type, is_delete, update_time)"
                + " VALUES (?, ?, 'hourly doors', ?, 1, 0, '2001-02-03 09:00:00')", ENTERPRISE, STORE, String.valueOf(DOOR));
        doorGroup = maxId("passenger_dep_compose_config", "dep_id");
        // face f enters (direction 1) and goes back out later in the hour (2), reaching both products;
        // face h crosses in direction 2 and reaches product A; face g never passes the entrance
        flow("hourly-face-f", DOOR_MAC, entranceTag, "2001-02-03 10:02:00", 1);
        flow("hourly-face-f", SHELF, TAG_A, "2001-02-03 10:10:00", null);
        flow("hourly-face-f", SHELF, TAG_B, "2001-02-03 10:20:00", null);
        flow("hourly-face-f", DOOR_MAC, entranceTag, "2001-02-03 10:40:00", 2);
        flow("hourly-face-h", DOOR_MAC, entranceTag, "2001-02-03 10:03:00", 2);
        flow("hourly-face-h", SHELF, TAG_A, "2001-02-03 10:50:00", null);
        // g reaches product A without crossing the entrance, so it adds nothing.
        flow("hourly-face-g", SHELF, TAG_A, "2001-02-03 10:30:00", null);
    }

    @AfterEach
    void cleanUp() {
        // Relational rows are deleted by dep_id, except tags (dept_id) and products
        // (enterprise_id).
        for (String table : new String[] {"passenger_flow", "passenger_device_flow_tag", "passenger_device_product_area", "passenger_dep_compose_config"}) {
            jdbc.update("DELETE FROM " + table + " WHERE dep_id = ?", STORE);
        }
        jdbc.update("DELETE FROM passenger_shop_flow_tag WHERE dept_id = ?", STORE);
        jdbc.update("DELETE FROM passenger_product WHERE enterprise_id = ?", ENTERPRISE);
        // ClickHouse rows are deleted by range rather than by the single store id.
        CkTables.delete(ck, "area_flow_hourly", "dep_id BETWEEN 220000 AND 229999");
    }

    @Test
    void aFaceEnteringByTheMainEntranceCountsForEachProductItReached() {
        // The task given here uses the product group id.
        List<AreaFlowHourlyRow> rows = areaFlowAggregator.aggregateAreaFlowHourly(task(productGroup));
        // the task's compose group does not narrow the result: each task of the store-day gives the same rows
        assertEquals(rows, areaFlowAggregator.aggregateAreaFlowHourly(task(doorGroup)));
        // Version 1 is stored and read back as the last field.
        areaFlowCkWriter.writeAreaFlowHourly(rows, 1L);

        // hour (Asia/Shanghai), source kind and id, product order, cd0..cd3, total, version
        List<String> read = ck.queryForList("SELECT concat(toString(toHour(hour_start, 'Asia/Shanghai')), ' ', toString(src_kind), ' ',"
                + " toString(src_id), ' ', toString(dst_kind), ' ', toString(cd0_cnt), toString(cd1_cnt), toString(cd2_cnt),"
                + " toString(cd3_cnt), ' ', toString(total_cnt), ' ', toString(version))"
                + " FROM area_flow_hourly FINAL WHERE dep_id = ? ORDER BY dst_id", String.class, STORE);
        // The first row, total 2, is product A, reached by f (direction 1, cd1) and h (direction
        // 2, cd2), giving 0110; the second is B, reached by f only, giving 0100 and total 1. FINAL
        // merges rows at query time.
        assertEquals(List.of("10 2 " + doorGroup + " 3 0110 2 1", "10 2 " + doorGroup + " 3 0100 1 1"), read);
    }

    /**
     * A task for the store-day with the given compose group.
     */
    private DirtyAreaDayTask task(int composeId) {
        DirtyAreaDayTask task = new DirtyAreaDayTask();
        task.setGroupId(ENTERPRISE);
        task.setDepId(STORE);
        task.setComposeId(composeId);
        task.setDay(java.sql.Date.valueOf("2001-02-03"));
        return task;
    }

    /**
     * Always filters the column by STORE.
     */
    private int maxId(String table, String column) {
        return jdbc.queryForObject("SELECT MAX(id) FROM " + table + " WHERE " + column + " = ?", Integer.class, STORE);
    }

    /**
     * Shelf sightings pass null crossDirection, stored as SQL NULL; is_on_business_time is 0 for
     * every sighting.
     */
    private void flow(String face, String mac, int tag, String at, Integer crossDirection) {
        jdbc.update("INSERT INTO passenger_flow (group_id, dep_id, mac, tag_id, is_on_business_time, record_time, face_id,"
                + " cross_direction) VALUES (?, ?, ?, ?, 0, ?, ?, ?)", ENTERPRISE, STORE, mac, tag, at, face, crossDirection);
    }
}
