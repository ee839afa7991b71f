/*
 * Feeds occupancy upload events through the application's listeners and reads back the hourly and
 * 5-minute rows they write, then checks query executors over rows inserted directly: the per-zone
 * and per-store regional report, occupied seconds over chosen hours, and the province map that
 * merges real stores with rows of the faux table. Two stub stores in different provinces share an
 * enterprise and one user's privileges; the first has business hours of 10:00 to 10:30 every day,
 * the second none. insertStores clears and seeds before each test, and cleanUp deletes every row
 * whose dep_id lies between 150000 and 159999, the faux store included.
 */
package com.teldatro.passenger.occupancy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.passenger.common.util.DateUtils;
import com.teldatro.passenger.model.DeviceOccupancyRegional5minModel;
import com.teldatro.passenger.model.OccupancyRegionalHourlyModel;
import com.teldatro.passenger.occupancy.dto.OccupancyReportDto;
import com.teldatro.passenger.occupancy.dto.OccupancyReportLineDto;
import com.teldatro.passenger.occupancy.dto.OccupancyTimeDto;
import com.teldatro.passenger.occupancy.entity.DepartmentOccupancyData;
import com.teldatro.passenger.occupancy.entity.ProvinceOccupancyData;
import com.teldatro.passenger.occupancy.event.OccupancyInOut;
import com.teldatro.passenger.occupancy.event.OccupancyUploadEvent;
import com.teldatro.passenger.occupancy.qry.OccupancyRegionalQryExecutor;
import com.teldatro.passenger.occupancy.qry.OccupancyTimeQryExecutor;
import com.teldatro.passenger.occupancy.qry.ProvinceOccupancyDataQryExecutor;
import com.teldatro.passenger.service.DeviceOccupancyRegional5minService;
import com.teldatro.passenger.service.OccupancyRegionalHourlyService;
import com.teldatro.passenger.util.TimeUtils;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Occupancy uploads fill the hourly and 5-minute rows; the regional report, the occupied
 * seconds and the province map read them.
 */
@SpringBootTest
class OccupancyDataTest {

    private static final int ENTERPRISE = 150000;
    private static final int STORE_GD = 150001;
    private static final int STORE_ZJ = 150002;
    /**
     * Exists only in the faux table, inside the id range cleanUp deletes.
     */
    private static final int FAUX_STORE = 150009;
    /**
     * Has privileges on both stores, so the province map covers both.
     */
    private static final int USER = 150100;
    private static final int DEVICE = 150201;
    private static final String DAY = "2026-03-02";

    @Autowired
    private ApplicationEventPublisher publisher;
    @Autowired
    private OccupancyRegionalQryExecutor reportExecutor;
    @Autowired
    private OccupancyTimeQryExecutor occupancyTimeQryExecutor;
    @Autowired
    private ProvinceOccupancyDataQryExecutor provinceExecutor;
    @Autowired
    private OccupancyRegionalHourlyService hourlyService;
    @Autowired
    private DeviceOccupancyRegional5minService fiveMinService;

