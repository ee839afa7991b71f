/*
 * Takes store-day tasks through the same claim, load and finalize cycle, without retries, and with
 * claim and release issued as plain mapper calls. A worker claims rows under a random token, loads
 * them by that token, and later finalizes each one. The finalize methods run under Spring's
 * @Transactional, so the row lookup and the final update share one transaction when called through
 * the Spring proxy. A row whose processingRevision no longer matches the worker's copy is left
 * untouched.
 */
package com.teldatro.passenger.repository.impl;

import com.teldatro.passenger.mapper.DirtyDepDayTaskMapper;
import com.teldatro.passenger.pojo.DirtyDepDayTask;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/** 门店天级任务仓库：finalize 在事务内执行 */
@Repository
public class DirtyDepDayRepo {

    private static final Logger log = LoggerFactory.getLogger(DirtyDepDayRepo.class);
    private final DirtyDepDayTaskMapper mapper;

    public DirtyDepDayRepo(DirtyDepDayTaskMapper mapper) {
        this.mapper = mapper;
    }

    /**
     * No retry and no explicit transaction here, so a deadlock propagates straight to the caller.
     */
    public int releaseExpired() {
        return mapper.releaseExpired();
    }

    public List<DirtyDepDayTask> claimAndLoad(String owner, int leaseSeconds, int stableSeconds, int limit) {
        // A random UUID without dashes, 32 hex characters, links the claim UPDATE to the load that
        // follows.
        final String token = UUID.randomUUID().toString().replace("-", "");
        int n = mapper.claimWithToken(owner, leaseSeconds, stableSeconds, limit, token);
        // A zero or negative count skips the load and returns an immutable empty list.
        if (n <= 0) return Collections.emptyList();
        return mapper.loadClaimedByToken(token);
    }

    @Transactional
    public void finalizeSuccess(DirtyDepDayTask task) {
        DirtyDepDayTask locked = mapper.lockOneForFinalize(
                task.getEnterpriseId(), task.getDepId(), task.getDay()
        );
        if (locked == null) return;

        Long procRev = locked.getProcessingRevision();
        if (procRev == null || task.getProcessingRevision() == null) {
            return;
        }
        if (!procRev.equals(task.getProcessingRevision())) {
            log.warn("dep-day finalize skip (processingRevision changed), key={}|{}|{}",
                    task.getEnterpriseId(), task.getDepId(), task.getDay());
            return;
        }

        // procRev was checked non-null above, so unboxing it is safe. Example: processingRevision
        // 3 with revision 4, or needRerun 1, returns the row to new; revision 3 with needRerun 0
        // marks it done.
        boolean changedDuringRun =
                (locked.getRevision() != null && locked.getRevision() > locked.getProcessingRevision()) ||
                        (locked.getNeedRerun() != null && locked.getNeedRerun() == 1);

        if (changedDuringRun) {
            mapper.finalizeBackToNew(task.getEnterpriseId(), task.getDepId(), task.getDay());
        } else {
            mapper.finalizeDone(task.getEnterpriseId(), task.getDepId(), task.getDay());
        }
    }

    @Transactional
    public void finalizeFail(DirtyDepDayTask task, String err) {
        DirtyDepDayTask locked = mapper.lockOneForFinalize(
                task.getEnterpriseId(), task.getDepId(), task.getDay()
        );
        if (locked == null) return;

        Long procRev = locked.getProcessingRevision();
        if (procRev == null || task.getProcessingRevision() == null) {
            return;
        }
        if (!procRev.equals(task.getProcessingRevision())) {
            return;
        }

        // Null becomes "unknown" and longer messages keep their first 500 characters; this happens
        // inside the transaction, after the revision checks.
        String e = (err == null ? "unknown" : err);
        if (e.length() > 500) e = e.substring(0, 500);

        mapper.finalizeFailed(task.getEnterpriseId(), task.getDepId(), task.getDay(), e);
    }
}
