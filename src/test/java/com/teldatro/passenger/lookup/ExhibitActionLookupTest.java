/*
 * Runs lookup queries over rows the tests insert themselves: exhibit totals and average stay time
 * of an enterprise over one day, a visit's action sequence and a store's action list, and device
 * lookups by mac in a stub device table. Every id lies in the 1902xx range, and cleanUp deletes by
 * those ids both before and after each test, so leftovers of an aborted run or of another test are
 * never read. Times go through at(), which fixes the zone so the SQL day bounds and hour filters
 * see the wall-clock times written in the test.
 */
package com.teldatro.passenger.lookup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.passenger.model.ActionModel;
import com.teldatro.passenger.model.ExhibitUploadModel;
import com.teldatro.passenger.model.ExhibitUploadStayTimeModel;
import com.teldatro.passenger.pojo.vo.ExhibitUploadVo;
import com.teldatro.passenger.service.ActionService;
import com.teldatro.passenger.service.ExhibitUploadService;
import com.teldatro.passenger.service.ExhibitUploadStayTimeService;
import com.teldatro.passenger.service.FeignService;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Exhibit totals, a visit's action sequence and the actions of a store, and the
 * passenger-flow device found by its mac, all from inserted rows.
 */
@SpringBootTest
class ExhibitActionLookupTest {

    private static final int ENTERPRISE = 190201;
    private static final int STORE = 190211;
    private static final int OTHER_STORE = 190212;
    private static final int DEVICE_GROUP = 190221;
    private static final int NVR = 190231;
    private static final int CAMERA = 190232;
    /**
     * One mac shared by the uploads, the actions and both stub devices, so each lookup by mac sees
     * all of them.
     */
    private static final String MAC = "lookup-CAM-1";
    private static final String SESSION = "lookup-session-1";
    /**
     * The day bounds are passed as strings to the exhibit queries and, through at(), as Dates to
     * the action queries.
     */
    private static final String DAY_START = "2001-02-03 00:00:00";
    private static final String DAY_END = "2001-02-03 23:59:59";

    @Autowired
    private ExhibitUploadService exhibitUploadService;
    @Autowired
    private ExhibitUploadStayTimeService exhibitUploadStayTimeService;
    @Autowired
    private ActionService actionService;
    @Autowired
    private FeignService feignService;

