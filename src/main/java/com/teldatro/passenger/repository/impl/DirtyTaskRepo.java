/*
 * Takes device-level tasks, keyed by group, store, mac, tag id, tag type, business-time flag and
 * day, through claim, load, finalize and release, and adds markDirty, which passes a task key and
 * a priority to the mapper. Every public write goes through runWithRetry around a REQUIRES_NEW
 * transaction. Claims are limited to the group ids from SpecialGroupConfig. Finalize reloads the
 * row and drops the worker's result when processingRevision no longer matches the worker's copy.
 */
package com.teldatro.passenger.repository.impl;

import com.teldatro.passenger.config.SpecialGroupConfig;
import com.teldatro.passenger.mapper.DirtyTaskRepoMapper;
import com.teldatro.passenger.pojo.DirtyTask;

import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 任务仓库：统一短事务 + 死锁/锁等待超时重试。
 * - claim / finalizeSuccess / finalizeFail / markDirty 均独立短事务
 * - finalize 必须在事务内 lock 当前行后再判定
 */
@Repository
public class DirtyTaskRepo {

    private static final Logger log = LoggerFactory.getLogger(DirtyTaskRepo.class);

    private final DirtyTaskRepoMapper mapper;
    /**
     * Each execute runs its callback in a fresh transaction that commits before returning,
     * independent of any caller transaction, so a retry repeats one whole short unit of work.
     */
    private final TransactionTemplate txTemplate;
    private final SpecialGroupConfig specialGroupConfig;

    // 重试参数
    private final int retryTimes = 5;
    /**
     * Five attempts in total, waiting 100, 150, 200 and 250 ms before the second to fifth.
     */
    private final long retryBackoffMs = 50L;

    public DirtyTaskRepo(DirtyTaskRepoMapper mapper,
                         PlatformTransactionManager txManager,
                         SpecialGroupConfig specialGroupConfig) {
        this.mapper = mapper;
        this.specialGroupConfig = specialGroupConfig;

        TransactionTemplate t = new TransactionTemplate(txManager);
        t.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        this.txTemplate = t;
    }

    public int releaseExpired() {
        // Passes null to the mapper and returns its count, repeating on deadlock or lock wait
        // timeout.
        return runWithRetry("releaseExpired", () ->
                txTemplate.execute(status -> mapper.releaseExpired(null))
        );
    }

    /** 短事务：claim + loadClaimedByToken；批量 UPDATE 的死锁用重试吃掉 */
    public List<DirtyTask> claimAndLoad(String owner, int leaseSeconds, int stableSeconds, int limit) {
        // The token ties the claim UPDATE to the later SELECT; owner, current millisecond and six
        // UUID characters keep successive claims apart.
        String token = owner + "-" + System.currentTimeMillis() + "-" + UUID.randomUUID().toString().substring(0, 6);

        Set<Long> gids = specialGroupConfig.getSpecialGroupIds();
        // With no special group ids configured, every call warns and claims nothing.
        if (gids == null || gids.isEmpty()) {
            log.warn("business.special-group-ids is empty, skip claiming tasks.");
            return Collections.emptyList();
        }

        // Group ids are narrowed from Long to Integer with intValue for the filtered claim query.
        final List<Integer> groupIds = (gids == null || gids.isEmpty())
                ? new ArrayList<Integer>()
                : gids.stream().map(Long::intValue).collect(Collectors.toList());

        Integer claimed = runWithRetry("claimWithToken", () ->
                txTemplate.execute(status ->
                        mapper.claimWithTokenFiltered(owner, leaseSeconds, stableSeconds, limit, token, groupIds)
                )
        );

        // A null or zero count returns an immutable empty list; otherwise the token's rows are
        // loaded outside the retry, after the claim transaction has committed, so they are
        // visible.
        if (claimed != null && claimed > 0) {
            return mapper.loadClaimedByToken(token);
        }
        return Collections.emptyList();
    }

    public void finalizeSuccess(String owner, DirtyTask task) {
        // The lock, revision check and final update are retried together, so a deadlock rolls back
        // the whole attempt before it repeats.
        runWithRetry("finalizeSuccess", () -> {
            txTemplate.execute(status -> {
                finalizeSuccessTx(task);
                return null;
            });
            return null;
        });
    }

    public void finalizeFail(String owner, DirtyTask task, String err) {
        // Null becomes "unknown" and longer messages keep their first 500 characters; this is done
        // once before retrying, so every attempt writes the same text.
        final String safeErr = (err == null ? "unknown" : err.substring(0, Math.min(err.length(), 500)));
        runWithRetry("finalizeFail", () -> {
            txTemplate.execute(status -> {
                finalizeFailTx(task, safeErr);
                return null;
            });
            return null;
        });
    }

    public int markDirty(int groupId, int depId, String mac, int tagId, int tagType, int biz, Date day, int priority) {
        // Returns the mapper's count from a fresh transaction, repeating on deadlock or lock wait
        // timeout.
        return runWithRetry("markDirty", () ->
                txTemplate.execute(status ->
                        mapper.markDirty(groupId, depId, mac, tagId, tagType, biz, day, priority)
                )
        );
    }

    // ------------------------------------------------------------------------
    // 内部：在事务模板里执行（必须 locked）
    // ------------------------------------------------------------------------

