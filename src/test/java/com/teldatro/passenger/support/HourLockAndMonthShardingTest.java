/*
 * Checks two shared pieces in a Spring Boot context. The first is the Redis lock that
 * HourSummaryLockHelper holds per mac and hour. The second is the routing of the logic table
 * is_customer_flow to its month tables, seen through the bean qualified "shardingDataSource". The
 * lock test holds the lock on one thread and then shows that a second tryLockAndRun waits while
 * tryLockOnceAndRun gives up at once. The sharding test writes through the logic table and then
 * counts rows in the physical month tables.
 */
package com.teldatro.passenger.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldatro.passenger.redis.HourSummaryLockHelper;

import java.sql.Timestamp;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The Redis lock per mac and hour, and the month tables behind the logic table
 * is_customer_flow.
 */
@SpringBootTest
class HourLockAndMonthShardingTest {

    private static final int DEP = 240002;
    /**
     * Used as the lock's mac and as the rows' mac column.
     */
    private static final String MAC = "send-LOCK";

    @Autowired
    private HourSummaryLockHelper lockHelper;

    private JdbcTemplate jdbc;

    /**
     * The sharding data source, so that SQL against is_customer_flow is routed to the month
     * tables.
     */
    @Autowired
    void setDataSource(@Qualifier("shardingDataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @AfterEach
    void cleanUp() {
        // Deleting through the logic table reaches every month table.
        jdbc.update("DELETE FROM is_customer_flow WHERE dep_id = ?", DEP);
    }

    @Test
    void secondLockOnTheSameMacAndHourWaitsForTheFirst() throws Exception {
        // nanoTime makes the hour key new on each run, so a lock left over from an earlier run
        // cannot block this one.
        String hour = "2025-09-10 " + System.nanoTime();
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        AtomicBoolean secondRan = new AtomicBoolean();
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            // The first task signals once it holds the lock, then keeps it until release is
            // counted down or 20 seconds pass.
            Future<?> first = pool.submit(() -> lockHelper.tryLockAndRun(MAC, hour, 1, null, () -> {
                held.countDown();
                try {
                    release.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }));
            // Waiting here makes sure the lock is held before any competing call is made.
            assertTrue(held.await(20, TimeUnit.SECONDS));
            Future<?> second = pool.submit(() -> lockHelper.tryLockAndRun(MAC, hour, 1, null, () -> secondRan.set(true)));
            // The single-attempt variant returns false at once while the lock is held, and its
            // task does not run.
            assertFalse(lockHelper.tryLockOnceAndRun(MAC, hour, 1, null, () -> { }));
            // After 300 ms the blocking variant still has not run its task, which shows it is
            // waiting rather than skipping.
            Thread.sleep(300);
            assertFalse(secondRan.get());
            release.countDown();
            // Once the first task has released the lock, the waiting call gets it and its task
            // runs.
            first.get(20, TimeUnit.SECONDS);
            second.get(20, TimeUnit.SECONDS);
            assertTrue(secondRan.get());
        } finally {
            // shutdownNow interrupts any task still waiting, so a failed assertion does not leave
            // threads running.
            pool.shutdownNow();
        }
    }

    @Test
    void rowsOfTheLogicTableLandInTheirMonthTable() {
        String insert = "INSERT INTO is_customer_flow (dep_id, mac, record_time) VALUES (?, ?, ?)";
        // Written through the logic table, one September row and one June row; each is then
        // counted in the month table it is asserted to land in.
        jdbc.update(insert, DEP, MAC, Timestamp.valueOf("2025-09-10 10:00:00"));
        jdbc.update(insert, DEP, MAC, Timestamp.valueOf("2025-06-10 10:00:00"));
        assertEquals(1, countIn("is_customer_flow_2025m9"));
        assertEquals(1, countIn("is_customer_flow_2025m7"));
        // A range query on the logic table covers both month tables and finds both rows.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM is_customer_flow WHERE dep_id = ? AND record_time BETWEEN ? AND ?",
                Integer.class, DEP, Timestamp.valueOf("2025-06-01 00:00:00"), Timestamp.valueOf("2025-09-30 00:00:00")));
    }

    private int countIn(String monthTable) {
        // The table name is joined into the SQL because JDBC cannot bind identifiers; it only ever
        // gets the literals above.
        return jdbc.queryForObject("SELECT COUNT(*) FROM " + monthTable + " WHERE dep_id = ?", Integer.class, DEP);
    }
}
