/*
 * Integration tests for the recompute task queues: dirty keys, area-day rows and store-day rows.
 * Tasks are claimed for a worker, finalised as done or failed, returned to new when marked again
 * during a run, and released when their lease has run out. The tests read status codes back with
 * SQL: 0 is new, 1 is claimed, 2 is done and 3 is failed, as the asserts show. The special-group
 * configuration is a shared bean, and the key test restores it in a finally block.
 */
package com.teldatro.passenger.flowstat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.passenger.config.SpecialGroupConfig;
import com.teldatro.passenger.pojo.DirtyAreaDayTask;
import com.teldatro.passenger.pojo.DirtyDepDayTask;
import com.teldatro.passenger.pojo.DirtyTask;
import com.teldatro.passenger.repository.impl.DirtyAreaDayRepo;
import com.teldatro.passenger.repository.impl.DirtyDepDayRepo;
import com.teldatro.passenger.repository.impl.DirtyTaskRepo;
import com.teldatro.passenger.service.impl.FlowStatRecalcTriggerService;

import java.sql.Date;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Recompute tasks are claimed by token, finalised done, back to new (revision moved) or
 * failed, and expired leases are released.
 */
@SpringBootTest
class DirtyTaskQueueTest {

    private static final int GROUP = 210001;
    private static final int OTHER_GROUP = 210002;
    private static final int STORE = 210011;
    /**
     * The compose id is stored as area_id and read back as getComposeId.
     */
    private static final int COMPOSE = 210021;
    private static final LocalDate DAY = LocalDate.of(2001, 3, 5);

    @Autowired
    private DirtyTaskRepo taskRepo;
    @Autowired
    private DirtyAreaDayRepo areaRepo;
    @Autowired
    private DirtyDepDayRepo depDayRepo;
    @Autowired
    private FlowStatRecalcTriggerService recalcTrigger;
    @Autowired
    private SpecialGroupConfig specialGroupConfig;

