/*
 * Gives tests a JdbcTemplate over the data source behind the ClickHouse session factory, and a
 * delete that blocks until ClickHouse has applied it. delete issues ALTER TABLE ... DELETE and
 * then calls awaitMutations. awaitMutations polls system.mutations every 100 ms for unfinished
 * mutations on that table in the current database. It throws once 60 s have passed.
 */
package com.teldatro.passenger.ck;

import java.time.Duration;
import java.time.Instant;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * ClickHouse access for tests: a JdbcTemplate on the data source of ckSqlSessionFactory, and deletes
 * (mutations, which ClickHouse runs in the background) that wait until they are done.
 */
public final class CkTables {

    private CkTables() {
    }

    public static JdbcTemplate jdbc(SqlSessionFactory ckSqlSessionFactory) {
        return new JdbcTemplate(ckSqlSessionFactory.getConfiguration().getEnvironment().getDataSource());
    }

    public static void delete(JdbcTemplate ck, String table, String where, Object... args) {
        ck.update("ALTER TABLE " + table + " DELETE WHERE " + where, args);
        awaitMutations(ck, table);
    }

    public static void awaitMutations(JdbcTemplate ck, String table) {
        Instant until = Instant.now().plus(Duration.ofSeconds(60));
        // The loop stops as soon as the count of unfinished mutations is zero, so a table with no
        // pending mutation returns immediately.
        while (ck.queryForObject("SELECT count() FROM system.mutations WHERE database = currentDatabase()"
                + " AND table = ? AND is_done = 0", Integer.class, table) > 0) {
            if (Instant.now().isAfter(until)) {
                throw new IllegalStateException("mutation on " + table + " not done");
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // After an interrupt the flag is set again and the method returns without waiting
                // further, so the mutation may still be running when the caller proceeds.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
