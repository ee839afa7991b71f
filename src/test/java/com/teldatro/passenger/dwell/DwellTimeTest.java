/*
 * Seeds a store with business hours of 09:00 to 11:30, a primary tag with two devices, and four
 * raw flow rows, then rebuilds the day's hourly dwell-time rows through a
 * CreateDwellTimeHourlyCmd. The tag id is generated, so insertRows reads it into the tagId field
 * before writing the flow rows that need it. storedHours renders the stored rows as strings. The
 * tests then check DwellTimeQueryExecutor for sums and for each groupBy and timeType value used.
 */
package com.teldatro.passenger.dwell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.teldatro.passenger.common.QueryParam;
import com.teldatro.passenger.dwell.cmd.CreateDwellTimeHourlyCmd;
import com.teldatro.passenger.dwell.entity.DwellTimeHourly;
import com.teldatro.passenger.dwell.entity.DwellTimeHourlyRepository;
import com.teldatro.passenger.dwell.query.DwellTimeQueryExecutor;
import com.teldatro.passenger.dwell.valueobject.DwellTimeData;
import com.teldatro.passenger.exception.BizException;
import com.teldatro.passenger.model.DwellTimeHourlyModel;
import com.teldatro.passenger.service.DwellTimeHourlyService;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A store-day's hourly dwell time rebuilt from the raw in/out rows of its primary tag's
 * devices within business hours, then summed and grouped.
 */
@SpringBootTest
class DwellTimeTest {

    private static final int ENTERPRISE = 160001;
    private static final int STORE = 160011;
    private static final int OTHER_STORE = 160012;
    private static final int DOOR_A = 160031;
    private static final int DOOR_B = 160032;
    /**
     * The at helper builds every fixture timestamp on this day.
     */
    private static final String DAY = "2024-05-06";

    /**
     * rebuild asks this provider for the command on each run instead of holding one instance.
     */
    @Autowired
    private ObjectProvider<CreateDwellTimeHourlyCmd> createDwellTimeHourlyCmds;
    @Autowired
    private DwellTimeHourlyRepository dwellTimeHourlyRepository;
    @Autowired
    private DwellTimeQueryExecutor executor;
    @Autowired
    private DwellTimeHourlyService dwellTimeHourlyService;

    private JdbcTemplate jdbc;