    private JdbcTemplate jdbc;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM passenger_dirty_key WHERE group_id IN (?, ?)", GROUP, OTHER_GROUP);
        jdbc.update("DELETE FROM passenger_dirty_area_day WHERE group_id = ?", GROUP);
        // Store-day rows carry the group id in the enterprise_id column, as triggerRange writes
        // them.
        jdbc.update("DELETE FROM passenger_dirty_dep_day WHERE enterprise_id = ?", GROUP);
    }

    /**
     * Reads the status of the one row the condition matches; queryForObject throws if there is not
     * exactly one.
     */
    private int status(String table, String where, Object... args) {
        return jdbc.queryForObject("SELECT status FROM " + table + " WHERE " + where, Integer.class, args);
    }

    private int keyStatus(int tagId) {
        return status("passenger_dirty_key", "group_id = ? AND tag_id = ?", GROUP, tagId);
    }

    /**
     * Three GROUP keys with priorities 7, 6 and 1, plus one OTHER_GROUP key with priority 9, which
     * is never claimed because only GROUP is made special.
     */
    @Test
    void keyTasksAreClaimedByTokenAndFinalised() throws InterruptedException {
        // The configured ids are kept, so the finally block can restore them for later tests.
        Set<Long> configured = specialGroupConfig.getSpecialGroupIds();
        Date day = Date.valueOf(DAY);
        taskRepo.markDirty(GROUP, STORE, "configaa:01", 1, -2, 1, day, 7);
        taskRepo.markDirty(GROUP, STORE, "configaa:01", 2, -2, 1, day, 6);
        taskRepo.markDirty(GROUP, STORE, "configaa:01", 3, -2, 1, day, 1);
        taskRepo.markDirty(OTHER_GROUP, STORE, "configaa:01", 1, -2, 1, day, 9);
        try {
            // Without special groups nothing is claimed.
            specialGroupConfig.setSpecialGroupIds(new HashSet<>());
            // An empty special-group set yields no claims, even with keys waiting.
            assertTrue(taskRepo.claimAndLoad("config-worker", 60, 0, 10).isEmpty());

            specialGroupConfig.setSpecialGroupIds(Collections.singleton((long) GROUP));
            // With a limit of 2, tags 1 and 2 are claimed and tag 3 is left new.
            List<DirtyTask> claimed = taskRepo.claimAndLoad("config-worker", 60, 0, 2);
            assertEquals(2, claimed.size());
            DirtyTask first = claimed.get(0);
            DirtyTask second = claimed.get(1);
            assertEquals(1, first.getTagId());
            assertEquals(DAY, first.getDay());
            // The first claim of a freshly marked key carries revision 1.
            assertEquals(1L, first.getProcessingRevision());

            // The second key is marked again while it runs, so it goes back to new.
            taskRepo.markDirty(GROUP, STORE, "configaa:01", 2, -2, 1, day, 1);
            taskRepo.finalizeSuccess("config-worker", first);
            taskRepo.finalizeSuccess("config-worker", second);
            // Tag 1 was not marked during its run, so it ends done (2). Tag 2 was marked during
            // its run, so it goes back to new (0).
            assertEquals(2, keyStatus(1));
            assertEquals(0, keyStatus(2));
            // The other group's key stays new, although it has the highest priority.
            assertEquals(0, status("passenger_dirty_key", "group_id = ?", OTHER_GROUP));

            // A lease that ran out is released; the late worker's result is then not recorded.
            List<DirtyTask> leased = taskRepo.claimAndLoad("config-worker", 0, 0, 5);
            // The 0 lease claims tags 2 and 3. Tag 2's revision reads 2 because of the marking
            // during its earlier run.
            assertEquals(2, leased.size());
            assertEquals(2L, leased.get(0).getProcessingRevision());
            // The short sleep lets the zero-length lease expire before release. The count is
            // checked with >= because rows outside this test may also be released.
            Thread.sleep(20);
            assertTrue(taskRepo.releaseExpired() >= 2);
            taskRepo.finalizeSuccess("config-worker", leased.get(0));
            // The late finalizeSuccess leaves tag 2 at 0, and tag 3 is back at 0 after the
            // release.
            assertEquals(0, keyStatus(2));
            assertEquals(0, keyStatus(3));

            // A failure is recorded with its error; a null error reads "unknown".
            DirtyTask failing = taskRepo.claimAndLoad("config-worker", 60, 0, 1).get(0);
            // A null error is stored as "unknown", together with status 3.
            taskRepo.finalizeFail("config-worker", failing, null);
            assertEquals(3, keyStatus(failing.getTagId()));
            assertEquals("unknown", jdbc.queryForObject("SELECT last_error FROM passenger_dirty_key WHERE group_id = ?"
                    + " AND tag_id = ?", String.class, GROUP, failing.getTagId()));
        } finally {
            // Restores the shared configuration even when an assert fails.
            specialGroupConfig.setSpecialGroupIds(configured);
        }
    }

    @Test
    void areaAndStoreDayTasksFollowTheSameCycle() throws InterruptedException {
        // The row is inserted directly with priority 1000 and an updated_at one minute ago.
        jdbc.update("INSERT INTO passenger_dirty_area_day (group_id, dep_id, area_id, is_on_business_time, day,"
                + " priority, updated_at) VALUES (?, ?, ?, 1, ?, 1000, NOW(3) - INTERVAL 1 MINUTE)", GROUP, STORE, COMPOSE, Date.valueOf(DAY));
        // One area-day row is claimed. Its area id comes back as the compose id, and its status
        // reads 1 afterwards.
        List<DirtyAreaDayTask> areaTasks = areaRepo.claimAndLoad("config-worker", 60, 30, 1);
        assertEquals(1, areaTasks.size());
        DirtyAreaDayTask area = areaTasks.get(0);
        assertEquals(COMPOSE, area.getComposeId());

        // A worker holding an older claim writes nothing; the current one records the failure, cut to 500.
        DirtyAreaDayTask stale = new DirtyAreaDayTask();
        stale.setGroupId(GROUP);
        stale.setDepId(STORE);
        stale.setComposeId(COMPOSE);
        stale.setIsOnBusinessTime(1);
        stale.setDay(area.getDay());
        // Revision 0 is older than the revision of the current claim, so the finalizeSuccess below
        // leaves the row at 1.
        stale.setProcessingRevision(0L);
        areaRepo.finalizeSuccess(stale);
        assertEquals(1, status("passenger_dirty_area_day", "group_id = ?", GROUP));
        // A 600-character error sets status 3 and is stored cut to 500 characters.
        areaRepo.finalizeFail(area, "x".repeat(600));
        assertEquals(3, status("passenger_dirty_area_day", "group_id = ?", GROUP));
        assertEquals(500, jdbc.queryForObject("SELECT CHAR_LENGTH(last_error) FROM passenger_dirty_area_day"
                + " WHERE group_id = ?", Integer.class, GROUP));

        // Store-day tasks as the recompute trigger writes them: claimed, done, marked again, released.
        recalcTrigger.triggerRange(GROUP, List.of(STORE), DAY, DAY, 1000);
        // triggerRange created one store-day row for STORE on DAY, and it is claimed here.
        List<DirtyDepDayTask> dayTasks = depDayRepo.claimAndLoad("config-worker", 60, 0, 1);
        assertEquals(1, dayTasks.size());
        assertEquals(STORE, dayTasks.get(0).getDepId());
        depDayRepo.finalizeSuccess(dayTasks.get(0));
        assertEquals(2, status("passenger_dirty_dep_day", "enterprise_id = ?", GROUP));

        // Triggering a done store-day again sets it back to new (0).
        recalcTrigger.triggerRange(GROUP, List.of(STORE), DAY, DAY, 1000);
        assertEquals(0, status("passenger_dirty_dep_day", "enterprise_id = ?", GROUP));
        // The re-trigger raised the revision to 2. The zero lease is claimed, then released after
        // the sleep, which puts the row back to 0.
        assertEquals(2L, depDayRepo.claimAndLoad("config-worker", 0, 0, 1).get(0).getProcessingRevision());
        Thread.sleep(20);
        assertTrue(depDayRepo.releaseExpired() >= 1);
        assertEquals(0, status("passenger_dirty_dep_day", "enterprise_id = ?", GROUP));
    }
}
