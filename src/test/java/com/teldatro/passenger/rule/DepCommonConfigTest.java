/*
 * Integration tests of a store's common flow rules, saved by a user of one enterprise to two stub
 * stores. A save keeps the rule as JSON for the store or, when enterprise mode is on, for the
 * whole enterprise. Stay times are stored in the dict table in milliseconds, and the threshold
 * provider then serves the new values. After each save, background work marks the last seven days
 * of the affected stores with a rising revision, and awaitMarked polls until that is done. Reads
 * fall back from the store rule to the enterprise rule and then to built-in defaults. Cleanup
 * deletes all rows of the enterprise and stores and evicts both stores' thresholds.
 */
package com.teldatro.passenger.rule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.passenger.ck.service.Impl.ThresholdProvider;
import com.teldatro.passenger.pojo.dto.DepCommonConfigDto;
import com.teldatro.passenger.pojo.enums.CommonConfigKeyEnum;
import com.teldatro.passenger.pojo.vo.DepCommonConfigVo;
import com.teldatro.passenger.pojo.vo.DepValidConfigVo;
import com.teldatro.passenger.pojo.vo.WanderingStayTimeConfigDetailVo;
import com.teldatro.passenger.service.DepCommonConfigService;
import com.teldatro.passenger.service.impl.FlowStatRecalcTriggerService;
import com.teldatro.passenger.support.User;

import java.time.LocalDate;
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
 * A store's flow rule is kept per store with fall-back to the enterprise rule and the built-in
 * defaults; its stay times go to the dict table in milliseconds, and after commit the thresholds are
 * reloaded and the last seven days of the stores are marked for recompute.
 */
@SpringBootTest
class DepCommonConfigTest {

    private static final int ENTERPRISE = 210001;
    private static final int STORE = 210011;
    private static final int OTHER_STORE = 210012;
    /**
     * WANDERING and VALID are the two keys whose stay times also go to the dict table; other keys
     * are only saved as config.
     */
    private static final String WANDERING = CommonConfigKeyEnum.DEP_WANDERING_PASSENGER_FLOW.getKey();
    private static final String VALID = CommonConfigKeyEnum.DEP_VALID_PASSENGER_FLOW.getKey();
    /**
     * Stay times are in seconds here and reach the dict table and the thresholds multiplied by
     * 1000, e.g. 6 becomes 6000 and 9000 becomes 9,000,000.
     */
    private static final String WANDERING_RULE = "{\"holdStayTime\":6,\"likeLeftStayTime\":70,\"likeRightStayTime\":200,"
            + "\"wanderingLeftStayTime\":12,\"wanderingRightStayTime\":50,\"wantBuyLeftStayTime\":400,\"wantBuyRightStayTime\":9000}";

    @Autowired
    private DepCommonConfigService configService;
    @Autowired
    private ThresholdProvider thresholdProvider;
    @Autowired
    private FlowStatRecalcTriggerService recalcTrigger;

