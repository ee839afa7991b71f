/*
 * MyBatis-Plus mapper for ActionModel. It adds listActions, which has no SQL annotation, so its
 * statement is bound by name elsewhere, and each @Param name is the placeholder that statement
 * reads.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.ActionModel;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface ActionMapper extends BaseMapper<ActionModel> {

    /**
     * Every argument is an object type, so any of them may be null. How null, timeType, startHour
     * and endHour are handled is decided by the SQL.
     */
    List<ActionModel> listActions(@Param("depIds") List<Integer> depIds,
                                  @Param("startTime") Date startTime,
                                  @Param("endTime") Date endTime,
                                  @Param("timeType") Integer timeType,
                                  @Param("startHour") Integer startHour,
                                  @Param("endHour") Integer endHour);

}
