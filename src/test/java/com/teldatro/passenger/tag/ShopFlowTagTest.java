/*
 * Integration tests that run the shop flow-tag service and repository against the Spring Boot
 * context's "dataSource". They seed stores and privileges with raw SQL, then read results both
 * through the repository and straight from the tables. cleanUp runs before each test, through
 * insertStores, and again after it, so every test starts from three seeded stores of one
 * enterprise and one user privilege on STORE. The tests cover default-tag creation and cascade
 * soft deletion, entrance repair, and a second creator waiting on the create lock.
 */
package com.teldatro.passenger.tag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alicp.jetcache.AutoReleaseLock;
import com.alicp.jetcache.Cache;
import com.teldatro.passenger.core.entity.ShopFlowTag;
import com.teldatro.passenger.core.entity.ShopFlowTagRepository;
import com.teldatro.passenger.exception.SysException;
import com.teldatro.passenger.mapper.DeviceFlowTagMapper;
import com.teldatro.passenger.mapper.ShopFlowTagMapper;
import com.teldatro.passenger.model.DeviceFlowTagModel;
import com.teldatro.passenger.model.ShopFlowTagModel;
import com.teldatro.passenger.service.ShopFlowTagService;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The shop flow-tag tree, its default tags, look-ups, cascade delete and main-entrance repair.
 */
@SpringBootTest
class ShopFlowTagTest {

    /**
     * All ids lie in 110000–119999, the range cleanUp deletes from every table it touches;
     * UNKNOWN_STORE is never inserted into stub_department.
     */
    private static final int ENTERPRISE = 110001;
    private static final int STORE = 110011;
    private static final int REPAIR_STORE = 110012;
    private static final int LOCK_STORE = 110013;
    private static final int UNKNOWN_STORE = 110099;
    private static final int USER = 110021;
    private static final int DEVICE = 110031;

    @Autowired
    private ShopFlowTagService shopFlowTagService;
    @Autowired
    private ShopFlowTagRepository shopFlowTagRepository;
    @Autowired
    private ShopFlowTagMapper shopFlowTagMapper;
    @Autowired
    private DeviceFlowTagMapper deviceFlowTagMapper;

    /**
     * Raw JDBC on the same data source the services use, for seeding and for checks such as
     * is_delete flags that the repository's look-ups would hide.
     */
    private JdbcTemplate jdbc;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @BeforeEach
    void insertStores() {
        // Clearing first removes rows an aborted earlier run left behind, which would otherwise
        // clash with these inserts or skew the counts below.
        cleanUp();
        for (int store : new int[]{STORE, REPAIR_STORE, LOCK_STORE}) {
            jdbc.update("INSERT INTO stub_department (id, name, group_id, status) VALUES (?, ?, ?, 'open')", store, "tag store " + store, ENTERPRISE);
        }
        // Only STORE is granted to USER, the user the name search below runs for.
        jdbc.update("INSERT INTO stub_user_dep_privilege (user_id, dep_id) VALUES (?, ?)", USER, STORE);
    }

    @AfterEach
    void cleanUp() {
        // Link rows go first, then tags, then privileges and departments; each statement filters
        // on the same id range as the constants.
        jdbc.update("DELETE FROM passenger_device_flow_tag WHERE dep_id BETWEEN 110000 AND 119999");
        jdbc.update("DELETE FROM passenger_shop_flow_tag WHERE dept_id BETWEEN 110000 AND 119999");
        jdbc.update("DELETE FROM stub_user_dep_privilege WHERE user_id BETWEEN 110000 AND 119999");
        jdbc.update("DELETE FROM stub_department WHERE id BETWEEN 110000 AND 119999");
    }

