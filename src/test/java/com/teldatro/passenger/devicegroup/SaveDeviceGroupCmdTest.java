/*
 * Drives SaveDeviceGroupCmd with multi Re-ID replies from an NVR and checks what it stores and
 * issues. insertRows seeds stub device rows for the NVR and for two cameras on channels 1 and 2,
 * adds the store's primary entrance tag, and sets the current user on the Authenticator singleton.
 * cleanUp clears that user and every row these tests can create, matched by store, enterprise, ids
 * or the group MAC prefix. In the stored results, areas and lines both become products with device
 * product areas, and a line is also bound to the primary entrance. Each group keeps its cameras
 * per channel, and the resulting configuration is recorded as a setMultiReidCfg command to the
 * NVR.
 */
package com.teldatro.passenger.devicegroup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.device.cloud.common.model.mo.SetMultiReidCfgMo;
import com.teldatro.device.signalling.model.response.SetMultiReidCfgRes.GroupsDTO;
import com.teldatro.device.signalling.model.response.SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO;
import com.teldatro.device.signalling.model.response.SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO.AreasDTO;
import com.teldatro.device.signalling.model.response.SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO.LinesDTO;
import com.teldatro.device.signalling.model.response.SetMultiReidCfgRes;
import com.teldatro.passenger.core.cmd.SaveDeviceGroupCmd;
import com.teldatro.passenger.exception.BizException;
import com.teldatro.passenger.exception.ResultCodeEnum;
import com.teldatro.passenger.pojo.Authenticator;
import com.teldatro.passenger.service.NvrReidConfigService;
import com.teldatro.pojo.UserPojo;

import java.util.ArrayList;
import java.util.List;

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
 * An NVR's multi Re-ID reply is reconciled with the stored groups, saved and issued back to the
 * NVR.
 */
@SpringBootTest
class SaveDeviceGroupCmdTest {

    private static final int ENTERPRISE = 130001;
    private static final int STORE = 130011;
    private static final int USER = 130021;
    private static final int NVR = 130031;
    private static final int FRONT_CAMERA = 130032;
    private static final int BACK_CAMERA = 130033;
    private static final String NVR_MAC = "groupNVR130031";

    @Autowired
    private ObjectProvider<SaveDeviceGroupCmd> saveDeviceGroupCmds;
    @Autowired
    private NvrReidConfigService nvrReidConfigService;

    private JdbcTemplate jdbc;

    /**
     * Id of the store's main entrance tag, read back after the insert because it is generated.
     */
    private int primaryTagId;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @BeforeEach
    void insertRows() {
        cleanUp();
        // The group_id column of these stub rows is filled with the enterprise id.
        jdbc.update("INSERT INTO stub_device_status (id, device_name, mac, d_type, dep_id, group_id) VALUES (?, 'NVR', ?, 0, ?, ?)",
                NVR, NVR_MAC, STORE, ENTERPRISE);
        jdbc.update("INSERT INTO stub_device_status (id, device_name, mac, d_type, dep_id, group_id) VALUES (?, 'Front', 'groupIPC130032', 21, ?, ?), (?, 'Back', 'groupIPC130033', 21, ?, ?)",
                FRONT_CAMERA, STORE, ENTERPRISE, BACK_CAMERA, STORE, ENTERPRISE);
        // Maps NVR channel 1 to the front camera and channel 2 to the back camera; a reply channel
        // not listed here has no device.
        jdbc.update("INSERT INTO stub_nvr_channel (nvr_id, channel_id, device_status_id) VALUES (?, 1, ?), (?, 2, ?)",
                NVR, FRONT_CAMERA, NVR, BACK_CAMERA);
        jdbc.update("INSERT INTO passenger_shop_flow_tag (dept_id, enterprise_id, name, is_delete, is_primary_port, tag_type) VALUES (?, ?, 'Main entrance', 0, 1, 0)",
                STORE, ENTERPRISE);
        primaryTagId = jdbc.queryForObject("SELECT id FROM passenger_shop_flow_tag WHERE dept_id = ?", Integer.class, STORE);
        UserPojo user = new UserPojo();
        user.setId(USER);
        // The user stays set on the singleton until cleanUp clears it, so it cannot leak into
        // other tests.
        Authenticator.getInstance().setCurrentUser(user);
    }

