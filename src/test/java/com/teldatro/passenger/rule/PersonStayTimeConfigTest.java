/*
 * Runs the stay-time config service against a real database inside a Spring Boot context, using a
 * JdbcTemplate only to seed store rows and to remove every row after each test. A listing for an
 * enterprise holds one enterprise-wide entry with a null depId, plus one entry per store that has
 * a saved row. When no enterprise row is saved, the enterprise-wide entry carries the defaults of
 * 60, 120, 120 and 180 minutes. The tests go through list, save, update-by-id and delete, and
 * check that a deleted row stays in the table, marked deleted.
 */
package com.teldatro.passenger.rule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.passenger.model.PersonStayTimeConfigModel;
import com.teldatro.passenger.pojo.vo.PersonStayTimeConfigVo;
import com.teldatro.passenger.service.PersonStayTimeConfigService;

import java.util.List;
import java.util.Objects;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Minimum stays per enterprise or store, weekday and weekend, with the defaults where nothing
 * is saved.
 */
@SpringBootTest
class PersonStayTimeConfigTest {

    /**
     * Fixed ids in a range kept apart from other tests, so cleanUp can delete by key without
     * touching their rows.
     */
    private static final int ENTERPRISE = 180002;
    private static final int OTHER_ENTERPRISE = 180003;
    private static final int STORE = 180013;
    private static final int USER = 180021;

    @Autowired
    private PersonStayTimeConfigService personStayTimeConfigService;

    /**
     * Built from the bean qualified "dataSource" in the setter below, so raw SQL and the service
     * work on the same database.
     */
    private JdbcTemplate jdbc;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @AfterEach
    void cleanUp() {
        // Both enterprise ids are deleted outright, which also clears the rows that deleteConfig
        // only marks with is_delete = 1.
        jdbc.update("DELETE FROM passenger_person_stay_time_config WHERE enterprise_id IN (?, ?)", ENTERPRISE, OTHER_ENTERPRISE);
        jdbc.update("DELETE FROM stub_department WHERE id = ?", STORE);
    }

    /**
     * Objects.equals lets a null depId select the enterprise-wide entry; orElseThrow fails the
     * test when no entry matches.
     */
    private static PersonStayTimeConfigVo of(List<PersonStayTimeConfigVo> configs, Integer depId) {
        return configs.stream().filter(c -> Objects.equals(c.getDepId(), depId)).findFirst().orElseThrow();
    }

    /**
     * Comparing all four minutes as one list makes a failure show every value at once.
     */
    private static void assertMinutes(PersonStayTimeConfigVo config, int weekdayDep, int weekdayArea, int weekendDep, int weekendArea) {
        assertEquals(List.of(weekdayDep, weekdayArea, weekendDep, weekendArea), List.of(config.getWeekdayDepStayMinute(),
                config.getWeekdayAreaStayMinute(), config.getWeekendHolidayDepStayMinute(), config.getWeekendHolidayAreaStayMinute()));
    }

    @Test
    void storeRowOverridesTheEnterpriseDefaultsUntilDeleted() {
        // The store row belongs to ENTERPRISE through group_id, yet the listing below still has
        // only the defaults, because the store has no saved config.
        jdbc.update("INSERT INTO stub_department (id, name, group_id) VALUES (?, 'rule store', ?)", STORE, ENTERPRISE);
        List<PersonStayTimeConfigVo> configs = personStayTimeConfigService.listConfigs(ENTERPRISE);
        assertEquals(1, configs.size());
        assertTrue(configs.get(0).getIsEnterpriseCommonConfig());
        assertMinutes(configs.get(0), 60, 120, 120, 180);

        // Weekend dep minutes are left unset, and they read back as 0 below rather than as the
        // default of 120.
        personStayTimeConfigService.saveOrUpdateConfigs(ENTERPRISE, USER, List.of(new PersonStayTimeConfigModel()
                .setDepId(STORE).setWeekdayDepStayMinute(10).setWeekdayAreaStayMinute(20).setWeekendHolidayAreaStayMinute(40)));
        configs = personStayTimeConfigService.listConfigs(ENTERPRISE);
        assertEquals(2, configs.size());
        PersonStayTimeConfigVo store = of(configs, STORE);
        assertEquals("rule store", store.getDepName());
        assertMinutes(store, 10, 20, 0, 40);
        // Saving a store row leaves the enterprise-wide entry on the defaults.
        assertMinutes(of(configs, null), 60, 120, 120, 180);

        // A saved enterprise row replaces the defaults; saving under a known id updates that row.
        personStayTimeConfigService.saveOrUpdateConfigs(ENTERPRISE, USER, List.of(new PersonStayTimeConfigModel()
                .setWeekdayDepStayMinute(30).setWeekdayAreaStayMinute(31).setWeekendHolidayDepStayMinute(32).setWeekendHolidayAreaStayMinute(33),
                new PersonStayTimeConfigModel().setId(store.getId()).setDepId(STORE).setWeekdayDepStayMinute(11)));
        // The update under the store's id set only weekday dep to 11, and the other three read
        // back as 0, so an update replaces the whole row instead of merging into it.
        configs = personStayTimeConfigService.listConfigs(ENTERPRISE);
        assertEquals(2, configs.size());
        assertMinutes(of(configs, STORE), 11, 0, 0, 0);
        PersonStayTimeConfigVo enterprise = of(configs, null);
        assertMinutes(enterprise, 30, 31, 32, 33);

        // Another enterprise cannot delete the rows; deleting restores the defaults.
        personStayTimeConfigService.deleteConfig(OTHER_ENTERPRISE, USER, enterprise.getId());
        assertEquals(2, personStayTimeConfigService.listConfigs(ENTERPRISE).size());
        personStayTimeConfigService.deleteConfig(ENTERPRISE, USER, enterprise.getId());
        assertMinutes(of(personStayTimeConfigService.listConfigs(ENTERPRISE), null), 60, 120, 120, 180);
        // Once the store row is deleted, only the enterprise-wide defaults entry is left.
        personStayTimeConfigService.deleteConfig(ENTERPRISE, USER, store.getId());
        configs = personStayTimeConfigService.listConfigs(ENTERPRISE);
        assertEquals(1, configs.size());
        assertNull(configs.get(0).getDepId());
        // The deleted row is still in the table with is_delete = 1 and the deleting user as
        // updater_id.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM passenger_person_stay_time_config WHERE id = ? AND is_delete = 1"
                + " AND updater_id = ?", Integer.class, store.getId(), USER));
    }

    @Test
    void missingInputsChangeNothing() {
        // Even a null enterprise id yields the defaults entry first.
        assertMinutes(personStayTimeConfigService.listConfigs(null).get(0), 60, 120, 120, 180);
        // An empty list to save and a null id to delete must write nothing, which the count of 0
        // below confirms.
        personStayTimeConfigService.saveOrUpdateConfigs(ENTERPRISE, USER, List.of());
        personStayTimeConfigService.deleteConfig(ENTERPRISE, USER, null);
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM passenger_person_stay_time_config WHERE enterprise_id = ?",
                Integer.class, ENTERPRISE));
    }
}
