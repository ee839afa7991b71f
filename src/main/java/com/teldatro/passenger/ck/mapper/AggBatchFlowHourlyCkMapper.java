/*
 * Aggregate queries over batch passenger flow, in three result families: flow totals, group detail
 * and relation detail. Each family has a whole-range method plus lists split by depId and by depId
 * with time type. Flow totals can also be split by time type alone.
 */
package com.teldatro.passenger.ck.mapper;

import com.teldatro.passenger.ck.model.BatchGroupDetailCkVo;
import com.teldatro.passenger.ck.model.BatchPassengerFlowPojo;
import com.teldatro.passenger.ck.model.BatchRelationDetailCkVo;
import com.teldatro.passenger.pojo.dto.PassengerParamTimeDto;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AggBatchFlowHourlyCkMapper {

    /**
     * Every method binds its PassengerParamTimeDto as "param", so the mapped SQL reaches its
     * fields as param.x.
     */
    List<BatchPassengerFlowPojo> listBatchFlowGroupByTimeType(@Param("param") PassengerParamTimeDto param);
    List<BatchPassengerFlowPojo> listBatchFlowGroupByDepId(@Param("param") PassengerParamTimeDto paramDto);
    List<BatchPassengerFlowPojo> listBatchFlowGroupByDepIdAndTimeType(@Param("param") PassengerParamTimeDto paramDto);

    /**
     * A single-object return makes MyBatis raise TooManyResultsException if the query yields more
     * than one row, and return null if it yields none.
     */
    BatchPassengerFlowPojo getSumBatchFlow(@Param("param") PassengerParamTimeDto paramTimeDto);
    List<BatchGroupDetailCkVo> getSumGroupBatchFlow(@Param("param") PassengerParamTimeDto paramTimeDto);
    List<BatchGroupDetailCkVo> listGroupBatchFlowByDepId(@Param("param") PassengerParamTimeDto paramDto);
    List<BatchGroupDetailCkVo> listGroupBatchFlowByDepIdAndTimeType(@Param("param") PassengerParamTimeDto paramDto);

    BatchRelationDetailCkVo getSumBatchRelationFlow(@Param("param") PassengerParamTimeDto paramTimeDto);
    List<BatchRelationDetailCkVo> listBatchRelationFlowByDepId(@Param("param") PassengerParamTimeDto paramDto);
    List<BatchRelationDetailCkVo> listBatchRelationFlowByDepIdAndTimeType(@Param("param") PassengerParamTimeDto paramDto);
}
