/*
 * Runs the base map, hotspot, main-entrance and compose-group services of a full Spring context
 * against rows that insertRows writes through JdbcTemplate before each test and cleanUp removes
 * after it. Every row is keyed to fixed enterprise, store, device and map numbers, so cleanup
 * deletes by those values alone. Setup order matters: each generated id is read with MAX(id) right
 * after its insert, and the compose groups embed those ids in their comma-separated field lists.
 * Tests then save maps through the service and check what the read methods assemble from these
 * rows.
 */
package com.teldatro.passenger.basemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.passenger.exception.BizException;
import com.teldatro.passenger.exception.ResultCodeEnum;
import com.teldatro.passenger.pojo.dto.BaseMapConfigComposeDto;
import com.teldatro.passenger.pojo.dto.BaseMapConfigDto;
import com.teldatro.passenger.pojo.dto.BaseMapConfigHotDto;
import com.teldatro.passenger.pojo.dto.BaseMapConfigMainAreaDeviceDto;
import com.teldatro.passenger.pojo.dto.BaseMapConfigProductDto;
import com.teldatro.passenger.pojo.vo.BaseMapConfigHotVo;
import com.teldatro.passenger.pojo.vo.DepBaseMapConfigVo;
import com.teldatro.passenger.pojo.vo.DepComposeProductConfigVo;
import com.teldatro.passenger.pojo.vo.DepComposeProductConfigVo.DepComposeProductAreaConfigVo;
import com.teldatro.passenger.service.DepBaseMapConfigService;
import com.teldatro.passenger.service.DepBaseMapHotConfigService;
import com.teldatro.passenger.service.DepBaseMapMainAreaDeviceConfigService;
import com.teldatro.passenger.service.DepComposeConfigService;
import com.teldatro.passenger.support.User;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A store base map saved with its product areas, hotspot devices, main-entrance devices and
 * compose groups, read back and deleted. Compose groups expanded into their items.
 */
@SpringBootTest
class DepBaseMapTest {

    /**
     * Fixed ids used by every row this test writes; cleanUp deletes by them, so they must not
     * collide with other tests' data.
     */
    private static final int ENTERPRISE = 140001;
    private static final int STORE = 140011;
    private static final int USER = 140021;
    /**
     * Camera of both product areas, the deleted one and the live one.
     */
    private static final int SHELF_CAMERA = 140031;
    /**
     * Device listed in the stub hotspot map, offered as the map's hotspot device.
     */
    private static final int HEAT_CAMERA = 140032;
    /**
     * DOOR and SIDE_DOOR are both bound to the primary-entrance tag; only DOOR is put in the
     * device group.
     */
    private static final int DOOR = 140033;
    private static final int SIDE_DOOR = 140034;
    /**
     * In the device group but with no flow-tag row, so it comes back without a tag.
     */
    private static final int UNTAGGED = 140035;
    /**
     * Given explicitly as the stub map's id, so cleanup can delete by it.
     */
    private static final int HOTSPOT_MAP = 140041;

    @Autowired
    private DepBaseMapConfigService depBaseMapConfigService;
    @Autowired
    private DepBaseMapHotConfigService depBaseMapHotConfigService;
    @Autowired
    private DepBaseMapMainAreaDeviceConfigService depBaseMapMainAreaDeviceConfigService;
    @Autowired
    private DepComposeConfigService depComposeConfigService;

