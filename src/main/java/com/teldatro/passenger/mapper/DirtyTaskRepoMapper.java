/*
 * Gives MyBatis access to DirtyTask rows, each addressed by the seven-part key groupId, depId,
 * mac, tagId, tagType, biz and day. lockOneForFinalize, the three finalize methods, renewLease and
 * markDirty all take that key. Claims are read back by the value they were given: claim shares
 * owner with loadRunning, and claimWithToken and claimWithTokenFiltered share token with
 * loadClaimedByToken. For update-style statements, the int results are the row counts MyBatis
 * reports.
 */
package com.teldatro.passenger.mapper;

import com.teldatro.passenger.pojo.DirtyTask;

import java.time.LocalDate;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DirtyTaskRepoMapper {


    /**
     * The current time comes from the caller as a String, whereas releaseExpired in
     * DirtyDepDayTaskMapper takes no arguments.
     */
    int releaseExpired(@Param("now") String now);


    /**
     * Takes the same inputs as claimWithToken minus the token, so rows claimed here are read back
     * through owner via loadRunning.
     */
    int claim(@Param("owner") String owner,
              @Param("leaseSeconds") int leaseSeconds,
              @Param("stableSeconds") int stableSeconds,
              @Param("limit") int limit);


    /**
     * MyBatis returns an empty list, not null, when no row matches; limit is passed through to the
     * SQL untouched.
     */
    List<DirtyTask> loadRunning(@Param("owner") String owner,
                                @Param("limit") int limit);


    /**
     * Single-row result: null when no row matches, and TooManyResultsException from MyBatis when
     * the query returns more than one.
     */
    DirtyTask lockOneForFinalize(@Param("groupId") int groupId,
                                 @Param("depId") int depId,
                                 @Param("mac") String mac,
                                 @Param("tagId") int tagId,
                                 @Param("tagType") int tagType,
                                 @Param("biz") int biz,
                                 @Param("day") LocalDate day);

    int finalizeDone(@Param("groupId") int groupId,
                     @Param("depId") int depId,
                     @Param("mac") String mac,
                     @Param("tagId") int tagId,
                     @Param("tagType") int tagType,
                     @Param("biz") int biz,
                     @Param("day") LocalDate day);

    int finalizeBackToNew(@Param("groupId") int groupId,
                          @Param("depId") int depId,
                          @Param("mac") String mac,
                          @Param("tagId") int tagId,
                          @Param("tagType") int tagType,
                          @Param("biz") int biz,
                          @Param("day") LocalDate day);

    /**
     * Takes the same key as finalizeDone and finalizeBackToNew, plus err, a String passed to the
     * SQL.
     */
    int finalizeFailed(@Param("groupId") int groupId,
                       @Param("depId") int depId,
                       @Param("mac") String mac,
                       @Param("tagId") int tagId,
                       @Param("tagType") int tagType,
                       @Param("biz") int biz,
                       @Param("day") LocalDate day,
                       @Param("err") String err);


    /**
     * Besides the full key, takes owner and leaseSeconds, the same pair that the claim methods
     * receive.
     */
    int renewLease(@Param("owner") String owner,
                   @Param("leaseSeconds") int leaseSeconds,
                   @Param("groupId") int groupId,
                   @Param("depId") int depId,
                   @Param("mac") String mac,
                   @Param("tagId") int tagId,
                   @Param("tagType") int tagType,
                   @Param("biz") int biz,
                   @Param("day") LocalDate day);



    int claimWithToken(@Param("owner") String owner,
                       @Param("leaseSeconds") int leaseSeconds,
                       @Param("stableSeconds") int stableSeconds,
                       @Param("limit") int limit,
                       @Param("token") String token);

    List<DirtyTask> loadClaimedByToken(@Param("token") String token);

    /**
     * Here day is a java.sql.Date while the other keyed methods take LocalDate; priority is an
     * input no other method in this interface has.
     */
    int markDirty(@Param("groupId") int groupId,
                  @Param("depId") int depId,
                  @Param("mac") String mac,
                  @Param("tagId") int tagId,
                  @Param("tagType") int tagType,
                  @Param("biz") int biz,
                  @Param("day") java.sql.Date day,
                  @Param("priority") int priority);

    /**
     * Takes the same inputs as claimWithToken plus enterpriseIds, a list bound under that name for
     * the SQL.
     */
    int claimWithTokenFiltered(@Param("owner") String owner,
                               @Param("leaseSeconds") int leaseSeconds,
                               @Param("stableSeconds") int stableSeconds,
                               @Param("limit") int limit,
                               @Param("token") String token,
                               @Param("enterpriseIds") List<Integer> enterpriseIds);


}
