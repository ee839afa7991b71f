/*
 * MyBatis-Plus mapper for DepDictConfigModel plus two bulk updates. Each takes only a list of
 * department ids, so the values they write are set in their SQL, not passed in.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.DepDictConfigModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * Mapper 接口
 * </p>
 */
public interface DepDictConfigMapper extends BaseMapper<DepDictConfigModel> {

    void updateValidFlowStayTimeByDepIds(@Param("depIds") List<Integer> depIds);

    void updateWanderingByDepIds(@Param("depIds") List<Integer> depIds);
}
