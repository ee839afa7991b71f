/*
 * Declares batchInsert for lists of StayTimeDailyAggModel, returning the inserted row count,
 * beside the BaseMapper's generic CRUD.
 */
package com.teldatro.passenger.ck.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.ck.model.StayTimeDailyAggModel;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface StayTimeDailyAggMapper extends BaseMapper<StayTimeDailyAggModel> {

    /**
     * 批量插入停留时间日聚合数据
     *
     * @param list 停留时间日聚合数据列表
     * @return 插入成功的记录数
     */
    int batchInsert(List<StayTimeDailyAggModel> list);

}
