/*
 * Declares one query that returns department people records matched by a formatted time string.
 */
package com.teldatro.passenger.occupancy.entity;

import java.util.List;

public interface ProvinceDepPeopleDataRepository {
    /**
     * 获取当前集合数据
     */
    List<ProvinceDepPeopleData> listByNowFormatTime(String nowFormatTime);
}
