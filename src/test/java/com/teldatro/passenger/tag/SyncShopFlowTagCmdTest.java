/*
 * Integration test checking that SyncShopFlowTagCmd adds, soft-deletes and restores a store's
 * system tags as its enterprise's rows in stub_enterprise_capability come and go. The store row is
 * seeded before the test, and all three tables are cleared by exact id before and after it. Each
 * sync takes a command from the ObjectProvider, gives it the department and executes it. The
 * results are read back through the repository.
 */
package com.teldatro.passenger.tag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.passenger.core.cmd.SyncShopFlowTagCmd;
import com.teldatro.passenger.core.entity.EnterpriseCapability.CAPABILITY;
import com.teldatro.passenger.core.entity.ShopFlowTag;
import com.teldatro.passenger.core.entity.ShopFlowTagRepository;
import com.teldatro.passenger.support.Department;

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
 * A store's system tags follow its enterprise's capabilities.
 */
@SpringBootTest
class SyncShopFlowTagCmdTest {

    private static final int ENTERPRISE = 110002;
    private static final int STORE = 110014;

    @Autowired
    private ShopFlowTagRepository shopFlowTagRepository;
    /**
     * The provider is asked for a command at every sync instead of one being injected, so each run
     * sets its department on the command it has just obtained.
     */
    @Autowired
    private ObjectProvider<SyncShopFlowTagCmd> syncShopFlowTagCmds;

    private JdbcTemplate jdbc;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @BeforeEach
    void insertStore() {
        // Clears rows a broken earlier run may have left.
        cleanUp();
        jdbc.update("INSERT INTO stub_department (id, name, group_id, status) VALUES (?, 'tag sync store', ?, 'open')", STORE, ENTERPRISE);
    }

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM passenger_shop_flow_tag WHERE dept_id = ?", STORE);
        jdbc.update("DELETE FROM stub_enterprise_capability WHERE enterprise_id = ?", ENTERPRISE);
        jdbc.update("DELETE FROM stub_department WHERE id = ?", STORE);
    }

    @Test
    void systemTagsFollowTheCapabilities() {
        for (CAPABILITY capability : new CAPABILITY[]{CAPABILITY.FITTING, CAPABILITY.CASHIER, CAPABILITY.STAIRCASE}) {
            // Each capability is stored by its getValue().
            jdbc.update("INSERT INTO stub_enterprise_capability (enterprise_id, capability) VALUES (?, ?)", ENTERPRISE, capability.getValue());
        }
        sync();
        ShopFlowTag staircase = shopFlowTagRepository.getStaircaseTag(STORE);
        Integer fittingId = shopFlowTagRepository.getFittingTag(STORE).getId();
        // Staircase and cashier hang under the same parent, the tag named 区域.
        assertEquals("区域", shopFlowTagRepository.getById(staircase.getPid()).getName());
        assertEquals(shopFlowTagRepository.getCashierTag(STORE).getPid(), staircase.getPid());
        // The first-floor tag is found among the system tags; it must sit under the staircase and
        // carry the store's and the enterprise's ids.
        ShopFlowTag firstFloor = shopFlowTagRepository.listAllSysTag(STORE).stream().filter(ShopFlowTag::isFirstFloorTag).findFirst().get();
        assertEquals(staircase.getId(), firstFloor.getPid());
        assertEquals(STORE, firstFloor.getDepId());
        assertEquals(ENTERPRISE, firstFloor.getEnterpriseId());

        // With no capability rows left, the next sync removes the capability tags, while the
        // first-floor row stays in the table with is_delete set.
        jdbc.update("DELETE FROM stub_enterprise_capability WHERE enterprise_id = ?", ENTERPRISE);
        sync();
        assertNull(shopFlowTagRepository.getFittingTag(STORE));
        assertNull(shopFlowTagRepository.getCashierTag(STORE));
        assertNull(shopFlowTagRepository.getStaircaseTag(STORE));
        assertTrue(shopFlowTagRepository.getById(firstFloor.getId()).getIsDelete());

        // switched on again: the same tag comes back
        jdbc.update("INSERT INTO stub_enterprise_capability (enterprise_id, capability) VALUES (?, ?)", ENTERPRISE, CAPABILITY.FITTING.getValue());
        sync();
        // The same id shows that the soft-deleted fitting tag is revived rather than inserted
        // anew.
        assertEquals(fittingId, shopFlowTagRepository.getFittingTag(STORE).getId());
    }

    private void sync() {
        SyncShopFlowTagCmd cmd = syncShopFlowTagCmds.getObject();
        // The department carries the store's id, name and enterprise, matching the stub_department
        // row.
        cmd.setDepartment(new Department().setId(STORE).setName("tag sync store").setEnterpriseId(ENTERPRISE));
        cmd.execute();
    }
}
