/*
 * Seeds stub_ tables with an enterprise, a store, a super-admin user with a privilege on that
 * store, an NVR with one camera on channel 3, and a hotspot map holding that camera. Each Feign
 * client is then called through its Spring bean and its answers are checked. Two calls write rows,
 * a device command and a statistic, which the test reads back; cleanUp deletes these together with
 * the seeded rows. insertRows runs cleanUp first, so rows left by an aborted run do not break the
 * inserts.
 */
package com.teldatro.passenger.feign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.device.cloud.common.model.mo.SetMultiReidCfgMo;
import com.teldatro.device.signalling.model.response.SetMultiReidCfgRes;
import com.teldatro.passenger.support.DeviceStatus;
import com.teldatro.pojo.HotspotDeviceMapVo;
import com.teldatro.pojo.dto.DeviceStatusDto;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The remote look-ups answer from the rows of the outside services' stand-ins.
 */
@SpringBootTest
class FeignLookupTest {

    private static final int ENTERPRISE = 970001;
    private static final int STORE = 970011;
    private static final int USER = 970021;
    private static final int NVR = 970031;
    private static final int CAMERA = 970032;
    private static final int HOTSPOT_MAP = 970041;
    private static final String NVR_MAC = "nvr-970031";
    private static final String CAMERA_MAC = "ipc-970032";
    /**
     * Day used for the statistics report; cleanUp deletes its stub_data_statistic row.
     */
    private static final LocalDate REPORT_DAY = LocalDate.of(2001, 2, 3);

    @Autowired
    private DeviceFeign deviceFeign;
    @Autowired
    private DepartmentFeign departmentFeign;
    @Autowired
    private UserFeign userFeign;
    @Autowired
    private EnterpriseGroupsFeign enterpriseGroupsFeign;
    @Autowired
    private DataStatisticFeign dataStatisticFeign;
    @Autowired
    private HotspotConfigFeign hotspotConfigFeign;
    @Autowired
    private HotspotDataFeign hotspotDataFeign;

