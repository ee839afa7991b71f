/*
 * Declares one lookup that returns dress-type category details for a column chosen by name,
 * filtered by scope, time strings, demographics, level and pitch range, with a result limit.
 */
package com.teldatro.passenger.ck.service;

import com.teldatro.passenger.pojo.vo.DressTypeDetailVo;

import java.util.List;

public interface TelemetryCkService {
        List <DressTypeDetailVo> getTypeCategoriesByType(String columnName, Integer groupId, List<Integer> depIds, List<Integer> macList,
                                                     String startTimeDate, String endTimeDate,
                                                     Integer gender, Integer ageFrom, Integer ageTo, Integer level, Integer pitchMin, Integer pitchMax, Integer limitVal);
}
