/*
 * Runs the flow-tag binding service and repository against the database of a Spring Boot context.
 * Each test first seeds two devices in the stub device table, a shop flow tag, and bindings of
 * both devices to that tag made a day earlier. It then reads them back by tag, by period and as
 * per-store counts of primary-port devices. Unbinding marks the binding deleted and adds a history
 * row. Device names are taken from the device table, not from the binding rows. The same cleanUp
 * runs before and after each test, so rows left by an aborted run do not change the results.
 */
package com.teldatro.passenger.tag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.teldatro.passenger.core.entity.DeviceFlowTag;
import com.teldatro.passenger.core.entity.DeviceFlowTagRepository;
import com.teldatro.passenger.model.DeviceFlowTagModel;
import com.teldatro.passenger.service.DeviceFlowTagService;
import com.teldatro.pojo.DeviceFlowTagPojo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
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
 * Devices bound to a flow tag, listed by tag and by period, counted per store, and unbound
 * with a history row.
 */
@SpringBootTest
class DeviceFlowTagTest {

    private static final int ENTERPRISE = 120001;
    private static final int STORE = 120011;
    private static final int USER = 120021;
    private static final int DOOR_A = 120031;
    private static final int DOOR_B = 120032;
    /**
     * Milliseconds in a day.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Autowired
    private DeviceFlowTagService deviceFlowTagService;
    @Autowired
    private DeviceFlowTagRepository deviceFlowTagRepository;

    private JdbcTemplate jdbc;
    /**
     * The id of the tag row seeded for the current test, read back after its insert.
     */
    private int tagId;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @BeforeEach
    void insertRows() {
        // Clears leftovers first, since the inserts below would clash with rows from an earlier
        // run that stopped before cleanUp.
        cleanUp();
        jdbc.update("INSERT INTO stub_device_status (id, device_name, mac, d_type, dep_id, group_id, is_passenger_flow) VALUES (?, 'Door A', 'bind-A', 7, ?, ?, 1), (?, 'Door B', 'bind-B', 7, ?, ?, 1)",
                DOOR_A, STORE, ENTERPRISE, DOOR_B, STORE, ENTERPRISE);
        jdbc.update("INSERT INTO passenger_shop_flow_tag (dept_id, enterprise_id, name, is_delete, pid, can_delete, is_primary_port, tag_type) VALUES (?, ?, '主出入口', 0, 0, 0, 1, 0)",
                STORE, ENTERPRISE);
        // MAX(id) picks the tag row just inserted, since it is the newest row for this store.
        tagId = jdbc.queryForObject("SELECT MAX(id) FROM passenger_shop_flow_tag WHERE dept_id = ?", Integer.class, STORE);
        // The bindings are made a day in the past, so a period starting two days back covers them,
        // and one starting a minute from now only sees what is still bound.
        Date yesterday = new Date(System.currentTimeMillis() - DAY);
        deviceFlowTagService.saveOrUpdateDomains(Arrays.asList(binding(DOOR_A, "bind-A", yesterday), binding(DOOR_B, "bind-B", yesterday)));
    }

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM stub_device_status WHERE id IN (?, ?)", DOOR_A, DOOR_B);
        jdbc.update("DELETE FROM passenger_device_flow_tag WHERE dep_id = ?", STORE);
        jdbc.update("DELETE FROM passenger_shop_flow_tag WHERE dept_id = ?", STORE);
    }

    /**
     * Every binding is a live primary-port bind with the name "old name", which lets the tests
     * show that listed names come from the device table.
     */
    private DeviceFlowTag binding(int deviceId, String mac, Date createTime) {
        return new DeviceFlowTag().setDeviceId(deviceId).setMac(mac).setTagId(tagId).setDepId(STORE)
                .setIsDelete(false).setIsPrimaryPort(true).setDataType(DeviceFlowTag.DATA_TYPE_PC8_A)
                .setOperateType(DeviceFlowTag.OPERATE_TYPE_BIND).setCreateTime(createTime).setCreateUserId(USER)
                .setDeviceName("old name");
    }

    @Test
    void bindListCountAndUnbind() {
        // Period bounds are formatted in the database's zone so they compare directly with the
        // stored times.
        String dayBefore = dbTime(-2 * DAY);
        String inAnHour = dbTime(3600 * 1000L);
        List<Integer> tags = Collections.singletonList(tagId);
        List<Integer> stores = Collections.singletonList(STORE);

        // names come from the device service, not from the binding rows
        assertEquals(Arrays.asList("Door A", "Door B"), deviceFlowTagService.getValidDeviceFlowTagsByTagId(tagId).stream()
                .map(DeviceFlowTagPojo::getDeviceName).collect(Collectors.toList()));
        assertEquals(Arrays.asList(DOOR_A, DOOR_B), deviceIds(deviceFlowTagRepository.listDeviceFlowTagByTagId(tagId)));
        assertEquals(2, deviceFlowTagService.listPeriodBoundByTagIds(tags, dayBefore, inAnHour).size());
        // Both bindings are on primary ports, so the store counts 2.
        assertEquals(2, deviceFlowTagService.listDeviceNum(stores).get(0).getPrimaryDeviceNum());

        // Unbinds DOOR_B as USER.
        deviceFlowTagService.deleteDeviceFlowTagByDeviceId(DOOR_B, USER);

        List<DeviceFlowTagModel> rows = deviceFlowTagService.listAllByTagId(tagId);
        // The two original bindings plus one history row: DOOR_B's binding at index 1 is now
        // marked deleted, and the history row at index 2 has operate type 1, is_delete 1 and the
        // name from the device table.
        assertEquals(3, rows.size());
        DeviceFlowTagModel history = rows.get(2);
        assertEquals(DOOR_B, history.getDeviceId());
        assertEquals(1, history.getOperateType());
        assertEquals(1, history.getIsDelete());
        assertEquals("Door B", history.getDeviceName());
        assertEquals(1, rows.get(1).getIsDelete());

        assertEquals(Collections.singletonList(DOOR_A), deviceIds(deviceFlowTagRepository.listDeviceFlowTagByTagId(tagId)));
        assertEquals(1, deviceFlowTagService.getValidDeviceFlowTagsByTagId(tagId).size());
        // A period starting a minute from now lies after the unbind, so only DOOR_A is still bound
        // in it.
        String later = dbTime(60 * 1000L);
        assertEquals(Collections.singletonList(DOOR_A), deviceFlowTagService.listPeriodBoundByTagIds(tags, later, inAnHour).stream()
                .map(DeviceFlowTagModel::getDeviceId).collect(Collectors.toList()));
        // the period that covers both bindings still lists the unbound device
        assertEquals(2, deviceFlowTagService.listPeriodBoundByTagIds(tags, dayBefore, inAnHour).size());
        // The primary-port count drops to the one device still bound.
        assertEquals(1, deviceFlowTagService.listDeviceNum(stores).get(0).getPrimaryDeviceNum());
    }

    @Test
    void deviceDeletedInTheDeviceServiceDropsOut() {
        // Only the device row is marked deleted here; the binding itself is left unchanged.
        jdbc.update("UPDATE stub_device_status SET is_delete = 1 WHERE id = ?", DOOR_B);

        assertEquals(Collections.singletonList(DOOR_A), deviceFlowTagService.getValidDeviceFlowTagsByTagId(tagId).stream()
                .map(DeviceFlowTagPojo::getDeviceId).collect(Collectors.toList()));
        // A binding whose device is deleted in the device table is not returned.
        assertNull(deviceFlowTagService.getDeviceFlowTagByTagIdAndDeviceId(tagId, DOOR_B));
        assertEquals("Door A", deviceFlowTagService.getDeviceFlowTagByTagIdAndDeviceId(tagId, DOOR_A).getDeviceName());
    }

    /**
     * Now plus the offset, as the database stores it (the connection's zone is Asia/Shanghai).
     */
    private static String dbTime(long offsetMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    /**
     * Keeps the repository's order, so the assertions also check that devices are listed in id
     * order.
     */
    private static List<Integer> deviceIds(List<DeviceFlowTag> tags) {
        return tags.stream().map(DeviceFlowTag::getDeviceId).collect(Collectors.toList());
    }
}
