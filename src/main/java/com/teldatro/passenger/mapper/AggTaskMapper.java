/*
 * MyBatis @Mapper for aggregation tasks keyed by enterprise, department, tag, MAC and hour start.
 * All three statements take these same five values plus the current time as now, supplied by the
 * caller.
 */
package com.teldatro.passenger.mapper;

import java.time.LocalDateTime;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AggTaskMapper {

    /**
     * Takes primitive ints, so passing a null Integer throws on unboxing at the call site.
     * insertTask and updateTaskStatus take Integer instead.
     */
    void upsert(@Param("enterpriseId") int enterpriseId,
                @Param("depId") int depId,
                @Param("tagId") int tagId,
                @Param("mac") String mac,
                @Param("hourStart") LocalDateTime hourStart,
                @Param("now") LocalDateTime now);

    /**
     * Like updateTaskStatus, this returns the affected-row count MyBatis reports for the
     * statement.
     */
    int insertTask(@Param("enterpriseId") Integer enterpriseId,
                   @Param("depId") Integer depId,
                   @Param("tagId") Integer tagId,
                   @Param("mac") String mac,
                   @Param("hourStart") LocalDateTime hourStart,
                   @Param("now") LocalDateTime now);

    int updateTaskStatus(@Param("enterpriseId") Integer enterpriseId,
                         @Param("depId") Integer depId,
                         @Param("tagId") Integer tagId,
                         @Param("mac") String mac,
                         @Param("hourStart") LocalDateTime hourStart,
                         @Param("now") LocalDateTime now);
}
