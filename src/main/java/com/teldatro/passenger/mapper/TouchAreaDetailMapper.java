/*
 * Reads touch-area stay-time details for a set of departments as TouchAreaTimeDetailVo rows. This
 * sits alongside the generic BaseMapper CRUD for TouchAreaDetailModel.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.TouchAreaDetailModel;
import com.teldatro.passenger.pojo.vo.TouchAreaTimeDetailVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description 触摸区域停留时长Mapper
 */
public interface TouchAreaDetailMapper extends BaseMapper<TouchAreaDetailModel> {

    List<TouchAreaTimeDetailVo> getTouchAreaDetails(@Param("depIds") List<Integer> depIds,
                                                    @Param("startTime") String startTime,
                                                    @Param("endTime") String endTime,
                                                    @Param("timeType") Integer timeType,
                                                    @Param("startHour") Integer startHour,
                                                    @Param("endHour") Integer endHour,
                                                    @Param("isOnBusinessTime") Integer isOnBusinessTime,
                                                    @Param("isStartDayTheWeekSunday") Boolean isStartDayTheWeekSunday);


}