    /**
     * Built from the qualified dataSource in setDataSource; used for setup, cleanup and direct
     * counting queries.
     */
    private JdbcTemplate jdbc;
    /**
     * Ids generated in insertRows; they change every run because fresh rows are inserted each
     * time.
     */
    private int productId;
    private int productAreaId;
    private int goneProductAreaId;
    private int tagId;
    private int productGroupId;
    private int deviceGroupId;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @BeforeEach
    void insertRows() {
        // Clears leftovers first, so rows from a run that stopped before @AfterEach cannot raise
        // the MAX(id) lookups or the group counts.
        cleanUp();
        jdbc.update("INSERT INTO passenger_product (name, product_type, enterprise_id, is_delete) VALUES ('basemap shelf', 0, ?, 0)", ENTERPRISE);
        productId = id("passenger_product", "enterprise_id", ENTERPRISE);
        // A deleted product area (is_delete 1) for the shelf camera; its id must be read before
        // the live area is inserted, since id() returns the store's highest id.
        jdbc.update("INSERT INTO passenger_device_product_area (device_id, mac, dep_id, product_id, product_type, tag_id, is_delete) VALUES (?, 'basemap-SHELF', ?, ?, 0, 7, 1)",
                SHELF_CAMERA, STORE, productId);
        goneProductAreaId = id("passenger_device_product_area", "dep_id", STORE);
        jdbc.update("INSERT INTO passenger_device_product_area (device_id, mac, dep_id, product_id, product_type, tag_id, is_delete) VALUES (?, 'basemap-SHELF', ?, ?, 0, 7, 0)",
                SHELF_CAMERA, STORE, productId);
        productAreaId = id("passenger_device_product_area", "dep_id", STORE);
        // Stub hotspot map with one heat camera, the source of the devices the hotspot service
        // offers.
        jdbc.update("INSERT INTO stub_hotspot_map (id, dep_id, name, type) VALUES (?, ?, 'basemap floor', 1)", HOTSPOT_MAP, STORE);
        jdbc.update("INSERT INTO stub_hotspot_device (hotspot_map_id, device_id, device_name) VALUES (?, ?, 'Heat camera')", HOTSPOT_MAP, HEAT_CAMERA);
        // The store's primary-entrance tag (is_primary_port 1); both doors bind to it below.
        jdbc.update("INSERT INTO passenger_shop_flow_tag (dept_id, enterprise_id, name, is_delete, pid, can_delete, is_primary_port, tag_type) VALUES (?, ?, '主出入口', 0, 0, 0, 1, 0)",
                STORE, ENTERPRISE);
        tagId = id("passenger_shop_flow_tag", "dept_id", STORE);
        // Each door's mac and name are built from its id, for example "basemap-140033" and "Door
        // 140033", which the assertions rebuild the same way.
        for (int door : new int[] {DOOR, SIDE_DOOR}) {
            jdbc.update("INSERT INTO passenger_device_flow_tag (device_id, tag_id, is_delete, is_primary_port, dep_id, mac, data_type, device_name, operate_type) VALUES (?, ?, 0, 1, ?, ?, 7, ?, 0)",
                    door, tagId, STORE, "basemap-" + door, "Door " + door);
        }
        // Product group (type 0) with a field list such as "12,x,11" for live id 12 and deleted id
        // 11; its update_time is earlier than the door group's.
        jdbc.update("INSERT INTO passenger_dep_compose_config (enterprise_id, dep_id, compose_name, field_ids, type, is_delete, update_time) VALUES (?, ?, 'basemap products', ?, 0, 0, '2001-02-03 10:00:00')",
                ENTERPRISE, STORE, productAreaId + ",x," + goneProductAreaId);
        productGroupId = id("passenger_dep_compose_config", "dep_id", STORE);
        // Device group (type 1) holding DOOR and UNTAGGED but not SIDE_DOOR, which so remains an
        // ungrouped main-entrance device.
        jdbc.update("INSERT INTO passenger_dep_compose_config (enterprise_id, dep_id, compose_name, field_ids, type, is_delete, update_time) VALUES (?, ?, 'basemap doors', ?, 1, 0, '2001-02-03 11:00:00')",
                ENTERPRISE, STORE, DOOR + "," + UNTAGGED);
        deviceGroupId = id("passenger_dep_compose_config", "dep_id", STORE);
    }

    @AfterEach
    void cleanUp() {
        // Products are deleted by enterprise, most tables by dep_id, flow tags by dept_id and the
        // hotspot stubs by map id.
        jdbc.update("DELETE FROM passenger_product WHERE enterprise_id = ?", ENTERPRISE);
        for (String table : new String[] {"passenger_device_product_area", "passenger_device_flow_tag", "passenger_dep_compose_config",
                "passenger_dep_base_map_config", "passenger_dep_base_map_product_config", "passenger_dep_base_map_hot_config",
                "passenger_dep_base_map_main_area_device_config", "passenger_dep_base_map_compose_config"}) {
            jdbc.update("DELETE FROM " + table + " WHERE dep_id = ?", STORE);
        }
        jdbc.update("DELETE FROM passenger_shop_flow_tag WHERE dept_id = ?", STORE);
        jdbc.update("DELETE FROM stub_hotspot_device WHERE hotspot_map_id = ?", HOTSPOT_MAP);
        jdbc.update("DELETE FROM stub_hotspot_map WHERE id = ?", HOTSPOT_MAP);
    }

