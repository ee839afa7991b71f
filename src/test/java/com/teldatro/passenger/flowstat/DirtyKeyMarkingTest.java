/*
 * Integration tests for dirty-key marking, in which flow events become rows in
 * passenger_dirty_key. The collector buffers keys and writes them on flush, while the service
 * marks flow lists directly. Both writers meet on one row per group, store, mac, tag, tag type,
 * business flag and day, as keys() reads them back. Two tests build collectors outside the context
 * over a proxied mapper, to check what happens when a write fails and when keys are collected
 * while a flush runs.
 */
package com.teldatro.passenger.flowstat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import com.teldatro.passenger.collector.DirtyKeyCollector;
import com.teldatro.passenger.mapper.FlowStatDirtyKeyMapper;
import com.teldatro.passenger.pojo.DirtyKeyPo;
import com.teldatro.passenger.service.FlowStatDirtyService;
import com.teldatro.passenger.service.FlowStatDirtyService.PassengerFlowLite;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Flow rows collapse into one dirty key per group/store/mac/tag/tag type/business flag/day,
 * keeping the highest priority, whichever of the two writers marks them.
 */
@SpringBootTest
class DirtyKeyMarkingTest {

    /**
     * Every key uses this group, which is all cleanUp needs to delete them.
     */
    private static final int GROUP = 210001;
    private static final int STORE = 210011;
    /**
     * A fixed day far in the past keeps these keys away from real data.
     */
    private static final LocalDate DAY = LocalDate.of(2001, 3, 4);

    @Autowired
    private DirtyKeyCollector collector;
    @Autowired
    private FlowStatDirtyService dirtyService;
    @Autowired
    private FlowStatDirtyKeyMapper mapper;

    /**
     * Plain SQL on the main data source is used for reading keys and for cleanup, so the code
     * under test is bypassed.
     */
    private JdbcTemplate jdbc;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @AfterEach
    void cleanUp() {
        // Runs after each test; nothing is deleted before the first.
        jdbc.update("DELETE FROM passenger_dirty_key WHERE group_id = ?", GROUP);
    }

    /**
     * Keys are ordered by tag and then by business flag, so the index positions in the asserts are
     * stable.
     */
    private List<Map<String, Object>> keys() {
        return jdbc.queryForList("SELECT mac, tag_id, tag_type, is_on_business_time, priority, revision, status"
                + " FROM passenger_dirty_key WHERE group_id = ? ORDER BY tag_id, is_on_business_time", GROUP);
    }

    /**
     * Builds the lightweight flow row the service marks, always in the test group and store.
     */
    private static PassengerFlowLite flow(String mac, int tagId, Integer biz, LocalDateTime recordTime) {
        PassengerFlowLite f = new PassengerFlowLite();
        f.groupId = GROUP;
        f.depId = STORE;
        f.mac = mac;
        f.tagId = tagId;
        f.isOnBusinessTime = biz;
        f.recordTime = recordTime;
        return f;
    }

    /**
     * Four collect calls reduce to two keys. The first three differ only in the case and spacing
     * of the mac and in priority, so they merge. The fourth has a different tag and a tag type of
     * 4.
     */
    @Test
    void collectedDuplicatesFlushToOneKeyWithTheHighestPriority() throws InterruptedException {
        // The mac has leading and trailing spaces and capitals, yet it is stored as "configaa:01".
        collector.collect(GROUP, STORE, " configAA:01 ", 1, null, 1, DAY, 1);
        // Priority 3 arrives after 1, and the 2 that follows does not lower it.
        collector.collect(GROUP, STORE, "configaa:01", 1, null, 1, DAY, 3);
        collector.collect(GROUP, STORE, "configaa:01", 1, null, 1, DAY, 2);
        collector.collect(GROUP, STORE, "configaa:01", 2, 4, 1, DAY, 2);
        // The scheduled flush may hold the buffer at this moment; flush until the rows are written.
        for (int i = 0; i < 50 && keys().size() < 2; i++) {
            // Flushes are retried for up to about five seconds, 50 rounds of 100 ms, until both
            // keys appear.
            collector.flush();
            Thread.sleep(100);
        }

        List<Map<String, Object>> keys = keys();
        assertEquals(2, keys.size());
        assertEquals("configaa:01", keys.get(0).get("mac"));
        // A null tag type is stored as -2.
        assertEquals(-2, ((Number) keys.get(0).get("tag_type")).intValue());
        assertEquals(3, ((Number) keys.get(0).get("priority")).intValue());
        assertEquals(4, ((Number) keys.get(1).get("tag_type")).intValue());
        assertEquals(2, ((Number) keys.get(1).get("priority")).intValue());
    }