    /**
     * Built on the "dataSource" bean to insert and delete rows directly, around the services under
     * test.
     */
    private JdbcTemplate jdbc;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    /**
     * Running before each test too clears rows a failed earlier run left behind.
     */
    @BeforeEach
    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM exhibit_upload WHERE enterprise_id = ?", ENTERPRISE);
        jdbc.update("DELETE FROM exhibit_upload_stay_time WHERE enterprise_id = ?", ENTERPRISE);
        jdbc.update("DELETE FROM passenger_action WHERE dep_id IN (?, ?)", STORE, OTHER_STORE);
        jdbc.update("DELETE FROM stub_device_status WHERE id IN (?, ?)", NVR, CAMERA);
    }

    @Test
    void exhibitTotals() {
        // The third upload falls on the next day and is outside the range; the totals sum the
        // first two: flow 10+30=40, male 6+10=16, female 4+20=24, youth 2+6=8, middle age 8+24=32,
        // area flow 3+7=10.
        exhibitUploadService.save(upload("2001-02-03 10:00:00", 10, 6, 3));
        exhibitUploadService.save(upload("2001-02-03 11:00:00", 30, 10, 7));
        exhibitUploadService.save(upload("2001-02-04 10:00:00", 99, 9, 9));
        ExhibitUploadVo totals = exhibitUploadService.getExhibitUpload(ENTERPRISE, DAY_START, DAY_END);
        assertEquals(40, totals.getFlowNum());
        assertEquals(16, totals.getMaleNum());
        assertEquals(24, totals.getFemaleNum());
        assertEquals(8, totals.getYouthNum());
        assertEquals(32, totals.getMiddleAgeNum());
        assertEquals(10, totals.getAreaFlowNum());
        // Attention rate is area flow over flow, 10/40 = 0.25; compareTo ignores the scale of the
        // returned BigDecimal.
        assertEquals(0, new BigDecimal("0.25").compareTo(totals.getAttentionRate()));

        // Three tracks staying 30, 60 and 90 seconds: three area visitors and an average of 180/3
        // = 60.
        exhibitUploadStayTimeService.save(stay(1, 30));
        exhibitUploadStayTimeService.save(stay(2, 60));
        exhibitUploadStayTimeService.save(stay(3, 90));
        ExhibitUploadVo stay = exhibitUploadStayTimeService.getStayTime(ENTERPRISE, DAY_START, DAY_END);
        assertEquals(3, stay.getAreaFlowNum());
        assertEquals(0, new BigDecimal("60").compareTo(stay.getAvgAttentionTime()));

        // A null enterprise or a blank bound gives a result object whose counts are null rather
        // than zero.
        assertNull(exhibitUploadService.getExhibitUpload(null, "", DAY_END).getFlowNum());
        assertNull(exhibitUploadService.getExhibitUpload(null, DAY_START, DAY_END).getFlowNum());
        assertNull(exhibitUploadService.getExhibitUpload(ENTERPRISE, DAY_START, " ").getFlowNum());
        assertNull(exhibitUploadStayTimeService.getStayTime(ENTERPRISE, DAY_START, " ").getAreaFlowNum());
        assertNull(exhibitUploadStayTimeService.getStayTime(null, DAY_START, DAY_END).getAreaFlowNum());
    }

    @Test
    void sessionActionSequence() {
        // Six actions of one visit with product types 0, 1 and 2, plus one of another visit in the
        // same store and one in another store.
        actionService.saveBatch(List.of(
                action(SESSION, STORE, "10:00:00", 0, "walk"),
                action(SESSION, STORE, "10:01:00", 1, "enter-door"),
                action(SESSION, STORE, "10:02:00", 2, "enter-area"),
                action(SESSION, STORE, "10:03:00", 0, "look"),
                action(SESSION, STORE, "10:04:00", 1, "leave-area"),
                action(SESSION, STORE, "11:05:00", 0, "pick"),
                action("lookup-session-2", STORE, "10:03:30", 0, "other-visit"),
                action("lookup-session-3", OTHER_STORE, "10:30:00", 0, "elsewhere")));
        Date start = at(DAY_START);
        Date end = at(DAY_END);

        // In this data walk and enter-door come before the first type-2 action and are left out,
        // leave-area (type 1) is left out too, and look and pick after it stay, in time order.
        assertEquals(List.of("enter-area", "look", "pick"),
                names(actionService.listCompleteAction(List.of(MAC), start, end, DEVICE_GROUP, SESSION)));
        // An end of 10:00:30 takes in only walk, so no type-2 action falls in range and the
        // sequence is empty.
        assertTrue(actionService.listCompleteAction(List.of(MAC), start, at("2001-02-03 10:00:30"), DEVICE_GROUP, SESSION).isEmpty());
        // An empty mac list or a blank session gives an empty list rather than a query over
        // everything.
        assertTrue(actionService.listCompleteAction(List.of(), start, end, DEVICE_GROUP, SESSION).isEmpty());
        assertTrue(actionService.listCompleteAction(List.of(MAC), start, end, DEVICE_GROUP, " ").isEmpty());

        // 7 is all six actions of the visit plus other-visit; the action of the other store is not
        // selected.
        assertEquals(7, actionService.getActionList(List.of(STORE), start, end, 2, null, null).size());
        // Against the previous call, only pick at 11:05 is missing, matching hour bounds of 10 to
        // 10; the list runs in record-time order across visits, with other-visit at 10:03:30
        // between look and leave-area.
        assertEquals(List.of("walk", "enter-door", "enter-area", "look", "other-visit", "leave-area"),
                names(actionService.getActionList(List.of(STORE), start, end, 1, 10, 10)));
        assertTrue(actionService.getActionList(List.of(), start, end, 1, 10, 10).isEmpty());
    }

    @Test
    void flowDeviceFoundByMac() {
        // Two devices under one mac: an NVR with d_type 1 and a door camera with d_type 7 flagged
        // as cross mirror.
        jdbc.update("INSERT INTO stub_device_status (id, device_name, mac, d_type, dep_id, group_id) VALUES (?, 'NVR', ?, 1, ?, ?)",
                NVR, MAC, STORE, ENTERPRISE);
        jdbc.update("INSERT INTO stub_device_status (id, device_name, mac, d_type, dep_id, group_id, is_cross_mirror) VALUES (?, 'Door', ?, 7, ?, ?, 1)",
                CAMERA, MAC, STORE, ENTERPRISE);
        // Both rows count as valid devices for the mac.
        assertEquals(2, feignService.listValidDeviceByMac(MAC).size());
        // Of the two devices sharing the mac, the flow device chosen is the d_type 7 camera, not
        // the NVR.
        assertEquals(CAMERA, feignService.getFlowDeviceByMac(MAC).getId());
        assertEquals(CAMERA, feignService.listCrossMirrorDeviceByMac(MAC).get(0).getId());
        // An unknown mac gives null from the single lookup and an empty list from the list lookup.
        assertNull(feignService.getFlowDeviceByMac("lookup-unknown"));
        assertTrue(feignService.listCrossMirrorDeviceByMac("lookup-unknown").isEmpty());
    }

    /**
     * Female is flow minus male, youth a fifth of flow and middle age the rest, so each upload's
     * gender and age counts each add up to its flow.
     */
    private static ExhibitUploadModel upload(String time, int flow, int male, int areaFlow) {
        return new ExhibitUploadModel().setEnterpriseId(ENTERPRISE).setDepId(STORE).setNvrMac(MAC)
                .setRecordTime(at(time)).setFlowNum(flow).setMaleNum(male).setFemaleNum(flow - male)
                .setYouthNum(flow / 5).setMiddleAgeNum(flow - flow / 5).setMiddleOldNum(0).setElderlyNum(0).setAreaFlowNum(areaFlow);
    }

    /**
     * Every stay is recorded at noon, inside the queried day.
     */
    private static ExhibitUploadStayTimeModel stay(int trackId, int seconds) {
        return new ExhibitUploadStayTimeModel().setEnterpriseId(ENTERPRISE).setDepId(STORE).setNvrMac(MAC)
                .setTrackId(trackId).setStayTime(seconds).setRecordTime(at("2001-02-03 12:00:00"));
    }

    /**
     * All actions share the device group and mac, so only session, store and time set them apart.
     */
    private static ActionModel action(String session, int depId, String time, int productType, String name) {
        ActionModel action = new ActionModel();
        action.setSessionId(session);
        action.setRecordTime(at("2001-02-03 " + time));
        action.setDepId(depId);
        action.setDeviceGroupId(DEVICE_GROUP);
        action.setMac(MAC);
        action.setProductType(productType);
        action.setActionName(name);
        return action;
    }

    /**
     * A wall-clock time of the database connection's zone (serverTimezone in application.yml), in
     * which the string bounds and HOUR() of the SQL are read.
     */
    private static Date at(String time) {
        return Date.from(LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .atZone(ZoneId.of("Asia/Shanghai")).toInstant());
    }

    /**
     * Keeps the list order, so the assertions check order as well as content.
     */
    private static List<String> names(List<ActionModel> actions) {
        return actions.stream().map(ActionModel::getActionName).collect(Collectors.toList());
    }
}
