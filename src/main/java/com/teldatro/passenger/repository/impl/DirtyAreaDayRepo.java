/*
 * Moves area-day task rows through claim, load, finalize and lease release, running each database
 * write in its own REQUIRES_NEW transaction and repeating it when it fails on a deadlock or lock
 * wait timeout. A worker claims a batch under a fresh token and loads the rows stamped with it.
 * Later it calls finalizeSuccess or finalizeFail for each task. Both reload the row inside their
 * transaction and compare its processingRevision with the worker's copy, so a worker whose row has
 * moved on writes nothing.
 */
package com.teldatro.passenger.repository.impl;

import com.teldatro.passenger.mapper.AreaDirtyTaskMapper;
import com.teldatro.passenger.pojo.DirtyAreaDayTask;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionTemplate;

/** 区域天级任务：claim/finalize 独立短事务；死锁/锁等待超时重试。 */
@Repository
public class DirtyAreaDayRepo {

    private static final Logger log = LoggerFactory.getLogger(DirtyAreaDayRepo.class);

    private final AreaDirtyTaskMapper mapper;
    /**
     * Every execute suspends any caller transaction and commits or rolls back its own, so a retry
     * re-runs one whole short unit of work and a claim is committed before the load that follows
     * it.
     */
    private final TransactionTemplate txNew;

    // 重试参数
    private final int retryTimes = 5;
    /**
     * retryTimes counts attempts, not retries: at most five calls, waiting retryBackoffMs times
     * (attempt index + 1) before each call after the first.
     */
    private final long retryBackoffMs = 50L;

    /**
     * Propagation is the only template setting changed, so isolation and timeout stay at the
     * transaction manager's defaults.
     */
    public DirtyAreaDayRepo(AreaDirtyTaskMapper mapper, PlatformTransactionManager txManager) {
        this.mapper = mapper;
        TransactionTemplate t = new TransactionTemplate(txManager);
        t.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        this.txNew = t;
    }

    public int releaseExpired() {
        // Returns the mapper's count; an error that is not a deadlock or lock wait timeout is
        // logged and propagated on the first attempt.
        return runWithRetry("releaseExpired", () ->
                txNew.execute(s -> mapper.releaseExpired()));
    }

    public List<DirtyAreaDayTask> claimAndLoad(String owner, int leaseSeconds, int stableSeconds, int limit) {
        // The token joins the claim UPDATE to the follow-up SELECT; owner, current millisecond and
        // six UUID characters keep two claims by the same owner apart.
        String token = owner + "-" + System.currentTimeMillis() + "-" + UUID.randomUUID().toString().substring(0, 6);

        // Only the claim is retried; a null result from execute is treated like zero claimed rows.
        Integer claimed = runWithRetry("claimWithToken", () ->
                txNew.execute(s -> mapper.claimWithToken(owner, leaseSeconds, stableSeconds, limit, token))
        );

        if (claimed != null && claimed > 0) {
            // The load runs outside the retry and after the claim transaction has committed, so it
            // sees the rows just stamped with the token.
            return mapper.loadClaimedByToken(token);
        }
        // A null or zero count returns an immutable empty list, so callers cannot add to it.
        return Collections.emptyList();
    }

    /**
     * The lock, revision check and final update in finalizeSuccessTx are retried together, so a
     * deadlock rolls back the partial work before the next attempt.
     */
    public void finalizeSuccess(DirtyAreaDayTask task) {
        runWithRetry("finalizeSuccess", () -> {
            txNew.execute(s -> {
                finalizeSuccessTx(task);
                return null;
            });
            return null;
        });
    }

    public void finalizeFail(DirtyAreaDayTask task, String err) {
        // Truncation happens once, before the retry loop, so every attempt writes the same text:
        // null becomes "unknown", and a 1200-character message keeps its first 500 characters.
        final String safeErr = (err == null ? "unknown" : err.substring(0, Math.min(err.length(), 500)));
        runWithRetry("finalizeFail", () -> {
            txNew.execute(s -> {
                finalizeFailTx(task, safeErr);
                return null;
            });
            return null;
        });
    }

    // ------------------------------------------------------------------------
    // 内部：TX 内执行（必须在事务内 lock）
    // ------------------------------------------------------------------------

    private void finalizeSuccessTx(DirtyAreaDayTask task) {
        // Reloads the current row by its five-part key through lockOneForFinalize; a null result
        // means no row matched, and nothing is written.
        DirtyAreaDayTask locked = mapper.lockOneForFinalize(
                task.getGroupId(), task.getDepId(), task.getComposeId(),
                task.getIsOnBusinessTime(), task.getDay()
        );
        if (locked == null) return;

        Long procRev = locked.getProcessingRevision();
        // Both revisions must be present; if either is null, nothing is written and nothing is
        // logged, unlike the mismatch case below.
        if (procRev == null || task.getProcessingRevision() == null) {
            // 拿不到 processingRevision 时不落库
            return;
        }
        // A different processingRevision means the row has moved on since this worker loaded it,
        // so this worker's outcome is dropped with a warning.
        if (!procRev.equals(task.getProcessingRevision())) {
            log.warn("area finalizeSuccess skip (processingRevision changed) key={}", key(task));
            return;
        }

        // procRev is known non-null here, so the comparison can unbox it. Example:
        // processingRevision 7 with revision 8, or needRerun 1, sends the row back to new;
        // revision 7 with needRerun 0 marks it done.
        boolean changedDuringRun = (locked.getRevision() != null && locked.getRevision() > locked.getProcessingRevision())
                || (locked.getNeedRerun() != null && locked.getNeedRerun() == 1);

        if (changedDuringRun) {
            mapper.finalizeBackToNew(
                    task.getGroupId(), task.getDepId(), task.getComposeId(),
                    task.getIsOnBusinessTime(), task.getDay()
            );
        } else {
            mapper.finalizeDone(
                    task.getGroupId(), task.getDepId(), task.getComposeId(),
                    task.getIsOnBusinessTime(), task.getDay()
            );
        }
    }