    @AfterEach
    void cleanUp() {
        // Rows go children first: flow tags, tags, areas, products, group devices and groups, then
        // the stub rows and the commands stored for the NVR.
        Authenticator.getInstance().clearCurrentClient();
        jdbc.update("DELETE FROM passenger_device_flow_tag WHERE mac LIKE 'group%'");
        jdbc.update("DELETE FROM passenger_shop_flow_tag WHERE dept_id = ?", STORE);
        jdbc.update("DELETE FROM passenger_device_product_area WHERE mac LIKE 'group%'");
        jdbc.update("DELETE FROM passenger_product WHERE enterprise_id = ?", ENTERPRISE);
        jdbc.update("DELETE FROM passenger_group_device WHERE mac LIKE 'group%'");
        jdbc.update("DELETE FROM passenger_device_group WHERE master_mac = ?", NVR_MAC);
        jdbc.update("DELETE FROM stub_device_status WHERE id IN (?, ?, ?)", NVR, FRONT_CAMERA, BACK_CAMERA);
        jdbc.update("DELETE FROM stub_nvr_channel WHERE nvr_id = ?", NVR);
        jdbc.update("DELETE FROM stub_device_command WHERE device_id = ?", NVR);
    }

    @Test
    void replyWithTwoGroupsThenOne() {
        GroupsDTO front = group("Front", channel(1, area("Shelf A"), line("Door line")));
        // Back has an area and no line.
        GroupsDTO back = group("Back", channel(2, area("Shelf B"), null));
        execute(NVR, front, back);

        // Ids of the new groups, areas and lines are written back into the configuration issued.
        assertNotNull(front.getGroupId());
        // The id written back into the area is the id of a product of this enterprise named after
        // the area.
        AreasDTO shelfA = front.getChannelCfgs().get(0).getAreas().get(0);
        LinesDTO doorLine = front.getChannelCfgs().get(0).getLines().get(0);
        assertEquals("Shelf A", jdbc.queryForObject("SELECT name FROM passenger_product WHERE id = ? AND enterprise_id = ?",
                String.class, Integer.parseInt(shelfA.getId()), ENTERPRISE));
        assertEquals(List.of("Back", "Front"), jdbc.queryForList(
                "SELECT name FROM passenger_device_group WHERE master_mac = ? AND is_delete = 0 ORDER BY name", String.class, NVR_MAC));
        // Channel 1 of the front group is bound to the camera on NVR channel 1.
        assertEquals(FRONT_CAMERA, jdbc.queryForObject("SELECT device_id FROM passenger_group_device WHERE device_group_id = ? AND channel_id = 1",
                Integer.class, front.getGroupId()));
        // Three active rows: Shelf A, Door line and Shelf B. The line is stored as a product area
        // too.
        assertEquals(3, count("SELECT COUNT(*) FROM passenger_device_product_area WHERE mac LIKE 'group%' AND is_delete = 0 AND dep_id = ?", STORE));
        // The line binds the camera to the store's main entrance in its group.
        assertEquals(primaryTagId, jdbc.queryForObject("SELECT tag_id FROM passenger_device_flow_tag WHERE device_id = ? AND device_group_id = ?"
                + " AND product_id = ? AND is_primary_port = 1 AND is_delete = 0", Integer.class, FRONT_CAMERA, front.getGroupId(),
                Integer.parseInt(doorLine.getId())));
        // Exactly one command to the NVR carries the front group's new id in its JSON payload.
        assertEquals(1, count("SELECT COUNT(*) FROM stub_device_command WHERE device_id = ? AND command = 'setMultiReidCfg'"
                + " AND payload LIKE ?", NVR, "%\"groupId\":" + front.getGroupId() + "%"));

        // Reconfiguring the stored groups regenerates the same binding, so nothing changes.
        nvrReidConfigService.reconfigure(NVR_MAC, null, null, USER);
        // This count has no is_delete filter, so no row was added by the reconfigure, not even a
        // deleted one.
        assertEquals(1, count("SELECT COUNT(*) FROM passenger_device_flow_tag WHERE mac LIKE 'group%'"));

        // The NVR answers with the front group only, and a group of unknown id that is dropped.
        GroupsDTO ghost = group("Ghost", channel(1, null, null));
        // An id that no stored group has.
        ghost.setGroupId(139999);
        // front still holds the ids written back by the first run, so it is matched to its stored
        // group.
        execute(NVR, front, ghost);
        assertEquals(List.of("Front"), jdbc.queryForList(
                "SELECT name FROM passenger_device_group WHERE master_mac = ? AND is_delete = 0", String.class, NVR_MAC));
        // Back is soft-deleted: its group device row stays with is_delete 1 and its area goes
        // inactive, while front's area and line stay active.
        assertEquals(1, count("SELECT COUNT(*) FROM passenger_group_device WHERE device_id = ? AND is_delete = 1", BACK_CAMERA));
        assertEquals(0, count("SELECT COUNT(*) FROM passenger_device_product_area WHERE device_id = ? AND is_delete = 0", BACK_CAMERA));
        assertEquals(2, count("SELECT COUNT(*) FROM passenger_device_product_area WHERE device_id = ? AND is_delete = 0", FRONT_CAMERA));
        assertEquals(1, count("SELECT COUNT(*) FROM passenger_device_flow_tag WHERE mac LIKE 'group%' AND is_delete = 0"));
        // Two commands exist by now; the later one omits the ghost group and still lists Shelf A.
        List<String> payloads = jdbc.queryForList("SELECT payload FROM stub_device_command WHERE device_id = ? ORDER BY id", String.class, NVR);
        assertEquals(2, payloads.size());
        assertFalse(payloads.get(1).contains("Ghost"));
        assertTrue(payloads.get(1).contains("Shelf A"));
    }

