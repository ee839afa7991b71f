/*
 * Integration tests against the Spring context and its database for two things: listing an
 * enterprise's push tasks for one store, and merging the per-store time-point rows. cleanUp runs
 * around each test, deleting rows by the fixed ids below and dropping the enterprise's entry from
 * the push task cache. tasksFilteredByTarget seeds tasks and target rows through the services,
 * then checks which tasks each store sees, that the list stays cached until its entry is removed,
 * and that null inputs give an empty list. timePointsMergedOnce writes the same instant twice and
 * expects one row, with null inputs rejected.
 */
package com.teldatro.passenger.push;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alicp.jetcache.Cache;
import com.teldatro.passenger.model.CustomerGroupPushModel;
import com.teldatro.passenger.model.FilaPushTimePointModel;
import com.teldatro.passenger.model.PushTargetFilterModel;
import com.teldatro.passenger.model.PushTaskModel;
import com.teldatro.passenger.pojo.bo.PushTaskBo;
import com.teldatro.passenger.service.CustomerGroupPushService;
import com.teldatro.passenger.service.FilaPushTimePointService;
import com.teldatro.passenger.service.PushTargetFilterService;
import com.teldatro.passenger.service.PushTaskService;
import com.teldatro.passenger.util.TimeUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Push tasks of a store's enterprise filtered by their target stores (cached), and the
 * 20-minute and hourly time points to push, each merged once.
 */
@SpringBootTest
class PushBookkeepingTest {

    /**
     * Cleanup deletes only by these ids, so only rows carrying them are touched; tasks of
     * OTHER_ENTERPRISE must never show up in lists for ENTERPRISE.
     */
    private static final int ENTERPRISE = 190101;
    private static final int OTHER_ENTERPRISE = 190102;
    /**
     * Only STORE_A gets time-point and hourly rows, so cleanup deletes those tables by STORE_A
     * alone.
     */
    private static final int STORE_A = 190111;
    private static final int STORE_B = 190112;

    @Autowired
    private PushTaskService pushTaskService;
    @Autowired
    private PushTargetFilterService pushTargetFilterService;
    @Autowired
    private FilaPushTimePointService filaPushTimePointService;
    @Autowired
    private CustomerGroupPushService customerGroupPushService;

