/*
 * Answers dwell-time queries for a QueryParam by choosing one of four aggregate mapper queries
 * from its groupBy value and collecting the rows into one list. It then fills in each row's
 * average dwell time from that row's summed dwell time and entry count before returning the list.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.common.QueryParam;
import com.teldatro.passenger.common.util.NumberUtils;
import com.teldatro.passenger.dwell.valueobject.DwellTimeData;
import com.teldatro.passenger.mapper.DwellTimeHourlyMapper;
import com.teldatro.passenger.model.DwellTimeHourlyModel;
import com.teldatro.passenger.service.DwellTimeHourlyService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DwellTimeHourlyServiceImpl extends ServiceImpl<DwellTimeHourlyMapper, DwellTimeHourlyModel>
        implements DwellTimeHourlyService {

    @Resource
    private DwellTimeHourlyMapper dwellTimeHourlyMapper;

    @Override
    public List<DwellTimeData> listDwellTimeData(QueryParam queryParam){
        List<DwellTimeData> res = new ArrayList<>();
        // groupBy 0 or none gives one total row, 1 groups by time type, 2 by department, 3 by
        // both; any other value returns an empty list.
        switch (Optional.ofNullable(queryParam.getGroupBy()).orElse(0)) {
            case 0:
                DwellTimeData sumDwellTimeData = dwellTimeHourlyMapper.getSumDwellTimeData(queryParam);
                // A missing total row becomes an empty result, so the averaging loop below never
                // meets a null element.
                res.addAll(Optional.ofNullable(sumDwellTimeData).map(Collections::singletonList)
                        .orElse(Collections.emptyList()));
                break;
            case 1:
                res.addAll(dwellTimeHourlyMapper.listDwellTimeDataGroupByTimeType(queryParam));
                break;
            case 2:
                res.addAll(dwellTimeHourlyMapper.listDwellTimeDataGroupByDepId(queryParam));
                break;
            case 3:
                res.addAll(dwellTimeHourlyMapper.listDwellTimeDataGroupByDepIdAndTimeType(queryParam));
                break;
            default:
                res.addAll(Collections.emptyList());
                break;
        }
        // The average is sumDwellTime divided by inCount through NumberUtils.getDivide with scale
        // 0, then taken as an int; for example, a sum of 3600 over 8 entries gives 450.
        res.forEach(dwellTimeData -> dwellTimeData.setAvgDwellTime(
                NumberUtils.getDivide(dwellTimeData.getSumDwellTime(), dwellTimeData.getInCount(), 0).intValue()));
        return res;
    }
}
