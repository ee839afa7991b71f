/*
 * Declares one batch insert of ComposeBehaviorHourlyRow lists, the same row type that
 * ComposeBehaviorHourlyCkMapper.insertBatch takes.
 */
package com.teldatro.passenger.ck.mapper;

import com.teldatro.passenger.ck.dto.ComposeBehaviorHourlyRow;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ComposeCkMapper {
    int insertComposeBehaviorHourly(@Param("list") List<ComposeBehaviorHourlyRow> rows);
}