    private JdbcTemplate jdbc;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @BeforeEach
    void insertStores() {
        cleanUp();
        // The business hours cover the whole year, 10:00 to 10:30 on every day, with no separate
        // weekday rules.
        jdbc.update("INSERT INTO stub_department (id, name, group_id, province_code, province_name, business_time) VALUES"
                + " (?, 'occupancy Canton', ?, '440000', '广东省', '[{\"fromDate\":\"01-01\",\"toDate\":\"12-31\",\"fromTime\":\"10:00\","
                + "\"toTime\":\"10:30\",\"isWeekSeprate\":0}]'), (?, 'occupancy Hangzhou', ?, '330000', '浙江省', NULL)",
                STORE_GD, ENTERPRISE, STORE_ZJ, ENTERPRISE);
        jdbc.update("INSERT INTO stub_user_dep_privilege (user_id, dep_id) VALUES (?, ?), (?, ?)", USER, STORE_GD, USER, STORE_ZJ);
    }

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM stub_department WHERE id IN (?, ?)", STORE_GD, STORE_ZJ);
        jdbc.update("DELETE FROM stub_user_dep_privilege WHERE user_id = ?", USER);
        jdbc.update("DELETE FROM passenger_occupancy_regional_hourly WHERE dep_id BETWEEN 150000 AND 159999");
        jdbc.update("DELETE FROM is_device_occupancy_regional_5min WHERE dep_id BETWEEN 150000 AND 159999");
        jdbc.update("DELETE FROM is_occupancy_regional_plan WHERE dep_id BETWEEN 150000 AND 159999");
        jdbc.update("DELETE FROM faux_province_dep_people_data WHERE dep_id BETWEEN 150000 AND 159999");
    }

    /**
     * The regulation is the zone's current people count, which the province map sums.
     */
    private int insertPlan(int depId, String name, int regulation) {
        jdbc.update("INSERT INTO is_occupancy_regional_plan (regional_plan_name, points, regulation, is_occupied, device_id, dep_id,"
                + " enterprise_id, is_del) VALUES (?, '[[0,0],[1,1]]', ?, 0, ?, ?, ?, 0)", name, regulation, DEVICE, depId, ENTERPRISE);
        return jdbc.queryForObject("SELECT MAX(id) FROM is_occupancy_regional_plan WHERE dep_id = ?", Integer.class, depId);
    }

    /**
     * timePoint is an Object so the same helper takes both text times and Timestamps.
     */
    private void insertHourly(int planId, int depId, Object timePoint, int flow, long stay, int seconds, int turnover) {
        jdbc.update("INSERT INTO passenger_occupancy_regional_hourly (regional_plan_id, device_id, dep_id, enterprise_id, time_point,"
                + " total_stay_time, total_passenger_flow, occupancy_seconds, table_turnover_count, version_num)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 0)", planId, DEVICE, depId, ENTERPRISE, timePoint, stay, flow, seconds, turnover);
    }

    private static OccupancyInOut inOut(String in, String out) {
        OccupancyInOut inOut = new OccupancyInOut();
        inOut.setInTime(TimeUtils.timeStrToDate(in));
        inOut.setOutTime(TimeUtils.timeStrToDate(out));
        return inOut;
    }

    @Test
    void uploadFillsHourlyAndFiveMinuteRows() {
        // The event arguments are zone id, turnover count, in/out pairs and current occupants,
        // here a turnover of 1 and 2 occupants.
        int plan = insertPlan(STORE_GD, "occupancy table", 4);
        // One guest from 10:59:30 to 11:00:40: 30 occupied seconds before the hour, 41 after it.
        // A pair without an in-time is passed over.
        publisher.publishEvent(new OccupancyUploadEvent(this, plan, 1,
                Arrays.asList(inOut(null, DAY + " 10:20:00"), inOut(DAY + " 10:59:30", DAY + " 11:00:40")), 2));

        // Keyed by hour; toMap would throw on two rows for one hour, so this also checks one row
        // per zone and hour.
        Map<Date, OccupancyRegionalHourlyModel> hours = hourlyService.lambdaQuery()
                .eq(OccupancyRegionalHourlyModel::getRegionalPlanId, plan).list().stream()
                .collect(Collectors.toMap(OccupancyRegionalHourlyModel::getTimePoint, Function.identity()));
        OccupancyRegionalHourlyModel ten = hours.get(TimeUtils.timeStrToDate(DAY + " 10:00:00"));
        OccupancyRegionalHourlyModel eleven = hours.get(TimeUtils.timeStrToDate(DAY + " 11:00:00"));
        // The entry hour gets the visit: 30 seconds (10:59:30 to 10:59:59), a flow of 1 and a stay
        // of 70000 ms, the 70 seconds from in to out.
        assertEquals(Arrays.asList(30, 1, 70000L), Arrays.asList(ten.getOccupancySeconds(), ten.getTotalPassengerFlow(), ten.getTotalStayTime()));
        // The seconds count inclusively, 11:00:00 to 11:00:40 being 41, so the two hours add up to
        // 71 while the stay is 70; the flow is counted only once.
        assertEquals(Arrays.asList(41, 0), Arrays.asList(eleven.getOccupancySeconds(), eleven.getTotalPassengerFlow()));
        // The turnover goes to the hour of now.
        assertEquals(1, hours.get(TimeUtils.getHourDate(new Date())).getTableTurnoverCount());

        Map<LocalDateTime, DeviceOccupancyRegional5minModel> buckets = fiveMinService.lambdaQuery()
                .eq(DeviceOccupancyRegional5minModel::getRegionalPlanId, plan).list().stream()
                .collect(Collectors.toMap(DeviceOccupancyRegional5minModel::getTimePoint, Function.identity()));
        // 10:59:30 falls in the bucket that starts at 10:55.
        assertEquals(30, buckets.get(LocalDateTime.parse(DAY + "T10:55:00")).getOccupancySeconds());
        assertEquals(41, buckets.get(LocalDateTime.parse(DAY + "T11:00:00")).getOccupancySeconds());
        // The current time floored to its 5-minute bucket, turned into the LocalDateTime the
        // bucket column maps to in the system zone.
        LocalDateTime nowBucket = LocalDateTime.ofInstant(TimeUtils.getUntil5MinuteDate(new Date()).toInstant(), java.time.ZoneId.systemDefault());
        assertEquals(2, buckets.get(nowBucket).getOccupants());

        // Later uploads refresh the occupants of the current bucket; they drop to none here.
        publisher.publishEvent(new OccupancyUploadEvent(this, plan, 0, null, 0));
        DeviceOccupancyRegional5minModel now = fiveMinService.lambdaQuery()
                .eq(DeviceOccupancyRegional5minModel::getRegionalPlanId, plan)
                .eq(DeviceOccupancyRegional5minModel::getTimePoint, nowBucket).one();
        // With zero occupants the bucket is also marked unoccupied.
        assertEquals(Arrays.asList(0, false), Arrays.asList(now.getOccupants(), now.getIsOccupied()));
    }

    @Test
    void uploadsTheListenersRefuse() {
        int plan = insertPlan(STORE_GD, "occupancy table", 4);
        // In/out pairs without a turnover count, and a plan that does not exist, write nothing.
        publisher.publishEvent(new OccupancyUploadEvent(this, plan, 0,
                Collections.singletonList(inOut(DAY + " 10:00:00", DAY + " 10:01:00")), 1));
        // A zone id that exists in no row.
        publisher.publishEvent(new OccupancyUploadEvent(this, -150001, 1,
                Collections.singletonList(inOut(DAY + " 10:00:00", DAY + " 10:01:00")), 1));
        // Neither table got a row for the store from either event.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM passenger_occupancy_regional_hourly WHERE dep_id = ?", Integer.class, STORE_GD));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM is_device_occupancy_regional_5min WHERE dep_id = ?", Integer.class, STORE_GD));
    }

    /**
     * Throws AssertionError when the time has no line, so a missing hour fails the test directly.
     */
    private static OccupancyReportLineDto line(OccupancyReportDto report, String time) {
        return report.getLines().stream().filter(l -> l.getTime().equals(time)).findFirst().orElseThrow(AssertionError::new);
    }

    @Test
    void regionalReportHasPlanLinesAndStoreTotal() {
        int bar = insertPlan(STORE_GD, "occupancy bar", 0);
        int sofa = insertPlan(STORE_GD, "occupancy sofa", 0);
        // bar has flow 2 and 1 at 9 and 10, sofa 3 and 5 at 10 and 12, with stays of 300, 100, 600
        // and 500.
        insertHourly(bar, STORE_GD, DAY + " 09:00:00", 2, 300, 0, 0);
        insertHourly(bar, STORE_GD, DAY + " 10:00:00", 1, 100, 0, 0);
        insertHourly(sofa, STORE_GD, DAY + " 10:00:00", 3, 600, 0, 0);
        insertHourly(sofa, STORE_GD, DAY + " 12:00:00", 5, 500, 0, 0);

        // Hours 9 to 11: the 12 o'clock row stays out.
        List<OccupancyReportDto> report = reportExecutor.executeQry(String.valueOf(STORE_GD), 1, DAY + " 00:00:00", DAY + " 23:59:59", 0, 9, 12);
        // One report for the store, first, and one per zone.
        assertEquals(3, report.size());
        OccupancyReportDto store = report.get(0);
        assertTrue(store.getIsDep());
        assertEquals("occupancy Canton", store.getDepName());
        OccupancyReportLineDto storeTen = line(store, DAY + " 10:00:00");
        // At 10 the store sums both zones: flow 1+3 = 4 and stay 100+600 = 700, averaging 700/4 =
        // 175.
        assertEquals(Arrays.asList(4, 175L, 700L), Arrays.asList(storeTen.getPassengerFlow(), storeTen.getStayTime(), storeTen.getSumStayTime()));
        // Over 9 to 11: flow 2+1+3 = 6 and stay 1000, so the average 1000/6 is truncated to 166.
        assertEquals(Arrays.asList(6, 166L), Arrays.asList(line(store, "total").getPassengerFlow(), line(store, "total").getStayTime()));
        OccupancyReportDto barReport = report.stream().filter(r -> Integer.valueOf(bar).equals(r.getRegionalPlanId())).findFirst().get();
        // bar at 9: stay 300 over flow 2 gives 150; over the day it has flow 3 and 400/3 truncated
        // to 133.
        assertEquals(Arrays.asList(2, 150L), Arrays.asList(line(barReport, DAY + " 09:00:00").getPassengerFlow(), line(barReport, DAY + " 09:00:00").getStayTime()));
        assertEquals(Arrays.asList(3, 133L), Arrays.asList(line(barReport, "total").getPassengerFlow(), line(barReport, "total").getStayTime()));

        // On business time the store's hours that day (10:00 to 10:30) choose the rows: 10 o'clock only.
        List<OccupancyReportDto> onBusiness = reportExecutor.executeQry(String.valueOf(STORE_GD), 1, DAY + " 00:00:00", DAY + " 23:59:59", 1, null, null);
        // Only the 10 o'clock rows: 1 + 3.
        assertEquals(4, line(onBusiness.get(0), "total").getPassengerFlow());

        // A store that does not exist, or one without plans, gives no report.
        assertTrue(reportExecutor.executeQry("159999", 1, DAY + " 00:00:00", DAY + " 23:59:59", 0, 9, 12).isEmpty());
        // The second store has no zones in this test.
        assertTrue(reportExecutor.executeQry(String.valueOf(STORE_ZJ), 1, DAY + " 00:00:00", DAY + " 23:59:59", 0, 9, 12).isEmpty());
    }

    @Test
    void occupiedSecondsOverChosenHours() {
        int plan = insertPlan(STORE_GD, "occupancy table", 0);
        insertHourly(plan, STORE_GD, DAY + " 09:00:00", 1, 10, 600, 0);
        insertHourly(plan, STORE_GD, DAY + " 10:00:00", 1, 10, 1200, 0);
        insertHourly(plan, STORE_GD, DAY + " 11:00:00", 1, 10, 60, 0);
        OccupancyTimeDto dto = new OccupancyTimeDto().setRegionalPlanId(plan).setStime(DAY + " 00:00:00").setEtime(DAY + " 23:59:59");
        // Hours 9 and 11 give 600 + 60 = 660; 10 is left out, so the hours are a list of picks,
        // not a range.
        assertEquals(660, occupancyTimeQryExecutor.getOccupancyTimeByRegionalPlanId(dto.setHours(Arrays.asList(9, 11))));
        // No hours chosen gives 0.
        assertEquals(0, occupancyTimeQryExecutor.getOccupancyTimeByRegionalPlanId(dto.setHours(new ArrayList<>())));
    }

    @Test
    void provinceMapMergesRealAndFauxRows() {
        // The first store's zones hold 3 and 0 people, so one of its two zones counts as occupied.
        insertPlan(STORE_GD, "occupancy table 1", 3);
        insertPlan(STORE_GD, "occupancy table 2", 0);
        int zjPlan = insertPlan(STORE_ZJ, "occupancy table", 2);
        // The hourly row sits in the current hour, so its turnover of 3 falls in the window the
        // map reads.
        insertHourly(zjPlan, STORE_ZJ, new Timestamp(TimeUtils.getHourDate(new Date()).getTime()), 1, 10, 0, 3);
        // The faux row runs from an hour before now to an hour after.
        jdbc.update("INSERT INTO faux_province_dep_people_data (dep_id, dep_name, province_code, province_name, start_time, end_time,"
                + " people_num, occupancy_rate, table_over_rate, regional_plan_num) VALUES (?, 'occupancy Peking', '110000', '北京', ?, ?, 9, 37.5, 1.5, 12)",
                FAUX_STORE, DateUtils.formatLongDate(new Date(System.currentTimeMillis() - 3600_000L)),
                DateUtils.formatLongDate(new Date(System.currentTimeMillis() + 3600_000L)));

        List<ProvinceOccupancyData> real = provinceExecutor.executeQry(USER, ENTERPRISE);
        assertEquals(2, real.size());
        DepartmentOccupancyData gd = real.stream().filter(p -> p.getProvince().getName().equals("广东省")).findFirst().get().getDepartmentDataList().get(0);
        // People 3+0 = 3, one occupied of two zones, a rate of 1/2 written as 50.00.
        assertEquals(Arrays.asList(STORE_GD, 3, 1, 2, "50.00"),
                Arrays.asList(gd.getDepId(), gd.getPeopleNum(), gd.getOccupiedRegionNum(), gd.getRegionNum(), gd.getOccupancyRate().toPlainString()));
        DepartmentOccupancyData zj = real.stream().filter(p -> p.getProvince().getName().equals("浙江省")).findFirst().get().getDepartmentDataList().get(0);
        // A turnover of 3 on the store's single zone gives 3.00.
        assertEquals(Arrays.asList(3, "3.00"), Arrays.asList(zj.getTableTurnoverCount(), zj.getTableOverRate().toPlainString()));

        // Filtered to this test's faux store, since the faux table may hold other stores' rows.
        List<ProvinceOccupancyData> faux = provinceExecutor.executeFauxQry().stream()
                .filter(p -> p.getDepartmentDataList().stream().anyMatch(d -> d.getDepId() == FAUX_STORE)).collect(Collectors.toList());
        // 12 zones at a rate of 37.5 give 4.5, reported as 5 occupied zones.
        assertEquals(5, faux.get(0).getDepartmentDataList().get(0).getOccupiedRegionNum());

        List<ProvinceOccupancyData> all = new ArrayList<>(real);
        all.addAll(faux);
        List<String> names = provinceExecutor.fusionAndSortList(all).stream().map(p -> p.getProvince().getName()).collect(Collectors.toList());
        // The faux province is merged into the same list and sorted between the two real ones.
        assertEquals(Arrays.asList("广东省", "北京", "浙江省"), names);

        // Without a user or enterprise the map is empty.
        assertTrue(provinceExecutor.executeQry(null, ENTERPRISE).isEmpty());
    }
}