    /**
     * Applies the same lookup and revision checks as the success path, then writes the already
     * truncated message. There is no rerun branch, so the failure is written whatever the revision
     * or needRerun values are.
     */
    private void finalizeFailTx(DirtyAreaDayTask task, String err) {
        DirtyAreaDayTask locked = mapper.lockOneForFinalize(
                task.getGroupId(), task.getDepId(), task.getComposeId(),
                task.getIsOnBusinessTime(), task.getDay()
        );
        if (locked == null) return;

        Long procRev = locked.getProcessingRevision();
        if (procRev == null || task.getProcessingRevision() == null) {
            return;
        }
        if (!procRev.equals(task.getProcessingRevision())) {
            return; // 防旧 worker 覆盖
        }

        mapper.finalizeFailed(
                task.getGroupId(), task.getDepId(), task.getComposeId(),
                task.getIsOnBusinessTime(), task.getDay(), err
        );
    }

    // ------------------------------------------------------------------------
    // 通用：死锁/锁等待超时重试
    // ------------------------------------------------------------------------

    private <T> T runWithRetry(String op, Supplier<T> fn) {
        Throwable last = null;
        // A success returns at once. A non-retryable failure, or any failure on the fifth attempt,
        // is logged at error level with the first SQLException's details and rethrown: unchecked
        // exceptions unchanged, others wrapped. Retryable failures on earlier attempts are logged
        // at warn level and the loop continues.
        for (int i = 0; i < retryTimes; i++) {
            try {
                if (i > 0) {
                    // With a 50 ms backoff, the waits are 100, 150, 200 and 250 ms before attempts
                    // two to five, about 700 ms at most in all.
                    sleepQuiet(retryBackoffMs * (i + 1));
                }
                return fn.get();
            } catch (Throwable ex) {
                last = ex;
                if (!isDeadlockOrTimeout(ex) || i == retryTimes - 1) {
                    // 统一 error 打点：sqlState/errorCode/message
                    SqlErr se = extractSqlErr(ex);
                    log.error("area-repo {} failed. sqlState={} code={} msg={}",
                            op, se.sqlState, se.errorCode, se.msg, ex);
                    if (ex instanceof RuntimeException) throw (RuntimeException) ex;
                    throw new RuntimeException(ex);
                }
                SqlErr se = extractSqlErr(ex);
                log.warn("area-repo {} deadlock/timeout retry {}/{} backoff={}ms sqlState={} code={} msg={}",
                        op, i + 1, retryTimes, retryBackoffMs * (i + 1), se.sqlState, se.errorCode, se.msg);
            }
        }
        throw new RuntimeException(last);
    }

    /**
     * Walks the whole cause chain for an SQLException carrying either code, since the driver
     * exception may sit several causes deep; only when none matches does it fall back to message
     * text.
     */
    private boolean isDeadlockOrTimeout(Throwable ex) {
        Throwable t = ex;
        while (t != null) {
            if (t instanceof SQLException) {
                SQLException se = (SQLException) t;
                int code = se.getErrorCode();
                // MySQL/InnoDB: 1213=Deadlock, 1205=Lock wait timeout
                if (code == 1213 || code == 1205) return true;
            }
            t = t.getCause();
        }
        // String.valueOf turns a null message into "null", so contains never sees null; only the
        // outermost message is searched, not those of its causes.
        String msg = String.valueOf(ex.getMessage());
        return msg.contains("Deadlock")
                || msg.contains("deadlock")
                || msg.contains("Lock wait timeout");
    }

    /**
     * Carries what runWithRetry logs; the -1 code stays when no SQLException is found in the
     * chain.
     */
    private static class SqlErr {
        String sqlState = "";
        int errorCode = -1;
        String msg = "";
    }

    /**
     * Takes the first SQLException found from the outermost exception inward; otherwise keeps the
     * defaults and uses the outermost message.
     */
    private SqlErr extractSqlErr(Throwable ex) {
        SqlErr out = new SqlErr();
        Throwable t = ex;
        while (t != null) {
            if (t instanceof SQLException) {
                SQLException s = (SQLException) t;
                // A null SQL state becomes "null" through String.valueOf.
                out.sqlState = String.valueOf(s.getSQLState());
                out.errorCode = s.getErrorCode();
                out.msg = shortMsg(s.getMessage());
                return out;
            }
            t = t.getCause();
        }
        out.msg = shortMsg(ex.getMessage());
        return out;
    }

    /**
     * An interrupt ends the wait early and sets the interrupt flag again, so any later
     * Thread.sleep in the same loop throws at once and the remaining attempts run with no delay.
     */
    private void sleepQuiet(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

    private String shortMsg(String m) {
        // Line breaks become spaces so each log entry stays on one line, then the text is cut to
        // 300 characters.
        String s = String.valueOf(m).replace("\n", " ").replace("\r", " ");
        return s.length() > 300 ? s.substring(0, 300) : s;
    }

    /**
     * Joins the five lookup fields with '|' for log messages.
     */
    private String key(DirtyAreaDayTask t) {
        return t.getGroupId() + "|" + t.getDepId() + "|" + t.getComposeId()
                + "|" + t.getIsOnBusinessTime() + "|" + t.getDay();
    }
}
