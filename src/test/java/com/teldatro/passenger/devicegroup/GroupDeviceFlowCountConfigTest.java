/*
 * Checks the flow-count switch kept for a camera in an NVR's device group. Saving, updating and
 * deleting a config changes whether counting is disabled for that camera and raises the NVR's
 * config version. insertRows clears leftovers, then stores one group mastered by NVR_MAC that
 * holds CAMERA on channel 3. cleanUp deletes configs, group devices and groups by this store and
 * these MACs. The sleeps keep successive writes in different seconds, so the version can be seen
 * to grow.
 */
package com.teldatro.passenger.devicegroup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.passenger.model.DeviceGroupModel;
import com.teldatro.passenger.model.GroupDeviceFlowCountConfigModel;
import com.teldatro.passenger.model.GroupDeviceModel;
import com.teldatro.passenger.pojo.dto.GroupDeviceFlowCountConfigDto;
import com.teldatro.passenger.service.DeviceGroupService;
import com.teldatro.passenger.service.GroupDeviceFlowCountConfigService;
import com.teldatro.passenger.service.GroupDeviceService;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The flow-count switch of a device in a group, and the config version of its NVR.
 */
@SpringBootTest
class GroupDeviceFlowCountConfigTest {

    private static final int STORE = 130012;
    private static final int USER = 130022;
    private static final int CAMERA = 130052;
    private static final String NVR_MAC = "groupNVR130051";
    private static final String CAMERA_MAC = "groupIPC130052";

    @Autowired
    private GroupDeviceFlowCountConfigService configService;
    @Autowired
    private DeviceGroupService deviceGroupService;
    @Autowired
    private GroupDeviceService groupDeviceService;

    private JdbcTemplate jdbc;

    /**
     * The group device saved in insertRows; its generated id lets a config name the camera through
     * it.
     */
    private GroupDeviceModel groupDevice;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @BeforeEach
    void insertRows() {
        // Clears leftovers of an aborted run before inserting.
        cleanUp();
        DeviceGroupModel group = new DeviceGroupModel();
        group.setDepId(STORE);
        group.setName("Hall");
        group.setGroupType(0);
        group.setMasterMac(NVR_MAC);
        group.setIsDelete(false);
        deviceGroupService.save(group);
        groupDevice = new GroupDeviceModel();
        groupDevice.setDeviceGroupId(group.getId());
        groupDevice.setDeviceId(CAMERA);
        groupDevice.setMac(CAMERA_MAC);
        groupDevice.setChannelId(3);
        groupDevice.setIsDelete(false);
        groupDevice.setIsSlaveAdd(false);
        groupDeviceService.save(groupDevice);
    }

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM passenger_group_device_flow_count_config WHERE dep_id = ?", STORE);
        jdbc.update("DELETE FROM passenger_group_device WHERE mac = ?", CAMERA_MAC);
        jdbc.update("DELETE FROM passenger_device_group WHERE master_mac = ?", NVR_MAC);
    }

    @Test
    void disableCountingMovesTheVersion() throws InterruptedException {
        // The version before any config exists for this camera.
        long before = configService.getFlowCountConfigVersion(NVR_MAC);
        // Update times are stored to the second.
        Thread.sleep(1000);
        // The config is saved as disabled. The camera then reads as disabled both by MAC and by
        // device id, and the config takes its group's master MAC.
        GroupDeviceFlowCountConfigModel config = configService.saveConfig(dto(CAMERA, false));
        assertTrue(configService.isFlowCountDisabled(CAMERA_MAC));
        assertTrue(configService.isFlowCountDisabled(CAMERA));
        assertEquals(NVR_MAC, config.getMasterMac());
        long saved = configService.getFlowCountConfigVersion(NVR_MAC);
        assertTrue(saved > before);

        // Update times are stored to the second.
        Thread.sleep(1000);
        GroupDeviceFlowCountConfigDto enable = new GroupDeviceFlowCountConfigDto();
        enable.setId(config.getId());
        enable.setIsCountEnabled(true);
        // An update carrying only the id and the new flag turns counting back on.
        configService.updateConfig(enable);
        assertFalse(configService.isFlowCountDisabled(CAMERA_MAC));
        long updated = configService.getFlowCountConfigVersion(NVR_MAC);
        assertTrue(updated > saved);

        // One more second, so the delete's change lands after the update's.
        Thread.sleep(1000);
        // Deleting succeeds once, and a second call on the same id returns false. The version
        // still rises past the update.
        assertTrue(configService.deleteConfig(config.getId(), USER));
        assertFalse(configService.deleteConfig(config.getId(), USER));
        assertTrue(configService.getFlowCountConfigVersion(NVR_MAC) > updated);
    }

    @Test
    void deviceGivenByItsGroupDevice() {
        // No device id is given; the service finds CAMERA from the group device id.
        GroupDeviceFlowCountConfigDto dto = dto(null, false);
        dto.setGroupDeviceId(groupDevice.getId());
        assertEquals(CAMERA, configService.saveConfig(dto).getDeviceId());
    }

    @Test
    void refusedConfigs() {
        // Refused: a config with no on/off flag, a device 139997 that the test never put in a
        // group, and an update of an id that does not exist.
        assertThrows(IllegalArgumentException.class, () -> configService.saveConfig(dto(CAMERA, null)));
        assertThrows(IllegalArgumentException.class, () -> configService.saveConfig(dto(139997, false)));
        GroupDeviceFlowCountConfigDto unknown = new GroupDeviceFlowCountConfigDto();
        unknown.setId(Integer.MAX_VALUE);
        assertThrows(IllegalArgumentException.class, () -> configService.updateConfig(unknown));
    }

    /**
     * Fills device, flag and user; the first two may be null to exercise refusals.
     */
    private static GroupDeviceFlowCountConfigDto dto(Integer deviceId, Boolean isCountEnabled) {
        GroupDeviceFlowCountConfigDto dto = new GroupDeviceFlowCountConfigDto();
        dto.setDeviceId(deviceId);
        dto.setIsCountEnabled(isCountEnabled);
        dto.setUserId(USER);
        return dto;
    }
}