    /**
     * Id of the primary tag inserted by insertRows; flow stamps each raw row with it.
     */
    private int tagId;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @BeforeEach
    void insertRows() {
        cleanUp();
        // The toTime of 11:30 counts through the end of that minute, so the day closes at 11:31:00
        // (11:00 to 11:31 gives B's 1860 seconds), and the 09:00 start drops the 08:50 entry.
        jdbc.update("INSERT INTO stub_department (id, name, group_id, business_time) VALUES (?, 'Dwell store', ?, ?)", STORE, ENTERPRISE,
                "[{\"fromDate\":\"01-01\",\"toDate\":\"12-31\",\"fromTime\":\"09:00\",\"toTime\":\"11:30\",\"isWeekSeprate\":0}]");
        // is_primary_port 1 marks the tag as primary; both device rows below point to it with
        // is_primary_port 1 and data_type 0.
        jdbc.update("INSERT INTO passenger_shop_flow_tag (dept_id, enterprise_id, name, is_delete, pid, can_delete, is_primary_port, tag_type) VALUES (?, ?, '主出入口', 0, 0, 0, 1, 0)",
                STORE, ENTERPRISE);
        // MAX(id) picks the tag just inserted, because cleanUp has already removed any earlier tag
        // of this store.
        tagId = jdbc.queryForObject("SELECT MAX(id) FROM passenger_shop_flow_tag WHERE dept_id = ?", Integer.class, STORE);
        jdbc.update("INSERT INTO passenger_device_flow_tag (device_id, tag_id, is_delete, is_primary_port, dep_id, mac, data_type) VALUES (?, ?, 0, 1, ?, 'dwell-A', 0), (?, ?, 0, 1, ?, 'dwell-B', 0)",
                DOOR_A, tagId, STORE, DOOR_B, tagId, STORE);
        // A enters at 09:30 and leaves at 10:15; B enters at 09:45 and is still in at closing time.
        // The 08:50 entry is before opening.
        flow("dwell-A", "08:50:00", 1, 0);
        flow("dwell-A", "09:30:00", 1, 0);
        flow("dwell-B", "09:45:00", 1, 0);
        flow("dwell-A", "10:15:00", 0, 1);
    }

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM stub_department WHERE id = ?", STORE);
        jdbc.update("DELETE FROM passenger_shop_flow_tag WHERE dept_id = ?", STORE);
        jdbc.update("DELETE FROM passenger_device_flow_tag WHERE dep_id = ?", STORE);
        jdbc.update("DELETE FROM passenger_flow WHERE dep_id = ?", STORE);
        // Hourly rows are also deleted for OTHER_STORE, which querySumsAndGroupsTheStoredHours
        // saves directly.
        jdbc.update("DELETE FROM passenger_dwell_time_hourly WHERE dep_id IN (?, ?)", STORE, OTHER_STORE);
    }

    /**
     * Writes one raw row with the given in_count1 and out_count1 for a device MAC at a time on
     * DAY, under the store, the enterprise and the current tagId.
     */
    private void flow(String mac, String time, int in, int out) {
        jdbc.update("INSERT INTO passenger_flow (dep_id, mac, record_time, in_count1, out_count1, group_id, tag_id) VALUES (?, ?, ?, ?, ?, ?, ?)",
                STORE, mac, at(time), in, out, ENTERPRISE, tagId);
    }

    private static Timestamp at(String time) {
        // Timestamp.valueOf reads the string in the JVM's default zone.
        return Timestamp.valueOf(DAY + " " + time);
    }

    private void rebuild() {
        CreateDwellTimeHourlyCmd cmd = createDwellTimeHourlyCmds.getObject();
        cmd.setDepId(STORE);
        cmd.setDate(DAY);
        cmd.execute();
    }

    /**
     * Each hour as "hour start: person-seconds, in, out, present at the start, visitors, average".
     */
    private List<String> storedHours() {
        // Timestamp.toString gives yyyy-mm-dd hh:mm:ss.f in the JVM zone, so characters 11 to 15
        // are the hour and minute.
        return dwellTimeHourlyService.lambdaQuery().eq(DwellTimeHourlyModel::getDepId, STORE)
                .orderByAsc(DwellTimeHourlyModel::getRecordTime).list().stream()
                .map(h -> new Timestamp(h.getRecordTime().getTime()).toString().substring(11, 16) + ": " + h.getSumDwellTime() + ", "
                        + h.getInCount() + ", " + h.getOutCount() + ", " + h.getStartPaxInStore() + ", " + h.getSumPaxInStore() + ", "
                        + h.getAvgDwellTime())
                .collect(Collectors.toList());
    }

    @Test
    void rebuildSplitsPersonSecondsIntoHoursAndReplacesTheDay() {
        // A leftover row at 15:00, outside business hours, is absent after the rebuild, which
        // shows that the day is replaced rather than added to.
        dwellTimeHourlyRepository.saveBatch(Collections.singletonList(new DwellTimeHourly(STORE, at("15:00:00"), 99L, 0, 9, 9, at("00:00:00"), at("23:59:59"))));

        rebuild();
        // 09:30-10:15 for A and 09:45 to the close at 11:31:00 for B: 2700 + 6360 person-seconds
        List<String> expected = List.of("09:00: 2700, 2, 0, 0, 2, 1350", "10:00: 4500, 0, 1, 2, 2, 2250", "11:00: 1860, 0, 0, 1, 1, 1860");
        // Hour by hour: at 09:00, A has 1800 s and B has 900 s, giving 2700 over 2 entries
        // (average 1350); at 10:00, A adds 900 and B 3600, giving 4500 with 2 present at the start
        // (average 2250); at 11:00 only B remains, for 1860 s.
        assertEquals(expected, storedHours());
        // A second rebuild gives the same rows, so rebuilding does not double the hours.
        rebuild();
        assertEquals(expected, storedHours());

        // a row saved onto a stored hour adds to it: visitors 2 + 1
        dwellTimeHourlyRepository.saveBatch(Collections.singletonList(
                new DwellTimeHourly(STORE, at("09:00:00"), 600L, 0, 1, 0, at("09:00:00"), at("11:30:59")).setSumPaxInStore(1)));
        // The sum becomes 2700 + 600 = 3300 and the in count 2 + 1 = 3, and the average follows
        // the new visitor count: 3300 / 3 = 1100.
        assertEquals("09:00: 3300, 3, 0, 0, 3, 1100", storedHours().get(0));
    }

    @Test
    void oneEntryOfAWholeDayStoreFillsItsLastHour() {
        // Without business hours the whole day counts; the day's only event is one entry at 23:00.
        jdbc.update("UPDATE stub_department SET business_time = NULL WHERE id = ?", STORE);
        // Removes the seeded rows so that the 23:00 entry is the day's only event.
        jdbc.update("DELETE FROM passenger_flow WHERE dep_id = ?", STORE);
        flow("dwell-A", "23:00:00", 1, 0);
        rebuild();
        // Nobody leaves, so the visitor counts until the end of the day: 23:00 to midnight is 3600
        // s.
        assertEquals(List.of("23:00: 3600, 1, 0, 0, 1, 3600"), storedHours());
    }

    @Test
    void querySumsAndGroupsTheStoredHours() {
        rebuild();
        dwellTimeHourlyRepository.saveBatch(Collections.singletonList(
                new DwellTimeHourly(OTHER_STORE, at("10:00:00"), 1000L, 0, 4, 4, at("09:00:00"), at("11:30:59")).setSumPaxInStore(4)));
        QueryParam param = QueryParam.builder().setBasicParams(List.of(STORE, OTHER_STORE), null, DAY + " 00:00:00", DAY + " 23:59:59")
                .setTimeType(1).build();

        // average = person-seconds / entries, rounded half up: 10060 / 6
        assertEquals("null null 10060 6 1677", row(executor.executeQuerySum(param)));
        // groupBy 0 gives the same single total as no groupBy: 9060 for STORE plus 1000 for
        // OTHER_STORE over 2 + 4 entries, and 10060 / 6 = 1676.67 rounds to 1677.
        assertEquals("null null 10060 6 1677", row(executor.executeQuerySum(param.setGroupBy(0))));
        // Hour labels come back in the database connection's zone, so they are computed here
        // rather than written as literals.
        String nine = dbHour("09:00:00");
        String ten = dbHour("10:00:00");
        String eleven = dbHour("11:00:00");
        // groupBy 1 groups by hour across both stores: at 10:00, 4500 + 1000 = 5500 over 0 + 4
        // entries gives 1375; at 11:00 there are no entries, and the average is 0.
        assertEquals(List.of("null " + nine + " 2700 2 1350", "null " + ten + " 5500 4 1375", "null " + eleven + " 1860 0 0"),
                rows(executor.executeQuery(param.setGroupBy(1))));
        // timeType 2 folds the hours into one row labelled with the day.
        assertEquals(List.of("null 2024-05-06 10060 6 1677"), rows(executor.executeQuery(param.setTimeType(2))));
        // groupBy 2 groups by store: STORE's 9060 over 2 entries gives 4530, and OTHER_STORE's
        // 1000 over 4 gives 250.
        assertEquals(List.of(STORE + " null 9060 2 4530", OTHER_STORE + " null 1000 4 250"), rows(executor.executeQuery(param.setGroupBy(2))));
        // groupBy 3 groups by store and hour; STORE's 10:00 row has 4500 s but no entries, so the
        // query's average is 0, not the stored 2250.
        assertEquals(List.of(STORE + " " + nine + " 2700 2 1350", STORE + " " + ten + " 4500 0 0", STORE + " " + eleven + " 1860 0 0",
                OTHER_STORE + " " + ten + " 1000 4 250"), rows(executor.executeQuery(param.setGroupBy(3).setTimeType(1))));
        // A store with no stored hours gives an empty list.
        assertEquals(0, executor.executeQuery(param.setDepIds(List.of(OTHER_STORE + 1))).size());
    }

    @Test
    void queryRefusesMissingStoresOrStart() {
        // Without store ids, or without a start time, each query method throws BizException.
        assertThrows(BizException.class, () -> executor.executeQuery(new QueryParam().setStartTime(DAY).setEndTime(DAY)));
        assertThrows(BizException.class, () -> executor.executeQuerySum(new QueryParam().setDepIds(List.of(STORE)).setEndTime(DAY)));
    }

    private static String row(DwellTimeData d) {
        return d.getDepId() + " " + d.getTime() + " " + d.getSumDwellTime() + " " + d.getInCount() + " "
                + d.getAvgDwellTime();
    }

    private static List<String> rows(List<DwellTimeData> data) {
        return data.stream().map(DwellTimeTest::row).collect(Collectors.toList());
    }

    /**
     * The hour label of a local time of DAY, as the database holds it (the connection's zone is
     * Asia/Shanghai).
     */
    private static String dbHour(String time) {
        // HH:00:00 truncates the label to the hour.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(at(time));
    }
}
