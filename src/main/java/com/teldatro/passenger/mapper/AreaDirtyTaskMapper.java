/*
 * Statements for a lease-based queue of dirty area-day tasks. claimWithToken receives an owner,
 * lease and stable durations in seconds, a limit and a token. loadClaimedByToken then takes only
 * that token, so a caller gets its batch back by reusing it. Each task is addressed by groupId,
 * depId, composeId, biz and day in lockOneForFinalize and in the three finalize statements. The
 * int results are affected-row counts.
 */
package com.teldatro.passenger.mapper;

import com.teldatro.passenger.pojo.DirtyAreaDayTask;

import java.sql.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AreaDirtyTaskMapper {

    int releaseExpired();

    int claimWithToken(@Param("owner") String owner,
                       @Param("leaseSeconds") int leaseSeconds,
                       @Param("stableSeconds") int stableSeconds,
                       @Param("limit") int limit,
                       @Param("token") String token);

    List<DirtyAreaDayTask> loadClaimedByToken(@Param("token") String token);

    /**
     * day is java.sql.Date, so only a calendar date is bound, with no time of day. The same five
     * values must be passed to the finalize call that follows.
     */
    DirtyAreaDayTask lockOneForFinalize(@Param("groupId") int groupId,
                                        @Param("depId") int depId,
                                        @Param("composeId") int composeId,
                                        @Param("biz") int biz,
                                        @Param("day") java.sql.Date day);

    int finalizeDone(@Param("groupId") int groupId,
                     @Param("depId") int depId,
                     @Param("composeId") int composeId,
                     @Param("biz") int biz,
                     @Param("day") java.sql.Date day);

    int finalizeBackToNew(@Param("groupId") int groupId,
                          @Param("depId") int depId,
                          @Param("composeId") int composeId,
                          @Param("biz") int biz,
                          @Param("day") java.sql.Date day);

    /**
     * This is the only finalize statement that also takes an error text, err.
     */
    int finalizeFailed(@Param("groupId") int groupId,
                       @Param("depId") int depId,
                       @Param("composeId") int composeId,
                       @Param("biz") int biz,
                       @Param("day") java.sql.Date day,
                       @Param("err") String err);
}