    /**
     * Highest id among rows whose column equals value; with no matching row MAX gives NULL, and
     * unboxing it to int throws NullPointerException.
     */
    private int id(String table, String column, int value) {
        return jdbc.queryForObject("SELECT MAX(id) FROM " + table + " WHERE " + column + " = ?", Integer.class, value);
    }

    /**
     * A fresh DTO per call with one product area, hotspot device, main-entrance device and product
     * compose group, all for STORE; no baseMapId is set, so saving creates a new map.
     */
    private BaseMapConfigDto baseMap() {
        return new BaseMapConfigDto().setName("Ground floor").setPic("floor.png").setDepId(STORE).setHotspotMapId(HOTSPOT_MAP)
                .setProductDtos(Collections.singletonList(new BaseMapConfigProductDto().setProductAreaId(productAreaId).setPoints("[1,1]").setDepId(STORE)))
                .setHotDtos(Collections.singletonList(new BaseMapConfigHotDto().setHotDeviceId(HEAT_CAMERA).setPoints("[2,2]").setDepId(STORE)))
                .setMainAreaDeviceDtos(Collections.singletonList(new BaseMapConfigMainAreaDeviceDto().setMainAreaDeviceId(DOOR).setPoints("[3,3]").setDepId(STORE)))
                .setComposeDtos(Collections.singletonList(new BaseMapConfigComposeDto().setComposeId(productGroupId).setType(0).setPoints("[4,4]").setDepId(STORE)));
    }

    @Test
    void baseMapWithItsFourParts() {
        // the hotspot devices offered for a map come from the hotspot service
        BaseMapConfigHotVo offered = depBaseMapHotConfigService.getDepBaseMapHots(STORE, null).get(0);
        // Device name comes from stub_hotspot_device, map name from stub_hotspot_map.
        assertEquals("Heat camera", offered.getHotDeviceName());
        assertEquals("basemap floor", offered.getHotspotMapName());
        // Both doors bound to the primary tag are offered, whether grouped or not.
        assertEquals(2, depBaseMapMainAreaDeviceConfigService.getDepBaseMapMainAreaDevices(STORE).size());

        // The same user, with its enterprise, is passed to save and delete.
        User user = new User().setId(USER).setEnterpriseId(ENTERPRISE);
        depBaseMapConfigService.saveOrUpdateBaseMap(user, Collections.singletonList(baseMap()));

        List<DepBaseMapConfigVo> maps = depBaseMapConfigService.getDepBaseMaps(STORE);
        assertEquals(1, maps.size());
        DepBaseMapConfigVo map = maps.get(0);
        assertEquals("Ground floor", map.getName());
        // The product name is joined from passenger_product through the product area id.
        assertEquals("basemap shelf", map.getDepBaseMapProductVos().get(0).getProductName());
        assertEquals(HEAT_CAMERA, map.getBaseMapConfigHotVos().get(0).getHotDeviceId());
        // The device name comes from the door's flow-tag row.
        assertEquals("Door " + DOOR, map.getDepBaseMapMainAreaDeviceVos().get(0).getDeviceName());
        assertEquals("basemap products", map.getDepBaseMapComposeVos().get(0).getComposeName());

        // saving again under the map's id renames it and replaces its parts
        depBaseMapConfigService.saveOrUpdateBaseMap(user, Collections.singletonList(baseMap().setBaseMapId(map.getBaseMapId())
                .setName("First floor").setHotDtos(null)));
        // Reread, so the assertions see what the update stored.
        map = depBaseMapConfigService.getDepBaseMaps(STORE).get(0);
        assertEquals("First floor", map.getName());
        // With hotDtos null on update, the hot list reads back as null, not as an empty list.
        assertNull(map.getBaseMapConfigHotVos());
        // Still one product entry: the update replaced the product parts rather than adding to
        // them.
        assertEquals(1, map.getDepBaseMapProductVos().size());

        depBaseMapConfigService.deleteBaseMap(user, map.getBaseMapId());
        assertTrue(depBaseMapConfigService.getDepBaseMaps(STORE).isEmpty());
        // Counted directly in the table, because the service read alone would not show orphaned
        // product rows.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM passenger_dep_base_map_product_config WHERE dep_id = ?", Integer.class, STORE));
    }