    @Test
    void refusedReplies() {
        // A reply for a device id that has no stub row returns without an exception; the count
        // below shows nothing is stored under NVR_MAC.
        execute(139998, group("Front", channel(1, area("Shelf A"), null)));
        // Channel 9 has no camera on the NVR, so the command fails with EMPTY_DEVICE and no group
        // is stored, deleted or not.
        BizException e = assertThrows(BizException.class, () -> execute(NVR, group("Front", channel(9, area("Shelf A"), null))));
        assertEquals(ResultCodeEnum.EMPTY_DEVICE.getCode(), e.getCode());
        assertEquals(0, count("SELECT COUNT(*) FROM passenger_device_group WHERE master_mac = ?", NVR_MAC));

        // A line needs the store's main entrance, which this store lacks and cannot get.
        jdbc.update("DELETE FROM passenger_shop_flow_tag WHERE dept_id = ?", STORE);
        e = assertThrows(BizException.class, () -> execute(NVR, group("Front", channel(1, null, line("Door line")))));
        assertEquals(ResultCodeEnum.EMPTY_PRIMARY_PORT.getCode(), e.getCode());
        // No command has been stored for the NVR after either refusal.
        assertEquals(0, count("SELECT COUNT(*) FROM stub_device_command WHERE device_id = ?", NVR));
    }

    /**
     * Wraps the groups in a reply for device id nvr and runs a command fetched from the provider
     * on each call. The DTOs are passed by reference, so ids the command writes into them stay
     * visible to the test.
     */
    private void execute(int nvr, GroupsDTO... groups) {
        SetMultiReidCfgRes config = new SetMultiReidCfgRes();
        config.setGroups(new ArrayList<>(List.of(groups)));
        SetMultiReidCfgMo mo = new SetMultiReidCfgMo();
        mo.setDeviceStatusId(nvr);
        mo.setConfig(config);
        SaveDeviceGroupCmd cmd = saveDeviceGroupCmds.getObject();
        cmd.setSetMultiReidCfgMo(mo);
        cmd.execute();
    }

    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    private static GroupsDTO group(String name, ChannelCfgsDTO channel) {
        GroupsDTO group = new GroupsDTO();
        group.setGroupName(name);
        group.setChannelCfgs(new ArrayList<>(List.of(channel)));
        return group;
    }

    /**
     * A null area or line becomes an empty list, so the channel holds only what was given.
     */
    private static ChannelCfgsDTO channel(int channelId, AreasDTO area, LinesDTO line) {
        ChannelCfgsDTO channel = new ChannelCfgsDTO();
        channel.setChannelId(channelId);
        channel.setAreas(area == null ? new ArrayList<>() : new ArrayList<>(List.of(area)));
        channel.setLines(line == null ? new ArrayList<>() : new ArrayList<>(List.of(line)));
        return channel;
    }

    /**
     * The area type is fixed at 0.
     */
    private static AreasDTO area(String name) {
        AreasDTO area = new AreasDTO();
        area.setName(name);
        area.setType(0);
        return area;
    }

    /**
     * No id is set here; after a run the test reads the id back from this DTO.
     */
    private static LinesDTO line(String name) {
        LinesDTO line = new LinesDTO();
        line.setName(name);
        return line;
    }
}
