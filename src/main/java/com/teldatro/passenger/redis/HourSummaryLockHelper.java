/*
 * Runs a task under a named lock held in the JetCache cache "hourSummary". The lock name is built
 * from a mac, a date string, a tag id and a product id. Callers choose between a blocking call
 * that retries until the lock is taken and the task has run, and a single attempt that reports
 * whether it ran. Each lock is requested with a 100-second lease.
 */
package com.teldatro.passenger.redis;

import com.alicp.jetcache.Cache;
import com.alicp.jetcache.anno.CreateCache;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class HourSummaryLockHelper {
    private static final Logger log = LoggerFactory.getLogger(HourSummaryLockHelper.class);

    /**
     * The cache only holds lock entries; expire is in seconds, JetCache's default unit.
     */
    @CreateCache(name = "hourSummary", expire = 100)
    private Cache<String, String> cache;

    /**
     * Blocks the calling thread until the task has run under the lock, so callers for the same key
     * run one at a time; there is no upper bound on the wait.
     */
    public void tryLockAndRun(String mac, String dateStr, Integer tagId, Integer productId, Runnable runnable) {
        String key = getKey(mac, dateStr, tagId, productId);
        boolean getLock = this.cache.tryLockAndRun(key, 100L, TimeUnit.SECONDS, () -> {
            log.info("我{}在{}获取到锁{}了", new Object[]{Thread.currentThread().getName(), System.currentTimeMillis(), key});
            runnable.run();
        });

        // 未拿到锁时每隔20ms重试，直到拿到锁并执行
        for(int n = 1; !getLock; ++n) {
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                log.error(e.getMessage(), e);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }

            log.info("我{}在{}锁{}获取重试了{}次", new Object[]{Thread.currentThread().getName(), System.currentTimeMillis(), key, n});
            getLock = this.cache.tryLockAndRun(key, 100L, TimeUnit.SECONDS, () -> {
                log.info("我{}在{}获取到锁{}了", new Object[]{Thread.currentThread().getName(), System.currentTimeMillis(), key});
                runnable.run();
            });
        }

    }

    /**
     * Makes one attempt only; when another holder has the key it returns false at once and the
     * runnable is not executed.
     */
    public boolean tryLockOnceAndRun(String mac, String dateStr, Integer tagId, Integer productId, Runnable runnable) {
        String key = getKey(mac, dateStr, tagId, productId);
        return this.cache.tryLockAndRun(key, 100L, TimeUnit.SECONDS, () -> {
            runnable.run();
        });
    }

    /**
     * The T and P markers keep the tag and product parts apart, and a null id becomes empty; for
     * example mac "m1", dateStr "d1", tagId 3 and productId null give "m1d1T3P".
     */
    private static String getKey(String mac, String dateStr, Integer tagId, Integer productId) {
        StringBuilder sb = new StringBuilder(mac);
        sb.append(dateStr).append("T").append(tagId != null ? tagId : "").append("P").append(productId != null ? productId : "");
        return sb.toString();
    }
}
