/*
 * Runs MyBatis queries that return per-face and per-hour aggregate rows for one key and a start to
 * end Date window, with all SQL held outside this interface. Seven of the nine methods take the
 * key groupId, depId, mac, tagId and tagType, and five of those also take biz. Six methods add
 * dwellMs, a millisecond threshold held as a long. Two methods accept a faceIds list that limits
 * results to chosen faces. selectDistinctKeysForDay and selectFlowRows stand apart, using
 * enterprise or entrance filters instead of the key.
 */
package com.teldatro.passenger.mapper;

import com.teldatro.passenger.pojo.FaceDayBaseAggRow;
import com.teldatro.passenger.pojo.FaceDwellDetailRow;
import com.teldatro.passenger.pojo.FaceDwellRecordRow;
import com.teldatro.passenger.pojo.FaceFirstDwellStayRow;
import com.teldatro.passenger.pojo.FaceHourAggRow;
import com.teldatro.passenger.pojo.FaceHourBehaviorAggRow;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Has no BaseMapper parent, so the nine declared queries are the only methods available on it.
 */
public interface PassengerFlowAggMapper {

    /**
     * Returns FaceDayBaseAggRow rows for the full key and window. dwellMs is a long, so a value
     * above 2,147,483,647 ms (about 24.8 days) still fits where an int would overflow.
     */
    List<FaceDayBaseAggRow> selectFaceDayBaseAgg(@Param("groupId") int groupId,
                                                 @Param("depId") int depId,
                                                 @Param("mac") String mac,
                                                 @Param("tagId") int tagId,
                                                 @Param("tagType") int tagType,
                                                 @Param("biz") int biz,
                                                 @Param("start") Date start,
                                                 @Param("end") Date end,
                                                 @Param("dwellMs") long dwellMs);

    /**
     * Takes the same nine inputs as selectFaceDayBaseAgg but returns FaceFirstDwellStayRow rows.
     */
    List<FaceFirstDwellStayRow> selectFirstDwellStayMs(@Param("groupId") int groupId,
                                                       @Param("depId") int depId,
                                                       @Param("mac") String mac,
                                                       @Param("tagId") int tagId,
                                                       @Param("tagType") int tagType,
                                                       @Param("biz") int biz,
                                                       @Param("start") Date start,
                                                       @Param("end") Date end,
                                                       @Param("dwellMs") long dwellMs);

    /**
     * The only keyed method with biz but no dwellMs, so no threshold is passed for its hourly
     * rows.
     */
    List<FaceHourAggRow> selectFaceHourAgg(@Param("groupId") int groupId,
                                           @Param("depId") int depId,
                                           @Param("mac") String mac,
                                           @Param("tagId") int tagId,
                                           @Param("tagType") int tagType,
                                           @Param("biz") int biz,
                                           @Param("start") Date start,
                                           @Param("end") Date end);

    /**
     * Takes the same inputs as selectFirstDwellStayMs plus faceIds, and returns the same
     * FaceFirstDwellStayRow type, so results of both calls can be handled alike.
     */
    List<FaceFirstDwellStayRow> selectDwellRecordsByFaceIds(@Param("groupId") int groupId,
                                                            @Param("depId") int depId,
                                                            @Param("mac") String mac,
                                                            @Param("tagId") int tagId,
                                                            @Param("tagType") int tagType,
                                                            @Param("biz") int biz,
                                                            @Param("start") Date start,
                                                            @Param("end") Date end,
                                                            @Param("dwellMs") long dwellMs,
                                                            @Param("faceIds") List<String> faceIds);

    /**
     * Keyed by enterpriseId and depId instead of groupId, with start and end still bounding the
     * window. FlowStatKeyRow is written with its full package because it is not imported.
     */
    List<com.teldatro.passenger.pojo.FlowStatKeyRow> selectDistinctKeysForDay(@Param("enterpriseId") int enterpriseId,
                                                                                @Param("depId") int depId,
                                                                                @Param("start") Date start,
                                                                                @Param("end") Date end);

    /**
     * Takes no biz, but adds six long millisecond values beside dwellMs: left and right bounds for
     * stroll, interest and purchase. Each bound is passed as a separate value for the SQL to
     * compare against.
     */
    List<FaceHourBehaviorAggRow> selectFaceHourBehaviorAgg(@Param("groupId") int groupId,
                                                           @Param("depId") int depId,
                                                           @Param("mac") String mac,
                                                           @Param("tagId") int tagId,
                                                           @Param("tagType") int tagType,
                                                           @Param("start") Date start,
                                                           @Param("end") Date end,
                                                           @Param("dwellMs") long dwellMs,
                                                           @Param("strollLeftMs") long strollLeftMs,
                                                           @Param("strollRightMs") long strollRightMs,
                                                           @Param("interestLeftMs") long interestLeftMs,
                                                           @Param("interestRightMs") long interestRightMs,
                                                           @Param("purchaseLeftMs") long purchaseLeftMs,
                                                           @Param("purchaseRightMs") long purchaseRightMs);

    /**
     * Takes the same nine inputs as selectFaceDayBaseAgg and returns FaceDwellRecordRow rows.
     */
    List<FaceDwellRecordRow> selectDwellRecordsForDay(@Param("groupId") int groupId,
                                                      @Param("depId") int depId,
                                                      @Param("mac") String mac,
                                                      @Param("tagId") int tagId,
                                                      @Param("tagType") int tagType,
                                                      @Param("biz") int biz,
                                                      @Param("start") Date start,
                                                      @Param("end") Date end,
                                                      @Param("dwellMs") long dwellMs);

    /**
     * Like selectDwellRecordsByFaceIds but without biz, and it returns FaceDwellDetailRow rows
     * instead.
     */
    List<FaceDwellDetailRow> selectDwellDetailsByFaceIds(@Param("groupId") int groupId,
                                                         @Param("depId") int depId,
                                                         @Param("mac") String mac,
                                                         @Param("tagId") int tagId,
                                                         @Param("tagType") int tagType,
                                                         @Param("start") Date start,
                                                         @Param("end") Date end,
                                                         @Param("dwellMs") long dwellMs,
                                                         @Param("faceIds") List<String> faceIds);

    /**
     * Uses boxed Integer parameters, so depId and biz can be null, unlike the int keys of the
     * other methods. entrances is a list of EntrancePair, and productTagIds is a list of Integer
     * ids, each bound under its own name.
     */
    List<com.teldatro.passenger.pojo.PfRow> selectFlowRows(@Param("depId") java.lang.Integer depId,
                                                             @Param("stime") java.util.Date stime,
                                                             @Param("etime") java.util.Date etime,
                                                             @Param("biz") java.lang.Integer biz,
    @Param("entrances") java.util.List<com.teldatro.passenger.pojo.EntrancePair> entrances,
    @Param("productTagIds") java.util.List<java.lang.Integer> productTagIds
    );


}