    @Test
    void mainEntranceDevicesNeedThePrimaryTag() {
        depBaseMapConfigService.saveOrUpdateBaseMap(new User().setId(USER).setEnterpriseId(ENTERPRISE), Collections.singletonList(baseMap()));
        // Soft-deleting the primary tag after saving leaves the map's main-entrance device without
        // that tag.
        jdbc.update("UPDATE passenger_shop_flow_tag SET is_delete = 1 WHERE id = ?", tagId);

        // Reading the maps then fails with EMPTY_PRIMARY_PORT instead of returning them.
        BizException e = assertThrows(BizException.class, () -> depBaseMapConfigService.getDepBaseMaps(STORE));
        assertEquals(ResultCodeEnum.EMPTY_PRIMARY_PORT.getCode(), e.getCode());
    }

    @Test
    void composeGroupsExpandToTheirItems() {
        List<DepComposeProductConfigVo> groups = depComposeConfigService.getDepComposeProductConfigs(ENTERPRISE, Collections.singletonList(STORE));
        // Both groups of the store, device group and product group.
        assertEquals(2, groups.size());
        // the latest updated group first
        DepComposeProductConfigVo doors = groups.get(0);
        // The product group was updated an hour earlier, so it comes second.
        DepComposeProductConfigVo products = groups.get(1);
        assertEquals(deviceGroupId, doors.getComposeId());
        // main-entrance devices of the store that are in no device group
        assertEquals(Collections.singletonList(SIDE_DOOR), doors.getNotComposeDeviceIds());

        // Items follow the field list order, DOOR then UNTAGGED.
        DepComposeProductAreaConfigVo door = doors.getProductAreaConfigs().get(0);
        // Tag id, name and mac come from DOOR's flow-tag row.
        assertEquals(tagId, door.getTagId());
        assertEquals("主出入口", door.getTagName());
        assertEquals("basemap-" + DOOR, door.getMac());
        DepComposeProductAreaConfigVo untagged = doors.getProductAreaConfigs().get(1);
        assertEquals(UNTAGGED, untagged.getDeviceId());
        // With no flow-tag row, UNTAGGED keeps its device id but has a null tag.
        assertNull(untagged.getTagId());

        // the non-numeric id is skipped; a deleted product area stays, without product
        assertEquals(2, products.getProductAreaConfigs().size());
        // The first item is the live area, with its product joined.
        DepComposeProductAreaConfigVo shelf = products.getProductAreaConfigs().get(0);
        assertEquals(productId, shelf.getProductId());
        assertEquals("basemap shelf", shelf.getProductName());
        assertEquals("basemap-SHELF", shelf.getMac());
        // For "12,x,11" the x is dropped; area 11 is deleted and comes back with a null product.
        assertNull(products.getProductAreaConfigs().get(1).getProductId());

        // For type 1, each device id in a device group maps to its group's id.
        Map<Integer, Integer> deviceGroups = depComposeConfigService.getDepDeviceIdAndComposeIdMap(ENTERPRISE, STORE, 1);
        assertEquals(deviceGroupId, deviceGroups.get(DOOR));
        assertEquals(deviceGroupId, deviceGroups.get(UNTAGGED));

        // placed on a base map, the group's not-grouped devices are those placed on the store's maps
        depBaseMapConfigService.saveOrUpdateBaseMap(new User().setId(USER).setEnterpriseId(ENTERPRISE), Collections.singletonList(baseMap()));
        // Only groups placed on one of the store's maps come back, here the product group.
        List<DepComposeProductConfigVo> placed = depComposeConfigService.getDepBaseMapComposedConfigs(ENTERPRISE, Collections.singletonList(STORE));
        assertEquals(1, placed.size());
        assertEquals(productGroupId, placed.get(0).getComposeId());
        // DOOR is the main-entrance device placed by baseMap().
        assertEquals(Collections.singletonList(DOOR), placed.get(0).getNotComposeDeviceIds());
    }
}
