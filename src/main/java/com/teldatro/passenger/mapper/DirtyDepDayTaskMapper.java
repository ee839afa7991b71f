/*
 * Gives MyBatis access to DirtyDepDayTask rows keyed by enterpriseId, depId and day, with the SQL
 * held outside this interface. claimWithToken and loadClaimedByToken share a token parameter.
 * lockOneForFinalize and the three finalize methods share the same key triple. The batch writers
 * take DirtyDepDayPo lists bound as list. MyBatis reports an int result as the affected-row count
 * for an insert, update or delete statement.
 */
package com.teldatro.passenger.mapper;

import com.teldatro.passenger.pojo.DirtyDepDayPo;
import com.teldatro.passenger.pojo.DirtyDepDayTask;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DirtyDepDayTaskMapper {

    int releaseExpired();

    int claimWithToken(@Param("owner") String owner,
                       @Param("leaseSeconds") int leaseSeconds,
                       @Param("stableSeconds") int stableSeconds,
                       @Param("limit") int limit,
                       @Param("token") String token);

    List<DirtyDepDayTask> loadClaimedByToken(@Param("token") String token);

    /**
     * Single-row result: MyBatis returns null when nothing matches and throws
     * TooManyResultsException when the query yields more than one row.
     */
    DirtyDepDayTask lockOneForFinalize(@Param("enterpriseId") int enterpriseId,
                                       @Param("depId") int depId,
                                       @Param("day") java.sql.Date day);

    int finalizeDone(@Param("enterpriseId") int enterpriseId,
                     @Param("depId") int depId,
                     @Param("day") java.sql.Date day);

    int finalizeBackToNew(@Param("enterpriseId") int enterpriseId,
                          @Param("depId") int depId,
                          @Param("day") java.sql.Date day);

    /**
     * Takes the same key as finalizeDone and finalizeBackToNew, plus err, a String handed to the
     * SQL.
     */
    int finalizeFailed(@Param("enterpriseId") int enterpriseId,
                       @Param("depId") int depId,
                       @Param("day") java.sql.Date day,
                       @Param("err") String err);

    int batchUpsert(@Param("list") List<DirtyDepDayPo> list);

    int batchUpdateExisting(@Param("list") List<DirtyDepDayPo> list);

    int batchInsertIgnore(@Param("list") List<DirtyDepDayPo> list);
}
