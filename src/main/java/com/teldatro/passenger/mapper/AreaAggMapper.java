/*
 * MyBatis mapper with one query that returns PfEventRow rows for a group and department between
 * start and end, filtered by the given MAC list and tag id list.
 */
package com.teldatro.passenger.mapper;

import com.teldatro.passenger.pojo.PfEventRow;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AreaAggMapper {
    List<PfEventRow> selectComposeEventsForDay(@Param("groupId")int groupId,
                                               @Param("depId")int depId,
                                               @Param("start")Date start,
                                               @Param("end")Date end,
                                               @Param("macs")List<String> macs,
                                               @Param("tagIds")List<Integer> tagIds);
}
