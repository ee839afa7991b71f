/*
 * Defines a MyBatis interface marked with @Mapper that writes DirtyKeyPo lists in three batch
 * forms, each bound as list for the mapped SQL. It does not inherit BaseMapper, so no generic CRUD
 * is available on it.
 */
package com.teldatro.passenger.mapper;

import com.teldatro.passenger.pojo.DirtyKeyPo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface FlowStatDirtyKeyMapper {
    int batchUpsert(@Param("list") List<DirtyKeyPo> list);

    /**
     * INSERT IGNORE only; existing rows are left untouched.
     */
    int batchInsertIgnore(@Param("list") List<DirtyKeyPo> list);

    int batchMarkDirtyUpdate(@Param("list") List<DirtyKeyPo> list);
}