    private void finalizeSuccessTx(DirtyTask task) {
        // Reloads the row by its seven-part key through lockOneForFinalize; null means no row
        // matched, and nothing is written.
        DirtyTask locked = mapper.lockOneForFinalize(
                task.getGroupId(), task.getDepId(), task.getMac(), task.getTagId(),
                task.getTagType(), task.getIsOnBusinessTime(), task.getDay()
        );
        if (locked == null) return;

        Long procRev = locked.getProcessingRevision();
        // A null on either side fails this check and is logged as a changed revision, unlike the
        // area repository, which returns silently on null.
        if (procRev == null || !procRev.equals(task.getProcessingRevision())) {
            log.warn("finalizeSuccess skip (processingRevision changed), key={}", taskKey(task));
            return;
        }

        // Example: processingRevision 12 with revision 13, or needRerun 1, sends the row back to
        // new for another pass; revision 12 with needRerun 0 marks it done.
        boolean changedDuringRun =
                (locked.getRevision() != null && locked.getRevision() > locked.getProcessingRevision())
                        || (locked.getNeedRerun() != null && locked.getNeedRerun() == 1);

        if (changedDuringRun) {
            mapper.finalizeBackToNew(
                    task.getGroupId(), task.getDepId(), task.getMac(), task.getTagId(),
                    task.getTagType(), task.getIsOnBusinessTime(), task.getDay()
            );
        } else {
            mapper.finalizeDone(
                    task.getGroupId(), task.getDepId(), task.getMac(), task.getTagId(),
                    task.getTagType(), task.getIsOnBusinessTime(), task.getDay()
            );
        }
    }

    private void finalizeFailTx(DirtyTask task, String err) {
        // Applies the same lookup and revision check as the success path, returning silently on a
        // mismatch. There is no rerun branch, so the failure is written whatever the revision or
        // needRerun values are.
        DirtyTask locked = mapper.lockOneForFinalize(
                task.getGroupId(), task.getDepId(), task.getMac(), task.getTagId(),
                task.getTagType(), task.getIsOnBusinessTime(), task.getDay()
        );
        if (locked == null) return;

        Long procRev = locked.getProcessingRevision();
        if (procRev == null || !procRev.equals(task.getProcessingRevision())) {
            return; // 防旧 worker 回写
        }

        mapper.finalizeFailed(
                task.getGroupId(), task.getDepId(), task.getMac(), task.getTagId(),
                task.getTagType(), task.getIsOnBusinessTime(), task.getDay(), err
        );
    }

    // ------------------------------------------------------------------------
    // 通用：死锁/锁等待超时重试
    // ------------------------------------------------------------------------

    /**
     * 对 MySQL 死锁(1213)/锁等待超时(1205) 进行短重试。
     * 仅重试 “可重复执行” 的方法；fn 内部必须是短事务且幂等。
     */
    private <T> T runWithRetry(String op, Supplier<T> fn) {
        Throwable last = null;
        // Non-retryable failures, and any failure on the fifth attempt, are rethrown at once:
        // unchecked ones unchanged, checked ones wrapped, and none of them logged here. Only
        // retryable failures on earlier attempts are logged, at warn level.
        for (int i = 0; i < retryTimes; i++) {
            try {
                if (i > 0) {
                    // Example: 50 ms times (index + 1) gives 100 ms before the second attempt up
                    // to 250 ms before the fifth, about 700 ms in all.
                    sleepQuiet(retryBackoffMs * (i + 1));
                }
                return fn.get();
            } catch (Throwable ex) {
                last = ex;
                if (!isDeadlockOrTimeout(ex) || i == retryTimes - 1) {
                    if (ex instanceof RuntimeException) throw (RuntimeException) ex;
                    throw new RuntimeException(ex);
                }
                log.warn("deadlock/timeout on {}, retry {}/{}: {}", op, i + 1, retryTimes, shortMsg(ex));
            }
        }
        throw new RuntimeException(last);
    }

    /**
     * Searches every cause for an SQLException carrying either code, then falls back to text in
     * the outermost message only.
     */
    private boolean isDeadlockOrTimeout(Throwable ex) {
        Throwable t = ex;
        while (t != null) {
            if (t instanceof SQLException) {
                SQLException se = (SQLException) t;
                int code = se.getErrorCode();
                if (code == 1213 || code == 1205) return true; // deadlock / lock wait timeout
            }
            t = t.getCause();
        }
        // String.valueOf maps a null message to "null", which contains none of the phrases.
        String msg = String.valueOf(ex.getMessage());
        return msg.contains("Deadlock") || msg.contains("deadlock") || msg.contains("Lock wait timeout");
    }

    private void sleepQuiet(long ms) {
        // Setting the interrupt flag again makes any later Thread.sleep throw at once, so the
        // remaining attempts proceed without waiting.
        try { Thread.sleep(ms); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); }
    }

    /**
     * Uses only the outermost message, cut to 200 characters, with line breaks turned into spaces
     * so the log entry stays on one line.
     */
    private String shortMsg(Throwable ex) {
        String m = String.valueOf(ex.getMessage());
        if (m.length() > 200) m = m.substring(0, 200);
        return m.replace("\n", " ").replace("\r", " ");
    }

    /**
     * Joins the seven lookup fields with '|' for log messages.
     */
    private String taskKey(DirtyTask t) {
        return t.getGroupId()+"|"+t.getDepId()+"|"+t.getMac()+"|"+t.getTagId()+"|"+t.getTagType()+"|"+t.getIsOnBusinessTime()+"|"+t.getDay();
    }
}
