/*
 * Buffers flow-statistics dirty keys in memory and writes them to the database in sorted batches
 * on a fixed delay. collect merges a normalized record into the live map under a seven-field key,
 * keeping the higher priority. flush swaps in an empty map, sorts the old map's records, and sends
 * each batch through runWithRetry as an insert followed by a mark-dirty update. The failed batch
 * and every later batch go back through collect before the exception propagates.
 */
package com.teldatro.passenger.collector;

import com.teldatro.passenger.config.SpecialGroupConfig;
import com.teldatro.passenger.mapper.FlowStatDirtyKeyMapper;
import com.teldatro.passenger.pojo.DirtyKeyPo;

import java.sql.Date;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class DirtyKeyCollector {
    private static final Logger log = LoggerFactory.getLogger(DirtyKeyCollector.class);

    private final FlowStatDirtyKeyMapper mapper;
    private final SpecialGroupConfig specialGroupConfig;

    // Sorts by primary-key columns so batches lock rows in a consistent order
    private static final Comparator<DirtyKeyPo> DIRTY_KEY_PK_ORDER = new Comparator<DirtyKeyPo>() {
        // Orders by group, department, mac, tag id, tag type, business-time flag, then day.
        // collect always fills these fields, and a null Integer or day would throw here.
        @Override public int compare(DirtyKeyPo a, DirtyKeyPo b) {
            int c;
            c = cmp(a.getGroupId(), b.getGroupId()); if (c != 0) return c;
            c = cmp(a.getDepId(), b.getDepId()); if (c != 0) return c;
            c = safeStr(a.getMac()).compareTo(safeStr(b.getMac())); if (c != 0) return c;
            c = cmp(a.getTagId(), b.getTagId()); if (c != 0) return c;
            c = cmp(a.getTagType(), b.getTagType()); if (c != 0) return c;
            c = cmp(a.getIsOnBusinessTime(), b.getIsOnBusinessTime()); if (c != 0) return c;
            return a.getDay().compareTo(b.getDay());
        }
        private int cmp(Integer x, Integer y) { return x.equals(y) ? 0 : (x < y ? -1 : 1); }
        private String safeStr(String s) { return s == null ? "" : s; }
    };

    /**
     * Holds the live buffer. collect writes into whichever map it currently points to, and flush
     * replaces it with a new empty map.
     */
    private final AtomicReference<ConcurrentHashMap<String, DirtyKeyPo>> ref =
            new AtomicReference<ConcurrentHashMap<String, DirtyKeyPo>>(
                    new ConcurrentHashMap<String, DirtyKeyPo>());
    private final ReentrantLock flushLock = new ReentrantLock();

    @Value("${flowstat.collector.flush-ms:2000}")
    private long flushMs;
    /**
     * Must be positive, because at 0 the index of the batch loop never advances.
     */
    @Value("${flowstat.collector.batch-size:200}")
    private int batchSize;
    @Value("${flowstat.collector.retry-times:3}")
    private int retryTimes;
    @Value("${flowstat.collector.retry-backoff-ms:50}")
    private long retryBackoffMs;

    public DirtyKeyCollector(FlowStatDirtyKeyMapper mapper, SpecialGroupConfig specialGroupConfig) {
        this.mapper = mapper;
        this.specialGroupConfig = specialGroupConfig;
    }

    public void collect(int groupId, int depId, String mac, int tagId, Integer tagTypeNullable,
                        int isOnBusinessTime, LocalDate day, int priority) {
        // Trimming and lower-casing make " AA:BB " and "aa:bb" one key, and a null mac becomes the
        // empty string.
        String macNorm = mac == null ? "" : mac.trim().toLowerCase(Locale.ROOT);
        // A null tag type is stored and keyed as -2.
        int tagType = (tagTypeNullable == null) ? -2 : tagTypeNullable;

        DirtyKeyPo po = new DirtyKeyPo();
        po.setGroupId(groupId); po.setDepId(depId); po.setMac(macNorm);
        po.setTagId(tagId); po.setTagType(tagType);
        po.setIsOnBusinessTime(isOnBusinessTime);
        po.setDay(Date.valueOf(day));
        po.setPriority(priority);

        // The key is built from the same normalized values stored in po, so records equal on every
        // sorted column share one map entry.
        String dedupKey = groupId + "|" + depId + "|" + macNorm + "|" + tagId + "|" + tagType + "|" + isOnBusinessTime + "|" + day;

        // compute is atomic per key. A repeat keeps the first object and raises its priority to
        // the higher value, for example 1 then 3 gives 3. When flush swapped the map meanwhile,
        // the key goes into the fresh map too, so the next flush writes it.
        ConcurrentHashMap<String, DirtyKeyPo> map;
        do {
            map = ref.get();
            map.compute(dedupKey, (k, old) -> {
                if (old == null) return po;
                old.setPriority(Math.max(old.getPriority(), priority));
                return old;
            });
        } while (map != ref.get());
    }

    @Scheduled(fixedDelayString = "${flowstat.collector.flush-ms:2000}")
    public void flush() {
        log.info("flush thread={}", Thread.currentThread().getName());
        // A flush that finds another already running returns at once, and its records stay
        // buffered for the next run.
        if (!flushLock.tryLock()) return;
        try {
            ConcurrentHashMap<String, DirtyKeyPo> snapshot = ref.getAndSet(new ConcurrentHashMap<String, DirtyKeyPo>());
            if (snapshot.isEmpty()) return;

            List<DirtyKeyPo> list = new ArrayList<DirtyKeyPo>(snapshot.values());
            Collections.sort(list, DIRTY_KEY_PK_ORDER);

            // Batches are slices of batchSize; for example, 450 records with 200 give 0-199,
            // 200-399 and 400-449.
            for (int i = 0; i < list.size(); i += batchSize) {
                final List<DirtyKeyPo> sub = new ArrayList<DirtyKeyPo>(
                        list.subList(i, Math.min(i + batchSize, list.size())));

                try {
                    runWithRetry(new Runnable() {
                        @Override public void run() {
                            // Both statements run inside one runnable, so a retry repeats the
                            // insert as well as the update.
                            mapper.batchInsertIgnore(sub);
                            mapper.batchMarkDirtyUpdate(sub);
                        }
                    });
                } catch (RuntimeException ex) {
                    // The failed batch and those after it go back into the buffer, so the next
                    // flush writes them.
                    for (DirtyKeyPo po : list.subList(i, list.size())) {
                        collect(po.getGroupId(), po.getDepId(), po.getMac(), po.getTagId(), po.getTagType(),
                                po.getIsOnBusinessTime(), po.getDay().toLocalDate(), po.getPriority());
                    }
                    // Rethrowing ends this flush, so later batches are not tried now; finally
                    // still releases the lock.
                    throw ex;
                }
            }
        } finally {
            flushLock.unlock();
        }
    }

    private void runWithRetry(Runnable r) {
        int i = 0;
        // With retry-times 3 and backoff 50, repeated lock failures sleep 50 ms, then 100 ms, then
        // throw on the third try. At 0 or less the task never runs.
        while (i < retryTimes) {
            try { r.run(); return; }
            catch (Exception ex) {
                // Any other exception is thrown on its first occurrence, without a retry.
                if (isDeadlockOrTimeout(ex) && i < retryTimes - 1) { sleepQuiet(retryBackoffMs * (i+1)); i++; }
                else throw ex;
            }
        }
    }
    private boolean isDeadlockOrTimeout(Throwable ex) {
        Throwable t = ex;
        while (t != null) {
            // Walks the whole cause chain, looking for an SQLException with error code 1213 or
            // 1205.
            if (t instanceof SQLException) {
                SQLException se = (SQLException) t;
                int code = se.getErrorCode();
                if (code == 1213 || code == 1205) return true;
            }
            t = t.getCause();
        }
        // Falls back to the top exception's message only; String.valueOf turns a null message into
        // "null", so the checks cannot throw.
        String msg = String.valueOf(ex.getMessage());
        return msg.contains("Deadlock") || msg.contains("deadlock") || msg.contains("Lock wait timeout");
    }
    private void sleepQuiet(long ms) {
        // Restores the interrupt flag, and the caller still retries after the shortened wait.
        try { Thread.sleep(ms); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); }
    }
}