    private JdbcTemplate jdbc;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        // Built from the bean qualified "dataSource", so the raw SQL here runs against the same
        // database the services use.
        this.jdbc = new JdbcTemplate(dataSource);
    }

    /**
     * Running before as well as after each test removes rows and a cached list left by an aborted
     * earlier run.
     */
    @BeforeEach
    @AfterEach
    void cleanUp() {
        // Target rows are deleted first and found by joining to their tasks; once the tasks are
        // gone, that join could no longer match them.
        jdbc.update("DELETE f FROM passenger_push_target_filter f JOIN passenger_push_task t ON f.task_id = t.id"
                + " WHERE t.enterprise_id IN (?, ?)", ENTERPRISE, OTHER_ENTERPRISE);
        jdbc.update("DELETE FROM passenger_push_task WHERE enterprise_id IN (?, ?)", ENTERPRISE, OTHER_ENTERPRISE);
        jdbc.update("DELETE FROM passenger_fila_push_time_point WHERE dep_id = ?", STORE_A);
        jdbc.update("DELETE FROM passenger_customer_group_push WHERE dep_id = ?", STORE_A);
        // The service keeps a cached list per enterprise, and a list left over from an earlier
        // test would hide the tasks seeded here.
        clearCache();
    }

    @Test
    void tasksFilteredByTarget() {
        // everyStore has no target row, so it is expected for any store; the deleted task and the
        // OTHER_ENTERPRISE task must not appear for either store.
        int everyStore = task(ENTERPRISE, false);
        int onlyA = task(ENTERPRISE, false);
        target(onlyA, STORE_A);
        int onlyB = task(ENTERPRISE, false);
        target(onlyB, STORE_B);
        task(ENTERPRISE, true);
        task(OTHER_ENTERPRISE, false);

        Map<Integer, PushTaskBo> forA = byId(pushTaskService.listPushTaskBoByPushTarget(ENTERPRISE, STORE_A));
        assertEquals(Set.of(everyStore, onlyA), forA.keySet());
        // A task without target rows comes back with a null depId, while a targeted task carries
        // the store it matched.
        assertNull(forA.get(everyStore).getDepId());
        assertEquals(STORE_A, forA.get(onlyA).getDepId());
        assertEquals(Set.of(everyStore, onlyB), byId(pushTaskService.listPushTaskBoByPushTarget(ENTERPRISE, STORE_B)).keySet());

        // A target added later is seen only once the enterprise's cached list is gone.
        target(onlyB, STORE_A);
        // Still two tasks for STORE_A, because the list cached by the first call for ENTERPRISE is
        // reused and the new target row is not read.
        assertEquals(Set.of(everyStore, onlyA), byId(pushTaskService.listPushTaskBoByPushTarget(ENTERPRISE, STORE_A)).keySet());
        clearCache();
        Map<Integer, PushTaskBo> forAAgain = byId(pushTaskService.listPushTaskBoByPushTarget(ENTERPRISE, STORE_A));
        assertEquals(Set.of(everyStore, onlyA, onlyB), forAAgain.keySet());
        assertEquals(STORE_A, forAAgain.get(onlyB).getDepId());

        // A null enterprise or a null store gives an empty list, not an exception.
        assertTrue(pushTaskService.listPushTaskBoByPushTarget(null, STORE_A).isEmpty());
        assertTrue(pushTaskService.listPushTaskBoByPushTarget(ENTERPRISE, null).isEmpty());
    }

    @Test
    void timePointsMergedOnce() {
        // One instant is used for every call, so both calls fall into the same 20-minute slot and
        // the same hour.
        Date now = new Date();
        assertTrue(filaPushTimePointService.update(STORE_A, now));
        // The second call also returns true, yet only one row is found afterwards, so the repeated
        // write merges into the existing row instead of adding another.
        assertTrue(filaPushTimePointService.update(STORE_A, now));
        List<FilaPushTimePointModel> points = filaPushTimePointService.lambdaQuery().eq(FilaPushTimePointModel::getDepId, STORE_A).list();
        assertEquals(1, points.size());
        // Both record time and real time equal what TimeUtils.getEntire20minTimePoint returns for
        // now.
        assertEquals(TimeUtils.getEntire20minTimePoint(now), points.get(0).getRecordTime());
        assertEquals(TimeUtils.getEntire20minTimePoint(now), points.get(0).getRealTime());

        assertTrue(customerGroupPushService.updateCustomerGroupPush(ENTERPRISE, STORE_A, now));
        assertTrue(customerGroupPushService.updateCustomerGroupPush(ENTERPRISE, STORE_A, now));
        List<CustomerGroupPushModel> hours = customerGroupPushService.lambdaQuery().eq(CustomerGroupPushModel::getDepId, STORE_A).list();
        assertEquals(1, hours.size());
        assertEquals(TimeUtils.getHourDate(now), hours.get(0).getRecordTime());

        // A null store, enterprise or date is rejected with false before anything is written.
        assertFalse(filaPushTimePointService.update(null, now));
        assertFalse(filaPushTimePointService.update(STORE_A, null));
        assertFalse(customerGroupPushService.updateCustomerGroupPush(null, STORE_A, now));
        assertFalse(customerGroupPushService.updateCustomerGroupPush(ENTERPRISE, STORE_A, null));
    }

    private int task(int enterpriseId, boolean deleted) {
        PushTaskModel task = new PushTaskModel();
        task.setEnterpriseId(enterpriseId);
        task.setTaskType(PushTaskModel.TASK_TYPE_HOURLY_CUSTOM);
        task.setTaskIndex(1);
        task.setIsDelete(deleted);
        pushTaskService.save(task);
        // The id is read back from the model after save, which fills it in; every task gets the
        // hourly custom type and index 1.
        return task.getId();
    }

    private void target(int taskId, int depId) {
        PushTargetFilterModel target = new PushTargetFilterModel();
        target.setTaskId(taskId);
        target.setDepId(depId);
        pushTargetFilterService.save(target);
    }

    private static Map<Integer, PushTaskBo> byId(List<PushTaskBo> tasks) {
        // Collectors.toMap throws on a duplicate key, so a task listed twice for one store would
        // fail the test instead of being counted once.
        return tasks.stream().collect(Collectors.toMap(PushTaskBo::getId, Function.identity()));
    }

    @SuppressWarnings("unchecked")
    private void clearCache() {
        // The cache field sits on the bean behind any Spring proxy, so the target object is
        // unwrapped before its private field is read; only ENTERPRISE's key is removed.
        Object target = AopTestUtils.getTargetObject(pushTaskService);
        ((Cache<Integer, List<PushTaskBo>>) ReflectionTestUtils.getField(target, "pushTaskCache")).remove(ENTERPRISE);
    }
}
