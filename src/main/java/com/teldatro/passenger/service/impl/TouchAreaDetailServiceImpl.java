/*
 * Reads touch-area detail rows for a set of departments within a time window. The filtering by
 * dates, time type, hours, business time and week start happens in the mapper's query, not here.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.TouchAreaDetailMapper;
import com.teldatro.passenger.model.TouchAreaDetailModel;
import com.teldatro.passenger.pojo.vo.TouchAreaTimeDetailVo;
import com.teldatro.passenger.service.TouchAreaDetailService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 触摸区域明细表(TouchAreaDetail)表接口实现类
 * </p>
 */
@Service
public class TouchAreaDetailServiceImpl extends ServiceImpl<TouchAreaDetailMapper, TouchAreaDetailModel> implements TouchAreaDetailService {

    @Resource
    private TouchAreaDetailMapper touchAreaDetailMapper;

    @Override
    public List<TouchAreaTimeDetailVo> getTouchAreaDetails(List<Integer> depIds, String startTime, String endTime, Integer timeType, Integer startHour, Integer endHour, Integer isOnBusinessTime, Boolean isStartDayTheWeekSunday) {
        List<TouchAreaTimeDetailVo> result = new ArrayList<>();

        // An empty or null department list returns an empty list without calling the mapper. Every
        // other argument, null or not, is passed to the mapper unchanged.
        if (CollectionUtils.isEmpty(depIds)) {
            return result;
        }

        result = touchAreaDetailMapper.getTouchAreaDetails(depIds, startTime, endTime, timeType, startHour, endHour, isOnBusinessTime, isStartDayTheWeekSunday);
        return result;
    }
}