    /**
     * A flushed collector row and rows marked by the service fold into the same key. Marking an
     * existing key raises its revision.
     */
    @Test
    void markedFlowsCollapseIntoTheCollectedKeys() {
        // The collected key is tag 1 with business flag 0 and priority 1. It is flushed at once,
        // before the service marks rows.
        collector.collect(GROUP, STORE, "configaa:01", 1, null, 0, DAY, 1);
        collector.flush();
        // Records at 10:00 and 11:00 fall on the same day, so they share a day key.
        LocalDateTime at = DAY.atTime(10, 0);

        // The same key in another case and a null business flag (stored as 0) meet the collected row.
        dirtyService.markDirtyForMerge(Arrays.asList(flow("configAA:01", 1, null, at), flow("configAA:01", 1, 0, at.plusHours(1))));
        // Two identical rows and one without a time produce a single tag-3 key at revision 1.
        dirtyService.markDirtyForIngest(Arrays.asList(flow("configAA:01", 3, 1, at), flow("configAA:01", 3, 1, at), flow("configAA:01", 3, 1, null)));

        List<Map<String, Object>> keys = keys();
        assertEquals(2, keys.size());
        // The tag-1 key ends at priority 5 after the merge marking, and its revision is above 1.
        assertEquals(5, ((Number) keys.get(0).get("priority")).intValue());
        assertTrue(((Number) keys.get(0).get("revision")).longValue() > 1);
        assertEquals(1, ((Number) keys.get(1).get("priority")).intValue());
        assertEquals(1, ((Number) keys.get(1).get("revision")).intValue());

        // A done key marked again goes back to new; rows without a record time mark nothing.
        jdbc.update("UPDATE passenger_dirty_key SET status = 2 WHERE group_id = ?", GROUP);
        // Tag 3 is marked again, which sets it back from 2 to 0. Tag 9 has no record time, so no
        // key is created for it.
        dirtyService.markDirtyForIngest(Arrays.asList(flow("configAA:01", 3, 1, at), flow("configAA:01", 9, 1, null)));
        // A null list marks nothing and does not throw.
        dirtyService.markDirtyForIngest(null);
        keys = keys();
        assertEquals(2, keys.size());
        // Tag 1 was not marked again, so it stays at the status 2 set above.
        assertEquals(2, ((Number) keys.get(0).get("status")).intValue());
        assertEquals(0, ((Number) keys.get(1).get("status")).intValue());
    }

    /** A collector of its own over the given mapper calls, with batches of the given size. */
    private static DirtyKeyCollector collectorOver(InvocationHandler calls, int batchSize) {
        // The proxy sends every mapper call to the given handler. The collector is built outside
        // the context, so batchSize and retryTimes are set by reflection.
        DirtyKeyCollector c = new DirtyKeyCollector((FlowStatDirtyKeyMapper) Proxy.newProxyInstance(
                FlowStatDirtyKeyMapper.class.getClassLoader(), new Class<?>[] {FlowStatDirtyKeyMapper.class}, calls), null);
        ReflectionTestUtils.setField(c, "batchSize", batchSize);
        ReflectionTestUtils.setField(c, "retryTimes", 3);
        return c;
    }

    /**
     * With a batch size of 1, each of the three keys is its own batch.
     */
    @Test
    void keysOfTheFailedAndLaterBatchesAreWrittenByTheNextFlush() {
        // The third call, the second batch's insert, finds the database gone once.
        AtomicInteger calls = new AtomicInteger();
        // Calls other than the third go through to the real mapper.
        DirtyKeyCollector c = collectorOver((proxy, method, args) -> {
            if (calls.incrementAndGet() == 3) throw new DataAccessResourceFailureException("connection lost");
            return method.invoke(mapper, args);
        }, 1);
        for (int tagId = 1; tagId <= 3; tagId++) {
            c.collect(GROUP, STORE, "configaa:01", tagId, null, 1, DAY, 1);
        }
        // The failure reaches the caller of flush, and by then only the first key has been
        // written.
        assertThrows(DataAccessResourceFailureException.class, c::flush);
        assertEquals(1, keys().size());
        // The second flush writes the keys of the failed batch and the later ones, which makes
        // three rows.
        c.flush();
        assertEquals(3, keys().size());
    }

    /**
     * Four threads collect 200,000 distinct tags while the main thread keeps flushing. Every tag
     * must reach batchInsertIgnore at least once.
     */
    @Test
    void keysCollectedWhileAFlushSwapsTheBufferAreNotLost() throws InterruptedException {
        ((Logger) LoggerFactory.getLogger(DirtyKeyCollector.class)).setLevel(Level.WARN);
        // The handler only records the tag ids passed to batchInsertIgnore and returns 0 for every
        // call, so the database is never touched.
        Set<Integer> written = ConcurrentHashMap.newKeySet();
        DirtyKeyCollector c = collectorOver((proxy, method, args) -> {
            if (method.getName().equals("batchInsertIgnore")) {
                ((List<?>) args[0]).forEach(k -> written.add(((DirtyKeyPo) k).getTagId()));
            }
            return 0;
        }, 200);
        Thread[] writers = new Thread[4];
        for (int t = 0; t < writers.length; t++) {
            // Threads cover 0-49999, 50000-99999 and so on, so no two of them collect the same
            // tag.
            int first = t * 50000;
            writers[t] = new Thread(() -> {
                for (int tagId = first; tagId < first + 50000; tagId++) {
                    c.collect(GROUP, STORE, "configaa:01", tagId, null, 1, DAY, 1);
                }
            });
            writers[t].start();
        }
        for (Thread writer : writers) {
            // Flushing runs in a loop as long as a writer is alive, so swaps of the buffer overlap
            // with collect calls.
            while (writer.isAlive()) {
                c.flush();
            }
        }
        // A last flush picks up anything collected after the final flush in the loop.
        c.flush();
        assertEquals(writers.length * 50000, written.size());
    }
}
