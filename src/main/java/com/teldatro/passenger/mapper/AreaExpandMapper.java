/*
 * Statements for a named, leased scan cursor over dirty keys. claimCursor and releaseCursor take
 * the cursor for an owner and give it back. lockCursorForUpdate reads the cursor row,
 * scanDirtyKeysAfter reads up to limit keys after that row, and advanceCursor stores the last key
 * read. The two batch statements write DirtyAreaDayPo rows.
 */
package com.teldatro.passenger.mapper;

import com.teldatro.passenger.pojo.AreaExpandCursorRow;
import com.teldatro.passenger.pojo.DirtyAreaDayPo;
import com.teldatro.passenger.pojo.DirtyKeyRow;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AreaExpandMapper {

    int claimCursor(@Param("cursorName") String cursorName,
                    @Param("owner") String owner,
                    @Param("leaseSeconds") int leaseSeconds);

    int releaseCursor(@Param("cursorName") String cursorName, @Param("owner") String owner);

    AreaExpandCursorRow lockCursorForUpdate(@Param("cursorName") String cursorName);

    /**
     * The whole cursor row is passed as c, so the SQL reads its fields as c's properties.
     */
    List<DirtyKeyRow> scanDirtyKeysAfter(@Param("c") AreaExpandCursorRow c,
                                         @Param("limit") int limit);

    /**
     * The position has nine parts, and each is passed separately. lastDay is java.sql.Date while
     * lastUpdatedAt is java.util.Date.
     */
    int advanceCursor(@Param("cursorName") String cursorName,
                      @Param("lastUpdatedAt") Date lastUpdatedAt,
                      @Param("lastRevision") long lastRevision,
                      @Param("lastGroupId") int lastGroupId,
                      @Param("lastDepId") int lastDepId,
                      @Param("lastMac") String lastMac,
                      @Param("lastTagId") int lastTagId,
                      @Param("lastTagType") int lastTagType,
                      @Param("lastBiz") int lastBiz,
                      @Param("lastDay") java.sql.Date lastDay);

    int batchInsertIgnoreArea(@Param("list") List<DirtyAreaDayPo> list);

    int batchMarkDirtyUpdateArea(@Param("list") List<DirtyAreaDayPo> list);
}
