/*
 * Saves two flow rules through the config service and polls ClickHouse until the copied rows
 * appear. The first rule is saved for one store only and must land in dep_config_local. The second
 * is saved with enableEnterprise true and must land in enterprise_config_local. The copies appear
 * after the save, so each read is retried through awaitRow. The test ends by waiting for the
 * enterprise's passenger_dirty_dep_day rows, so cleanUp does not run while those rows are still
 * being written.
 */
package com.teldatro.passenger.ck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.teldatro.passenger.pojo.dto.DepCommonConfigDto;
import com.teldatro.passenger.pojo.enums.CommonConfigKeyEnum;
import com.teldatro.passenger.service.DepCommonConfigService;
import com.teldatro.passenger.support.User;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * After a store flow rule is saved, the dict rows are copied to the ClickHouse
 * config tables, store rows to dep_config_local and enterprise rows to enterprise_config_local.
 */
@ClickHouseInstalled
@SpringBootTest
class DepConfigLocalCopyTest {

    private static final int ENTERPRISE = 210001;
    private static final int STORE = 210011;
    private static final int OTHER_STORE = 210012;

    @Autowired
    private DepCommonConfigService configService;
    @Autowired
    @Qualifier("ckSqlSessionFactory")
    private SqlSessionFactory ckSqlSessionFactory;

    private JdbcTemplate jdbc;
    /**
     * The user belongs to ENTERPRISE, so both saves are made for that enterprise.
     */
    private final User user = new User().setId(210091).setEnterpriseId(ENTERPRISE);

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    /**
     * Each call wraps the same ClickHouse data source in a new JdbcTemplate.
     */
    private JdbcTemplate ck() {
        return CkTables.jdbc(ckSqlSessionFactory);
    }

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM passenger_dep_common_config WHERE enterprise_id = ?", ENTERPRISE);
        // Dict rows are removed both by enterprise and by the two store ids, which covers rows
        // written with either key.
        jdbc.update("DELETE FROM passenger_dep_dict_config WHERE enterprise_id = ? OR dep_id IN (?, ?)", ENTERPRISE, STORE, OTHER_STORE);
        jdbc.update("DELETE FROM passenger_dirty_dep_day WHERE enterprise_id = ?", ENTERPRISE);
        CkTables.delete(ck(), "dep_config_local", "dep_id IN (?, ?)", STORE, OTHER_STORE);
        CkTables.delete(ck(), "enterprise_config_local", "enterprise_id = ?", ENTERPRISE);
    }

    /**
     * Retries up to 200 times at 50 ms, about 10 s in all, and returns the last result even if it
     * is still empty. The caller's size assertion then fails.
     */
    private List<Map<String, Object>> awaitRow(String sql, int id) throws InterruptedException {
        List<Map<String, Object>> rows = ck().queryForList(sql, id);
        for (int i = 0; i < 200 && rows.isEmpty(); i++) {
            Thread.sleep(50);
            rows = ck().queryForList(sql, id);
        }
        return rows;
    }

    @Test
    void configTablesHoldTheDictRows() throws InterruptedException {
        // The rule's values are in seconds and the copied row holds milliseconds: holdStayTime 6
        // must read as 6000 and wantBuyRightStayTime 9000 as 9000000.
        configService.saveDepCommonConfigDto(user, new DepCommonConfigDto().setDepId(STORE)
                .setConfigKey(CommonConfigKeyEnum.DEP_WANDERING_PASSENGER_FLOW.getKey()).setEnableEnterprise(false)
                .setConfigValue("{\"holdStayTime\":6,\"wanderingLeftStayTime\":12,\"wanderingRightStayTime\":50,\"likeLeftStayTime\":70,"
                        + "\"likeRightStayTime\":200,\"wantBuyLeftStayTime\":400,\"wantBuyRightStayTime\":9000}"));
        List<Map<String, Object>> store = awaitRow("SELECT * FROM dep_config_local WHERE dep_id = ?", STORE);
        assertEquals(1, store.size());
        assertEquals(6000, ((Number) store.get(0).get("hold_stay_time")).intValue());
        assertEquals(9_000_000, ((Number) store.get(0).get("want_buy_right_stay_time")).intValue());
        // This rule sets no valid-flow stay, so that column of the store row is expected to be
        // null.
        assertNull(store.get(0).get("valid_flow_stay_time"));

        // Saved with enableEnterprise true, so this rule is expected in the enterprise table, not
        // the store table.
        configService.saveDepCommonConfigDto(user, new DepCommonConfigDto().setDepId(OTHER_STORE)
                .setConfigKey(CommonConfigKeyEnum.DEP_VALID_PASSENGER_FLOW.getKey()).setEnableEnterprise(true)
                .setConfigValue("{\"validFlowEnable\":true,\"stayTime\":30}"));
        List<Map<String, Object>> enterprise = awaitRow("SELECT * FROM enterprise_config_local WHERE enterprise_id = ?", ENTERPRISE);
        assertEquals(1, enterprise.size());
        // A stayTime of 30 s must read as 30000 ms.
        assertEquals(30000, ((Number) enterprise.get(0).get("valid_flow_stay_time")).intValue());
        // The store row from the first save must still be the single row for that store.
        assertEquals(1, ck().queryForList("SELECT dep_id FROM dep_config_local WHERE dep_id = ?", STORE).size());

        // The store's recompute days are written by the other after-commit task; let it finish first.
        for (int i = 0; i < 200 && jdbc.queryForObject("SELECT COUNT(*) FROM passenger_dirty_dep_day WHERE enterprise_id = ?",
                Integer.class, ENTERPRISE) < 7; i++) {
            // The loop waits at most 200 × 50 ms for seven dirty-day rows and ends without failing
            // if they never all appear.
            Thread.sleep(50);
        }
    }
}
