/*
 * Seeds one store with three passenger-flow devices and a second store with a fourth device, then
 * checks how the dictionary service sorts the first store's devices by device type. In the first
 * store, one device is placed in a device group and another is given a product area. insertRows
 * first runs cleanUp, then writes the rows through a plain JdbcTemplate and sets a current user on
 * the Authenticator singleton. cleanUp clears that user and deletes the rows by the same ids and
 * MACs after each test. The test keys the returned items by device type and reads single devices,
 * product-area devices and groups from the matching entries.
 */
package com.teldatro.passenger.devicegroup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.passenger.core.valueobject.ShopConfigItem;
import com.teldatro.passenger.core.valueobject.ShopConfigItemService;
import com.teldatro.passenger.pojo.Authenticator;
import com.teldatro.passenger.support.DeviceStatus;
import com.teldatro.pojo.UserPojo;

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
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A store's passenger devices sorted into the device-configuration dictionary.
 */
@SpringBootTest
class ShopConfigItemServiceTest {

    /**
     * Fixed ids used both to insert and to delete the fixture rows; STORE + 1 serves as the second
     * store for OTHER_STORE_COUNTER.
     */
    private static final int ENTERPRISE = 130003;
    private static final int STORE = 130013;
    private static final int USER = 130023;
    private static final int COUNTER = 130041;
    private static final int PRODUCT_CAMERA = 130042;
    private static final int GROUPED_CAMERA = 130043;
    private static final int OTHER_STORE_COUNTER = 130044;
    /**
     * Master MAC of the seeded device group; the group's id is generated, so the member insert and
     * cleanUp find the group by this MAC.
     */
    private static final String NVR_MAC = "groupNVR130045";

    @Autowired
    private ShopConfigItemService shopConfigItemService;

    private JdbcTemplate jdbc;

    /**
     * Builds a JdbcTemplate on the bean qualified as dataSource; it is used only to insert and
     * delete fixture rows around the service.
     */
    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @BeforeEach
    void insertRows() {
        // Deletes first, so rows left by a run that stopped before @AfterEach cannot clash with
        // the inserts.
        cleanUp();
        jdbc.update("INSERT INTO stub_department (id, name, group_id) VALUES (?, 'group store', ?)", STORE, ENTERPRISE);
        // is_passenger_flow is fixed to 1 for all four devices; the eighth parameter fills
        // extend_capacity, which is null for every device but the product camera.
        String insertDevice = "INSERT INTO stub_device_status (id, device_name, mac, device_type, d_type, dep_id, group_id, extend_capacity,"
                + " is_passenger_flow) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 1)";
        jdbc.update(insertDevice, COUNTER, "Door", "groupPC5130041", "PC5", 27, STORE, ENTERPRISE, null);
        // The 29th capability flag marks a PC8-C, a camera with product areas.
        jdbc.update(insertDevice, PRODUCT_CAMERA, "Shelves", "groupPC8130042", "PC8", 52, STORE, ENTERPRISE, "0".repeat(28) + "1");
        jdbc.update(insertDevice, GROUPED_CAMERA, "Hall", "groupIPC130043", "IPC", 21, STORE, ENTERPRISE, null);
        // Same type as COUNTER but in store STORE + 1; the PC5 entry expecting only COUNTER shows
        // that the dictionary is limited to the requested store.
        jdbc.update(insertDevice, OTHER_STORE_COUNTER, "Elsewhere", "groupPC5130044", "PC5", 27, STORE + 1, ENTERPRISE, null);
        jdbc.update("INSERT INTO passenger_device_group (dep_id, name, group_type, master_mac, is_delete) VALUES (?, 'Hall', 0, ?, 0)",
                STORE, NVR_MAC);
        // INSERT ... SELECT takes the generated id of the group just inserted, found by its master
        // MAC, so the member row links to it without reading the id back.
        jdbc.update("INSERT INTO passenger_group_device (device_group_id, device_id, mac, channel_id)"
                + " SELECT id, ?, 'groupIPC130043', 1 FROM passenger_device_group WHERE master_mac = ?", GROUPED_CAMERA, NVR_MAC);
        // Gives the product camera a product area named Shelf A, which the test reads back through
        // the device's product areas.
        jdbc.update("INSERT INTO passenger_device_product_area (device_id, mac, dep_id, product_id, product_type, product_name)"
                + " VALUES (?, 'groupPC8130042', ?, 130991, 0, 'Shelf A')", PRODUCT_CAMERA, STORE);
        UserPojo user = new UserPojo();
        user.setId(USER);
        // Sets a current user on the Authenticator singleton before the service is called; cleanUp
        // clears it again.
        Authenticator.getInstance().setCurrentUser(user);
    }

    @AfterEach
    void cleanUp() {
        Authenticator.getInstance().clearCurrentClient();
        jdbc.update("DELETE FROM stub_department WHERE id = ?", STORE);
        jdbc.update("DELETE FROM stub_device_status WHERE id IN (?, ?, ?, ?)", COUNTER, PRODUCT_CAMERA, GROUPED_CAMERA, OTHER_STORE_COUNTER);
        // Product-area and group-member rows are deleted by MAC because their ids are generated.
        jdbc.update("DELETE FROM passenger_device_product_area WHERE mac = 'groupPC8130042'");
        jdbc.update("DELETE FROM passenger_group_device WHERE mac = 'groupIPC130043'");
        jdbc.update("DELETE FROM passenger_device_group WHERE master_mac = ?", NVR_MAC);
    }

    @Test
    void storeDevicesSortedIntoTheDictionary() {
        List<ShopConfigItem> items = shopConfigItemService.getShopConfigItemDictionaryByDepId(STORE);
        // Collectors.toMap throws on a duplicate key, so this also checks that each device type
        // appears in only one item.
        Map<String, ShopConfigItem> byType = items.stream().collect(Collectors.toMap(ShopConfigItem::getDeviceType, Function.identity()));
        // The dictionary has twelve entries, and the assertions below read only five of them by
        // type.
        assertEquals(12, items.size());
        assertEquals(List.of(COUNTER), ids(byType.get("PC5").getDevices()));
        List<DeviceStatus> productAreaDevices = byType.get("PC8-C").getProductAreaDevices();
        assertEquals(List.of(PRODUCT_CAMERA), ids(productAreaDevices));
        assertEquals("Shelf A", productAreaDevices.get(0).getDeviceProductAreas().get(0).getProductName());
        // The grouped camera is listed in its local group, not as a single device.
        assertTrue(byType.get("IPC").getDevices().isEmpty());
        // The group inserted with group_type 0 appears under REID, with GROUPED_CAMERA as its
        // first member, while CLOUD_REID holds no groups.
        assertEquals(GROUPED_CAMERA, byType.get("REID").getDeviceGroups().get(0).getDevices().get(0).getDeviceId());
        assertTrue(byType.get("CLOUD_REID").getDeviceGroups().isEmpty());
    }

    /**
     * Maps devices to their ids in list order, so the equality checks also compare order.
     */
    private static List<Integer> ids(List<DeviceStatus> devices) {
        return devices.stream().map(DeviceStatus::getId).collect(Collectors.toList());
    }
}