    private JdbcTemplate jdbc;
    /**
     * Every save runs as this user, whose enterprise is ENTERPRISE.
     */
    private final User user = new User().setId(210091).setEnterpriseId(ENTERPRISE);

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @BeforeEach
    void stores() {
        for (int store : new int[] {STORE, OTHER_STORE}) {
            // Both stores are inserted as open departments whose group_id is ENTERPRISE.
            jdbc.update("INSERT INTO stub_department (id, name, group_id, status) VALUES (?, 'config store', ?, 'open')", store, ENTERPRISE);
        }
    }

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM passenger_dep_common_config WHERE enterprise_id = ?", ENTERPRISE);
        jdbc.update("DELETE FROM passenger_dep_dict_config WHERE enterprise_id = ? OR dep_id IN (?, ?)", ENTERPRISE, STORE, OTHER_STORE);
        jdbc.update("DELETE FROM passenger_dirty_dep_day WHERE enterprise_id = ?", ENTERPRISE);
        jdbc.update("DELETE FROM stub_department WHERE id IN (?, ?)", STORE, OTHER_STORE);
        // Thresholds are held per store by the provider, so a value loaded in one test would
        // otherwise carry over into the next.
        thresholdProvider.evict(ENTERPRISE, STORE);
        thresholdProvider.evict(ENTERPRISE, OTHER_STORE);
    }

    private void save(int depId, String key, String value, boolean enterprise) {
        // enterprise sets enableEnterprise, which makes the saved value apply to the enterprise
        // rather than to depId alone.
        configService.saveDepCommonConfigDto(user, new DepCommonConfigDto().setDepId(depId).setConfigKey(key)
                .setConfigValue(value).setEnableEnterprise(enterprise));
    }

    /** Waits for the after-commit work: the store's seven days reach the given revision. */
    private void awaitMarked(int depId, int revision) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about ten seconds, until seven day rows of the store
        // have at least the given revision; on timeout it simply returns, and the assertions that
        // follow then fail.
        for (int i = 0; i < 200 && jdbc.queryForObject("SELECT COUNT(*) FROM passenger_dirty_dep_day WHERE enterprise_id = ?"
                + " AND dep_id = ? AND revision >= ?", Integer.class, ENTERPRISE, depId, revision) < 7; i++) {
            Thread.sleep(50);
        }
    }

    private Integer dictValue(String column, String where, int id) {
        // Column and condition are concatenated into the SQL with one bound id; a NULL column
        // gives null, and no matching row makes queryForObject throw.
        return jdbc.queryForObject("SELECT " + column + " FROM passenger_dep_dict_config WHERE " + where, Integer.class, id);
    }

    @Test
    void storeRuleFallsBackAndMarksTheLastSevenDays() throws InterruptedException {
        save(STORE, WANDERING, WANDERING_RULE, false);
        // The first save for STORE marks its seven days with revision 1.
        awaitMarked(STORE, 1);

        DepCommonConfigVo own = configService.getDepCommonConfigDto(ENTERPRISE, STORE, WANDERING);
        assertEquals(WANDERING_RULE, own.getConfigValue());
        assertFalse(own.getEnableEnterprise());
        // OTHER_STORE has neither its own rule nor an enterprise rule, so it gets the built-in
        // default of 5.
        assertEquals(5, configService.getConfigVo(ENTERPRISE, OTHER_STORE, WANDERING, WanderingStayTimeConfigDetailVo.class).getHoldStayTime());
        assertEquals(6000, dictValue("hold_stay_time", "dep_id = ?", STORE));
        assertEquals(6000L, thresholdProvider.get(ENTERPRISE, STORE).getHoldMs());
        assertEquals(9_000_000L, thresholdProvider.get(ENTERPRISE, STORE).getPurchaseRightMs());
        // Thresholds of the other store still hold the default, 5 seconds as 5000 ms.
        assertEquals(5000L, thresholdProvider.get(ENTERPRISE, OTHER_STORE).getHoldMs());
        List<LocalDate> days = jdbc.queryForList("SELECT day FROM passenger_dirty_dep_day WHERE enterprise_id = ? AND dep_id = ?"
                + " ORDER BY day", java.sql.Date.class, ENTERPRISE, STORE).stream().map(java.sql.Date::toLocalDate).toList();
        // Seven days, from six days ago up to and including today.
        assertEquals(LocalDate.now().minusDays(6), days.get(0));
        assertEquals(LocalDate.now(), days.get(6));

        // The enterprise rule, switched on from another store, reaches every store of the enterprise.
        save(STORE, VALID, "{\"validFlowEnable\":true,\"stayTime\":20}", false);
        awaitMarked(STORE, 2);
        assertEquals(20000, dictValue("valid_flow_stay_time", "dep_id = ?", STORE));
        // This enterprise-wide save from OTHER_STORE also marks STORE, raising it from revision 2
        // to 3.
        save(OTHER_STORE, VALID, "{\"validFlowEnable\":true,\"stayTime\":30}", true);
        awaitMarked(OTHER_STORE, 1);
        awaitMarked(STORE, 3);

        // 210013 is not a stub store, yet it gets 30 through the enterprise rule.
        assertEquals(Map.of(STORE, 30, OTHER_STORE, 30, 210013, 30),
                configService.getDepValidPassengerFlowStayTimeThrottle(ENTERPRISE, List.of(STORE, OTHER_STORE, 210013)));
        assertEquals(30, configService.getConfigVo(ENTERPRISE, STORE, VALID, DepValidConfigVo.class).getStayTime());
        assertEquals(30000, dictValue("valid_flow_stay_time", "enterprise_id = ?", ENTERPRISE));
        // The enterprise row now holds the valid stay time and the store's own column is cleared
        // to NULL, while its hold time of 6000 stays.
        assertNull(dictValue("valid_flow_stay_time", "dep_id = ?", STORE));
        assertEquals(6000, dictValue("hold_stay_time", "dep_id = ?", STORE));
    }

    @Test
    void otherKeysAreSavedBesideTheDictRows() throws InterruptedException {
        String key = CommonConfigKeyEnum.CLERK_SECOND_JUDGE_CONFIG.getKey();
        save(STORE, WANDERING, WANDERING_RULE, false);
        save(OTHER_STORE, VALID, "{\"validFlowEnable\":true,\"stayTime\":30}", true);
        save(STORE, key, "{\"open\":true}", false);
        assertEquals("{\"open\":true}", configService.getDepCommonConfigDto(ENTERPRISE, STORE, key).getConfigValue());
        save(OTHER_STORE, key, "{\"open\":false}", true);
        // STORE is marked by all four saves, its own two and the two enterprise-wide ones, which
        // makes revision 4.
        awaitMarked(STORE, 4);
        awaitMarked(OTHER_STORE, 1);

        // The enterprise-wide save overrides the value saved for STORE alone, and it also reaches
        // 210013, which has no row of its own.
        assertEquals("{\"open\":false}", configService.getDepCommonConfigDto(ENTERPRISE, STORE, key).getConfigValue());
        assertEquals("{\"open\":false}", configService.getDepCommonConfigDto(ENTERPRISE, 210013, key).getConfigValue());
        // Saving a key outside the dict set leaves the dict row's hold time unchanged.
        assertEquals(6000, dictValue("hold_stay_time", "dep_id = ?", STORE));
    }

    @Test
    void missingInputsGiveEmptyResults() {
        // A null store or a blank key gives a view with a null value, not null itself.
        assertNull(configService.getDepCommonConfigDto(ENTERPRISE, null, WANDERING).getConfigValue());
        assertNull(configService.getDepCommonConfigDto(ENTERPRISE, STORE, " ").getConfigValue());
        assertTrue(configService.getDepIdsConfigVo(null, List.of(STORE), WANDERING, DepValidConfigVo.class).isEmpty());
        assertTrue(configService.getDepValidPassengerFlowStayTimeThrottle(ENTERPRISE, List.of()).isEmpty());

        // An end date before the start date and an empty store list each mark no day, so no dirty
        // row is left for the enterprise.
        recalcTrigger.triggerRange(ENTERPRISE, List.of(STORE), LocalDate.now(), LocalDate.now().minusDays(1), 10);
        recalcTrigger.triggerRange(ENTERPRISE, List.of(), LocalDate.now(), LocalDate.now(), 10);
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM passenger_dirty_dep_day WHERE enterprise_id = ?",
                Integer.class, ENTERPRISE));
    }
}
