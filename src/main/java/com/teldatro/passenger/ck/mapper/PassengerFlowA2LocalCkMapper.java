package com.teldatro.passenger.ck.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.ck.model.PassengerFlowA2LocalCk;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * ClickHouse 本地表Mapper (CKMapper)
 *
 * <p>提供对ClickHouse本地表的操作方法，包括批量插入等操作</p>
 */
@Mapper
public interface PassengerFlowA2LocalCkMapper extends BaseMapper<PassengerFlowA2LocalCk> {

    /**
     * 批量插入客流A2数据（本地表）
     *
     * @param list 客流数据列表
     * @return 插入成功的记录数
     */
    int batchInsert(@Param("list") List<PassengerFlowA2LocalCk> list);
}
