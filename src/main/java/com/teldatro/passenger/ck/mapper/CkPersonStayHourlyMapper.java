/*
 * Declares one batch insert of PersonStayHourlyRow rows, bound under the name "list".
 */
package com.teldatro.passenger.ck.mapper;

import com.teldatro.passenger.ck.model.PersonStayHourlyRow;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CkPersonStayHourlyMapper {
    int batchInsert(@Param("list") List<PersonStayHourlyRow> rows);
}
