/*
 * Checks the valid-passage rule, the config and detail services and the pass-line listing against
 * the database of a Spring Boot context. A config row sets a store's minimum stay, and each detail
 * row beneath it adds a clock-time and age window in which passages are excluded. isValid takes
 * the enterprise, store, passage time, stay and age. It rejects a stay below the stay time, and a
 * passage whose time and age both fall inside a window. It accepts every passage for a store
 * without a config. After each test, raw SQL deletes the details, then the configs, then the
 * pass-line rows.
 */
package com.teldatro.passenger.rule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.passenger.model.PassLineConfigModel;
import com.teldatro.passenger.model.ValidPassConfigDetailModel;
import com.teldatro.passenger.model.ValidPassConfigModel;
import com.teldatro.passenger.service.PassLineConfigService;
import com.teldatro.passenger.service.ValidPassConfigDetailService;
import com.teldatro.passenger.service.ValidPassConfigService;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A passage counts when its stay reaches the store's stay time and it falls in no excluded
 * time and age window; pass-line configs are listed per device.
 */
@SpringBootTest
class ValidPassConfigTest {

    /**
     * Fixed ids, so cleanUp can remove this test's rows by enterprise and device.
     */
    private static final int ENTERPRISE = 180001;
    private static final int STORE = 180011;
    private static final int BARE_STORE = 180012;
    private static final int DEVICE = 180101;
    private static final int OTHER_DEVICE = 180102;

    @Autowired
    private ValidPassConfigService validPassConfigService;
    @Autowired
    private ValidPassConfigDetailService validPassConfigDetailService;
    @Autowired
    private PassLineConfigService passLineConfigService;

    private JdbcTemplate jdbc;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @AfterEach
    void cleanUp() {
        // Details are deleted first, through a join on their parent configs, because the join
        // needs those config rows to still exist.
        jdbc.update("DELETE d FROM passenger_valid_pass_config_detail d JOIN passenger_valid_pass_config c"
                + " ON d.valid_pass_config_id = c.id WHERE c.enterprise_id = ?", ENTERPRISE);
        jdbc.update("DELETE FROM passenger_valid_pass_config WHERE enterprise_id = ?", ENTERPRISE);
        jdbc.update("DELETE FROM passenger_pass_line_config WHERE device_id IN (?, ?)", DEVICE, OTHER_DEVICE);
    }

    /**
     * Only the hour and minute matter to the rule; the date is fixed and read in the JVM's default
     * zone.
     */
    private static Date at(int hour, int minute) {
        return Date.from(LocalDateTime.of(2001, 2, 3, hour, minute).atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * The returned model carries the id the save assigned, which is needed to attach detail rows
     * to it.
     */
    private ValidPassConfigModel saveConfig(int depId, int stayTime, boolean deleted) {
        ValidPassConfigModel config = new ValidPassConfigModel();
        config.setEnterpriseId(ENTERPRISE);
        config.setDepId(depId);
        config.setStayTime(stayTime);
        config.setIsDelete(deleted);
        validPassConfigService.save(config);
        return config;
    }

    @Test
    void passageCountsOutsideTheExcludedWindows() {
        ValidPassConfigModel config = saveConfig(STORE, 30, false);
        ValidPassConfigDetailModel window = new ValidPassConfigDetailModel();
        window.setValidPassConfigId(config.getId());
        window.setFromTime("14:00");
        window.setToTime("15:00");
        window.setFromAge(20);
        window.setToAge(40);
        validPassConfigDetailService.save(window);

        // A stay of 29 falls short of the stay time of 30, so the passage is rejected before any
        // window is looked at.
        assertFalse(validPassConfigService.isValid(ENTERPRISE, STORE, at(10, 0), 29, 30));
        // 15:00 and age 40 sit exactly on the window ends (14:00–15:00, ages 20–40), so both
        // bounds are inclusive and the passage is excluded.
        assertFalse(validPassConfigService.isValid(ENTERPRISE, STORE, at(15, 0), 30, 40));
        // One minute past the window's end, the same age is accepted again.
        assertTrue(validPassConfigService.isValid(ENTERPRISE, STORE, at(15, 1), 30, 40));
        // The time is inside the window but age 41 is outside, so exclusion needs both the time
        // and the age to match.
        assertTrue(validPassConfigService.isValid(ENTERPRISE, STORE, at(14, 30), 30, 41));

        // Without detail rows only the stay time applies; a store without a config takes all.
        validPassConfigDetailService.removeByConfigId(config.getId());
        assertTrue(validPassConfigService.isValid(ENTERPRISE, STORE, at(14, 30), 30, 30));
        assertTrue(validPassConfigService.isValid(ENTERPRISE, BARE_STORE, at(14, 30), 0, 30));
        // Any missing argument makes the passage invalid.
        assertFalse(validPassConfigService.isValid(ENTERPRISE, STORE, at(14, 30), 30, null));
    }

    @Test
    void configsArePagedAndListedPerStore() {
        saveConfig(STORE, 30, false);
        saveConfig(BARE_STORE, 30, true);

        // The deleted config is left out of the page total, which is 1 of 2.
        assertEquals(1, validPassConfigService.pageByDepIds(List.of(STORE, BARE_STORE), 1, 10).getTotal());
        // This listing takes Long ids and returns the deleted row too, giving 2.
        assertEquals(2, validPassConfigService.listAllByDepIds(ENTERPRISE, List.of((long) STORE, (long) BARE_STORE)).size());
        // An empty id list gives null here, not an empty list.
        assertNull(validPassConfigService.listAllByDepIds(ENTERPRISE, List.of()));
        assertTrue(validPassConfigDetailService.listByConfigIds(null).isEmpty());
        // Removing by an empty id list reports false.
        assertFalse(validPassConfigDetailService.removeByConfigIds(List.of()));
    }

    @Test
    void passLinesOfDevicesLeaveDeletedRowsOut() {
        // Each row is {device id, deleted flag}: two rows for DEVICE, one of them deleted, and one
        // live row for OTHER_DEVICE.
        for (Object[] row : new Object[][] {{DEVICE, false}, {DEVICE, true}, {OTHER_DEVICE, false}}) {
            PassLineConfigModel config = new PassLineConfigModel();
            config.setDeviceId((Integer) row[0]);
            config.setIsDelete((Boolean) row[1]);
            passLineConfigService.save(config);
        }

        // The repeated DEVICE id adds nothing; the two live rows are returned and the deleted one
        // is not.
        assertEquals(2, passLineConfigService.listByDeviceIds(List.of(DEVICE, DEVICE, OTHER_DEVICE)).size());
        assertTrue(passLineConfigService.listByDeviceIds(List.of()).isEmpty());
    }
}