    @Test
    void defaultTagsAreFoundByKindAndNameAndADeleteCascades() {
        // A fresh store has no primary tag until the calls below create one.
        assertNull(shopFlowTagRepository.getPrimaryTag(STORE));
        shopFlowTagService.repairMainEntrance(STORE);
        // After repairMainEntrance and this call, the test expects a primary tag named 主出入口 under
        // the entrance and four one-level tags.
        shopFlowTagService.setDefaultTag(STORE, 0);

        ShopFlowTag primary = shopFlowTagRepository.getPrimaryTag(STORE);
        ShopFlowTag entrance = shopFlowTagRepository.getEntranceTag(STORE);
        assertEquals("主出入口", primary.getName());
        assertTrue(primary.isPrimaryTag());
        assertEquals(entrance.getId(), primary.getPid());
        assertEquals(primary.getId(), shopFlowTagRepository.getPrimaryTagId(STORE));
        // The tag of type 1 is the parent of the custom tags below and must outlive their
        // deletion.
        Integer areaId = shopFlowTagService.findShopFlowTagByDeptIdAndTagType(STORE, 1).getId();
        assertEquals(Set.of("区域", "业态", "品牌", "出入口"),
                shopFlowTagService.findOneLevelsByDeptId(STORE).stream().map(t -> t.getName()).collect(Collectors.toSet()));

        // "入口" matches the names of the entrance and the main entrance (and their type names in the bundle)
        Map<String, Object> found = shopFlowTagService.findShopFlowTagsByFilterName("入口", USER, ENTERPRISE, Locale.CHINA, null, null);
        @SuppressWarnings("unchecked")
        List<ShopFlowTagModel> list = (List<ShopFlowTagModel>) found.get("list");
        // Both matches are compared as a set, so their order does not matter here.
        assertEquals(Set.of("出入口", "主出入口"), list.stream().map(ShopFlowTagModel::getName).collect(Collectors.toSet()));
        // The department name is joined from stub_department, where insertStores stored "tag store
        // " plus the id, e.g. "tag store 110011".
        assertEquals("tag store " + STORE, list.get(0).getDeptName());

        // a custom tag under 区域 with a child and a grandchild, each bound to a device
        ShopFlowTagModel custom = shopFlowTagService.saveShopFlowTag(tag("tag custom", areaId));
        // A second tag with the same name under the same parent is refused with SysException.
        assertThrows(SysException.class, () -> shopFlowTagService.saveShopFlowTag(tag("tag custom", areaId)));
        ShopFlowTagModel child = shopFlowTagService.saveShopFlowTag(tag("tag child", custom.getId()));
        ShopFlowTagModel grandchild = shopFlowTagService.saveShopFlowTag(tag("tag grandchild", child.getId()));
        // This gives three link rows for STORE, one per tag, so the count at the end must reach
        // exactly 3.
        bindDevice(custom.getId());
        bindDevice(child.getId());
        bindDevice(grandchild.getId());

        // The service refuses to delete areaId; assertNotNull below shows it is still there.
        assertThrows(SysException.class, () -> shopFlowTagService.deleteShopFlowTag(areaId, null));
        shopFlowTagService.deleteShopFlowTag(custom.getId(), null);
        // Deletion is soft: the chosen tag, its child and its grandchild all get is_delete 1 and
        // stay in the table.
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM passenger_shop_flow_tag WHERE is_delete = 1 AND id IN (?, ?, ?)",
                Integer.class, custom.getId(), child.getId(), grandchild.getId()));
        // The device links of all three tags are soft-deleted along with them.
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM passenger_device_flow_tag WHERE is_delete = 1 AND dep_id = ?",
                Integer.class, STORE));
        assertNotNull(shopFlowTagRepository.getById(areaId));
        // getListByPid leaves out deleted children, so the parent shows none.
        assertEquals(0, shopFlowTagService.getListByPid(areaId).size());
    }

    @Test
    void mainEntranceRepairKeepsOneEntranceAndAddsTheMainEntrance() {
        // Two identical entrance rows are written through the mapper, past the service's
        // duplicate-name check, to build the state that repair must fix.
        shopFlowTagMapper.insertOneLevleTag(REPAIR_STORE, ENTERPRISE, "出入口", 0, 1, 4);
        shopFlowTagMapper.insertOneLevleTag(REPAIR_STORE, ENTERPRISE, "出入口", 0, 1, 4);
        // Ordered by id, so entrances.get(0) is the older row.
        List<Integer> entrances = jdbc.queryForList("SELECT id FROM passenger_shop_flow_tag WHERE dept_id = ? ORDER BY id", Integer.class, REPAIR_STORE);
        assertTrue(shopFlowTagService.getNeedFixStairDepIds().contains(REPAIR_STORE));

        // Repair keeps the older entrance, soft-deletes the newer one and puts the main entrance
        // under the one it kept, as the three assertions below check.
        shopFlowTagService.repairMainEntrance(REPAIR_STORE);

        assertEquals(entrances.get(0), shopFlowTagRepository.getEntranceTag(REPAIR_STORE).getId());
        assertTrue(shopFlowTagRepository.getById(entrances.get(1)).getIsDelete());
        assertEquals(entrances.get(0), shopFlowTagRepository.getPrimaryTag(REPAIR_STORE).getPid());
        // a store the organisation does not know gets nothing, and no exception
        shopFlowTagService.repairMainEntrance(UNKNOWN_STORE);
        // UNKNOWN_STORE has no stub_department row, so repair creates no tag for it.
        assertNull(shopFlowTagRepository.getPrimaryTag(UNKNOWN_STORE));
        assertNull(shopFlowTagRepository.getPrimaryTagId(UNKNOWN_STORE));
    }

    @Test
    void theCreateLockHoldsOffASecondCreator() throws Exception {
        // The service bean may be a Spring proxy, so the field is read from the unwrapped target
        // object, where createTagCache is held.
        Object service = AopTestUtils.getUltimateTargetObject(shopFlowTagService);
        @SuppressWarnings("unchecked")
        Cache<String, String> createTagCache = (Cache<String, String>) ReflectionTestUtils.getField(service, "createTagCache");
        Thread creator;
        // The test takes the lock under "setDefaultTag_" plus store and second argument, here
        // "setDefaultTag_110013_1", expecting setDefaultTag(LOCK_STORE, 1) to use the same key;
        // tryLock gives null when it cannot lock, hence the check below.
        try (AutoReleaseLock lock = createTagCache.tryLock("setDefaultTag_" + LOCK_STORE + "_1", 100, TimeUnit.SECONDS)) {
            assertNotNull(lock);
            creator = new Thread(() -> shopFlowTagService.setDefaultTag(LOCK_STORE, 1));
            creator.start();
            // Half a second lets the creator reach the lock; if it is still alive and there is no
            // entrance tag yet, it is being held off rather than finished or failed.
            Thread.sleep(500);
            assertTrue(creator.isAlive());
            assertNull(shopFlowTagRepository.getEntranceTag(LOCK_STORE));
        }
        // Leaving the try block released the lock; the creator then has up to ten seconds to
        // finish.
        creator.join(10000);
        assertNotNull(shopFlowTagRepository.getPrimaryTag(LOCK_STORE));
        // Once the lock is released, the creator writes exactly two rows for LOCK_STORE, one of
        // them the primary tag.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM passenger_shop_flow_tag WHERE dept_id = ?", Integer.class, LOCK_STORE));
    }

    /**
     * Builds an unsaved custom tag on STORE under pid; the setters return the model, so the calls
     * chain.
     */
    private static ShopFlowTagModel tag(String name, Integer pid) {
        return new ShopFlowTagModel().setDeptId(STORE).setEnterpriseId(ENTERPRISE).setName(name).setPid(pid)
                .setIsDelete(0).setCanDelete(1).setIsPrimaryPort(0).setTagType(0);
    }

    /**
     * All links share DEVICE and the mac and differ only in tagId; the first test's final count
     * finds them by dep_id alone.
     */
    private void bindDevice(Integer tagId) {
        DeviceFlowTagModel link = new DeviceFlowTagModel();
        link.setDepId(STORE);
        link.setDeviceId(DEVICE);
        link.setMac("tag-0001");
        link.setTagId(tagId);
        link.setIsDelete(0);
        link.setIsPrimaryPort(0);
        link.setDataType(0);
        deviceFlowTagMapper.insert(link);
    }
}
