/*
 * Gives DwellTimeHourlyModel rows BaseMapper's CRUD, plus four reads that each take one QueryParam
 * bound as param. They return DwellTimeData, either as a single total or as lists grouped by time
 * type, dep id, or both.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.common.QueryParam;
import com.teldatro.passenger.dwell.valueobject.DwellTimeData;
import com.teldatro.passenger.model.DwellTimeHourlyModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DwellTimeHourlyMapper extends BaseMapper<DwellTimeHourlyModel> {
    /**
     * Single result: null when nothing matches, and an exception from MyBatis if several rows come
     * back.
     */
    DwellTimeData getSumDwellTimeData(@Param("param") QueryParam queryParam);

    List<DwellTimeData> listDwellTimeDataGroupByTimeType(@Param("param") QueryParam queryParam);

    List<DwellTimeData> listDwellTimeDataGroupByDepId(@Param("param") QueryParam queryParam);

    List<DwellTimeData> listDwellTimeDataGroupByDepIdAndTimeType(@Param("param") QueryParam queryParam);
}