    private JdbcTemplate jdbc;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @BeforeEach
    void insertRows() {
        cleanUp();
        jdbc.update("INSERT INTO stub_enterprise_group (id, name) VALUES (?, 'Test enterprise')", ENTERPRISE);
        jdbc.update("INSERT INTO stub_department (id, name, group_id, organize_id, status, time_zone) VALUES (?, 'Test store', ?, 5, 'open', 8)",
                STORE, ENTERPRISE);
        jdbc.update("INSERT INTO stub_user (id, enterprise_id, user_name, is_super_admin) VALUES (?, ?, 'admin', 1)", USER, ENTERPRISE);
        jdbc.update("INSERT INTO stub_user_dep_privilege (user_id, dep_id) VALUES (?, ?)", USER, STORE);
        // The NVR is stored with is_passenger_flow 0, and the camera below with 1.
        jdbc.update("INSERT INTO stub_device_status (id, device_name, mac, d_type, dep_id, group_id, is_passenger_flow) VALUES (?, 'NVR', ?, 52, ?, ?, 0)",
                NVR, NVR_MAC, STORE, ENTERPRISE);
        jdbc.update("INSERT INTO stub_device_status (id, device_name, mac, d_type, dep_id, group_id, is_passenger_flow) VALUES (?, 'Door', ?, 7, ?, ?, 1)",
                CAMERA, CAMERA_MAC, STORE, ENTERPRISE);
        // Puts the camera on channel 3 of the NVR; listIpcByNvrDeviceId and
        // getNvrDeviceMapByNvrMacs reach the camera through this row.
        jdbc.update("INSERT INTO stub_nvr_channel (nvr_id, channel_id, device_status_id) VALUES (?, 3, ?)", NVR, CAMERA);
        jdbc.update("INSERT INTO stub_hotspot_map (id, dep_id, name, type) VALUES (?, ?, 'Ground floor', 1)", HOTSPOT_MAP, STORE);
        jdbc.update("INSERT INTO stub_hotspot_device (hotspot_map_id, device_id, device_name) VALUES (?, ?, 'Door')", HOTSPOT_MAP, CAMERA);
    }

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM stub_enterprise_group WHERE id = ?", ENTERPRISE);
        jdbc.update("DELETE FROM stub_department WHERE id = ?", STORE);
        jdbc.update("DELETE FROM stub_user WHERE id = ?", USER);
        jdbc.update("DELETE FROM stub_user_dep_privilege WHERE user_id = ?", USER);
        jdbc.update("DELETE FROM stub_device_status WHERE id IN (?, ?)", NVR, CAMERA);
        jdbc.update("DELETE FROM stub_nvr_channel WHERE nvr_id = ?", NVR);
        // Command rows written by setMultiReidCfg are deleted by device id.
        jdbc.update("DELETE FROM stub_device_command WHERE device_id IN (?, ?)", NVR, CAMERA);
        jdbc.update("DELETE FROM stub_hotspot_map WHERE id = ?", HOTSPOT_MAP);
        jdbc.update("DELETE FROM stub_hotspot_device WHERE hotspot_map_id = ?", HOTSPOT_MAP);
        jdbc.update("DELETE FROM stub_data_statistic WHERE stat_date = ?", REPORT_DAY);
    }

    @Test
    void devicePlatform() {
        assertEquals("Door", deviceFeign.getDeviceStatusById(CAMERA).getDeviceName());
        List<DeviceStatus> cameras = deviceFeign.listIpcByNvrDeviceId(NVR);
        assertEquals(1, cameras.size());
        assertEquals(CAMERA_MAC, cameras.get(0).getMac());
        assertEquals(3, cameras.get(0).getChannelId());
        // Checks only that a request object comes back for the camera.
        assertNotNull(deviceFeign.getGmsHandSnapReq(CAMERA));

        Map<String, List<DeviceStatusDto>> byNvr = deviceFeign.getNvrDeviceMapByNvrMacs(List.of(NVR_MAC));
        assertEquals(CAMERA, byNvr.get(NVR_MAC).get(0).getId());
        assertEquals(CAMERA, deviceFeign.getDeviceStatusDtoByMac(CAMERA_MAC, 7).getId());

        SetMultiReidCfgMo mo = new SetMultiReidCfgMo();
        mo.setDeviceStatusId(NVR);
        mo.setUserId(USER);
        mo.setConfig(new SetMultiReidCfgRes());
        // The call reports success and leaves one setMultiReidCfg command row for the NVR, which
        // the query below counts.
        assertTrue(deviceFeign.setMultiReidCfg(mo));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM stub_device_command WHERE device_id = ? AND command = 'setMultiReidCfg'",
                Integer.class, NVR));
    }

    @Test
    void organisationAndPrivilege() {
        assertEquals("Test store", departmentFeign.getById(STORE).getName());
        // Returns the stores on which the user holds a privilege in the enterprise, here the
        // single stub_user_dep_privilege row.
        assertEquals(List.of(STORE), departmentFeign.getUASIds(ENTERPRISE, USER));
        assertTrue(userFeign.isSuperAdmin(USER, ENTERPRISE));
        // ENTERPRISE + 1 has no row, so the map's keys hold only the seeded enterprise.
        assertEquals(Set.of(ENTERPRISE), enterpriseGroupsFeign.getEnterpriseGroupMap(List.of(ENTERPRISE, ENTERPRISE + 1)).keySet());

        // Noon keeps the instant away from the edges of the report day, and the stored row is then
        // looked up by that day alone.
        Date noon = Date.from(REPORT_DAY.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant());
        assertTrue(dataStatisticFeign.reportNewAddStoreNum(noon, 4));
        // The report lands in the PASSENGER module's row for that day, with the count of 4.
        assertEquals(4, jdbc.queryForObject("SELECT new_dep_count FROM stub_data_statistic WHERE module = 'PASSENGER' AND stat_date = ?",
                Integer.class, REPORT_DAY));
    }

    @Test
    void hotspot() {
        // The map id, map name and device id come from the seeded hotspot map and device rows.
        List<HotspotDeviceMapVo> devices = hotspotConfigFeign.getHotspotDeviceByDepId(STORE, 1);
        assertEquals(1, devices.size());
        assertEquals(CAMERA, devices.get(0).getDeviceId());
        assertEquals("Ground floor", devices.get(0).getHotspotMapName());
        // Only STORE has a hotspot device, so STORE + 1 is dropped from the answer.
        assertEquals(List.of(STORE), hotspotDataFeign.getDepIdsHavingHotspotDevice(List.of(STORE, STORE + 1)));
    }

    @Test
    void refusedLookUpsGiveTheEmptyAnswer() {
        // Ids and enterprises with no seeded row give null or false, not an exception.
        assertNull(departmentFeign.getById(STORE + 9));
        assertNull(deviceFeign.getDeviceStatusById(CAMERA + 9));
        assertFalse(userFeign.isSuperAdmin(USER, ENTERPRISE + 1));
    }
}
