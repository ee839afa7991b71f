/*
 * MyBatis-Plus mapper for A2FlowCk rows: it inherits BaseMapper's generic CRUD and adds a batch
 * insert whose list is bound under the name "list".
 */
package com.teldatro.passenger.ck.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.ck.model.A2FlowCk;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 客流明细表 Mapper 接口
 * </p>
 */
@Mapper
public interface A2FlowCkMapper extends BaseMapper<A2FlowCk> {

    int batchInsert(@Param("list") List<A2FlowCk> list);

}
