/*
 * Queries over a table whose name is passed on each call, each filtered by a group, a department,
 * a tag id list, biz and a start/end range. selectComposeFaceHourAgg returns hourly per-customer
 * rows and also takes holdMs and three left/right bound pairs named stroll, interest and purchase.
 * The other queries return first-time rows: first enter time, first dwell time (which also takes
 * holdMs), and first time per tag. A caller can therefore pass one holdMs to both the hourly and
 * the first-dwell query.
 */
package com.teldatro.passenger.mapper;

import com.teldatro.passenger.pojo.ComposeFaceHourAggRow;
import com.teldatro.passenger.pojo.FaceFirstTimeRow;
import com.teldatro.passenger.pojo.FaceTagFirstTimeRow;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Each query receives the table name as a string argument rather than having it fixed in its SQL.
 */
public interface ComposeAggMapper {

    // 小时级多顾客聚合指标
    List<ComposeFaceHourAggRow> selectComposeFaceHourAgg(@Param("table") String table,
                                                         @Param("groupId") int groupId,
                                                         @Param("depId") int depId,
                                                         @Param("tagIds") List<Integer> tagIds,
                                                         @Param("biz") int biz,
                                                         @Param("start") Date start,
                                                         @Param("end") Date end,

                                                         @Param("holdMs") long holdMs,
                                                         @Param("strollL") long strollL, @Param("strollR") long strollR,
                                                         @Param("interestL") long interestL, @Param("interestR") long interestR,
                                                         @Param("purchaseL") long purchaseL, @Param("purchaseR") long purchaseR);

    // 多顾客首次指标：时间段内首次进入/停留
    List<FaceFirstTimeRow> selectFaceFirstEnterTime(@Param("table") String table,
                                                    @Param("groupId") int groupId,
                                                    @Param("depId") int depId,
                                                    @Param("tagIds") List<Integer> tagIds,
                                                    @Param("biz") int biz,
                                                    @Param("start") Date start,
                                                    @Param("end") Date end);

    /**
     * Takes the same filters as selectFaceFirstEnterTime plus holdMs, the one argument here whose
     * name marks milliseconds.
     */
    List<FaceFirstTimeRow> selectFaceFirstDwellTime(@Param("table") String table,
                                                    @Param("groupId") int groupId,
                                                    @Param("depId") int depId,
                                                    @Param("tagIds") List<Integer> tagIds,
                                                    @Param("biz") int biz,
                                                    @Param("start") Date start,
                                                    @Param("end") Date end,
                                                    @Param("holdMs") long holdMs);

    // 多标签多顾客基础：按标签的首次时间
    List<FaceTagFirstTimeRow> selectFaceTagFirstTime(@Param("table") String table,
                                                     @Param("groupId") int groupId,
                                                     @Param("depId") int depId,
                                                     @Param("tagIds") List<Integer> tagIds,
                                                     @Param("biz") int biz,
                                                     @Param("start") Date start,
                                                     @Param("end") Date end);
}
