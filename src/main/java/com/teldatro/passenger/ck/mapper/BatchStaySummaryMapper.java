/*
 * Queries stay-time statistics: average stay trends, stay-length bucket distributions, a bucket
 * dimension list and age-band breakdowns, either summarised or split by depId and time. Most
 * queries come in pairs whose second member has the same signature and a New suffix, so a caller
 * can switch between them without changing its arguments. Map-returning methods give rows keyed by
 * column label, so their keys follow the aliases in the mapped SQL.
 */
package com.teldatro.passenger.ck.mapper;

import com.teldatro.passenger.ck.dto.AvgStayPoint;
import com.teldatro.passenger.ck.dto.BatchPassengerFlowDto;
import com.teldatro.passenger.ck.dto.QueryParam;
import com.teldatro.passenger.ck.dto.StayBucketStat;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface BatchStaySummaryMapper {

    /**
     * The QueryParam is bound as "p", unlike the depId-level methods, which bind a
     * BatchPassengerFlowDto as "dto".
     */
    List<AvgStayPoint> selectAvgTrend(@Param("p") QueryParam p);
    List<AvgStayPoint> selectAvgTrendNew(@Param("p") QueryParam p);

    List<StayBucketStat> selectStayDistribution(@Param("p") QueryParam p);
    List<StayBucketStat> selectStayDistributionNew(@Param("p") QueryParam p);

    /**
     * timeGroupExpr is a String parameter alongside the dto, enterpriseId and depIds filters, so
     * the time grouping is chosen per call rather than fixed by the method.
     */
    List<Map<String, Object>> selectAvgTrendByDep(
            @Param("dto") BatchPassengerFlowDto dto,
            @Param("enterpriseId") Integer enterpriseId,
            @Param("depIds") List<Integer> depIds,
            @Param("timeGroupExpr") String timeGroupExpr
    );

    List<Map<String, Object>> selectAvgTrendByDepNew(
            @Param("dto") BatchPassengerFlowDto dto,
            @Param("enterpriseId") Integer enterpriseId,
            @Param("depIds") List<Integer> depIds,
            @Param("timeGroupExpr") String timeGroupExpr
    );

    List<Map<String, Object>> selectStayDistributionByDep(
            @Param("dto") BatchPassengerFlowDto dto,
            @Param("enterpriseId") Integer enterpriseId,
            @Param("depIds") List<Integer> depIds
    );

    List<Map<String, Object>> selectStayDistributionByDepNew(
            @Param("dto") BatchPassengerFlowDto dto,
            @Param("enterpriseId") Integer enterpriseId,
            @Param("depIds") List<Integer> depIds
    );

    List<Map<String, Object>> selectBucketDim(
            @Param("enterpriseId") Integer enterpriseId
    );

    /**
     * Returns one row as a map; more than one row raises TooManyResultsException, and no row gives
     * null.
     */
    Map<String, Object> selectAvgStayWithMom(
            @Param("dto") BatchPassengerFlowDto dto,
            @Param("enterpriseId") Integer enterpriseId,
            @Param("depIds") List<Integer> depIds
    );

    List<Map<String, Object>> selectAgeBandBySizeByDep(
            @Param("enterpriseId") Integer enterpriseId,
            @Param("depIds") List<Integer> depIds,
            @Param("dto") BatchPassengerFlowDto dto
    );

    List<Map<String, Object>> selectAgeBandBySizeByDepNew(
            @Param("enterpriseId") Integer enterpriseId,
            @Param("depIds") List<Integer> depIds,
            @Param("dto") BatchPassengerFlowDto dto
    );

    List<Map<String, Object>> selectAgeBandBySizeSummary(
            @Param("enterpriseId") Integer enterpriseId,
            @Param("depIds") List<Integer> depIds,
            @Param("dto") BatchPassengerFlowDto dto
    );

    List<Map<String, Object>> selectAgeBandBySizeSummaryNew(
            @Param("enterpriseId") Integer enterpriseId,
            @Param("depIds") List<Integer> depIds,
            @Param("dto") BatchPassengerFlowDto dto
    );

    /**
     * Each result row's single column becomes one String in the list.
     */
    List<String> selectAllAgeBandNames(
            @Param("enterpriseId") Integer enterpriseId
    );

    /**
     * Adds a weekMode Integer to the age-band split by depId and time; because it is boxed, it may
     * be passed as null.
     */
    List<Map<String, Object>> selectAgeBandBySizeByDepAndTime(
            @Param("enterpriseId") Integer enterpriseId,
            @Param("depIds") List<Integer> depIds,
            @Param("dto") BatchPassengerFlowDto dto,
            @Param("weekMode") Integer weekMode
    );

    List<Map<String, Object>> selectAgeBandBySizeByDepAndTimeNew(
            @Param("enterpriseId") Integer enterpriseId,
            @Param("depIds") List<Integer> depIds,
            @Param("dto") BatchPassengerFlowDto dto,
            @Param("weekMode") Integer weekMode
    );
}
