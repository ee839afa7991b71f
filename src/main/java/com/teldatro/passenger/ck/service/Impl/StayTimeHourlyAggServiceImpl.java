/*
 * Writes and reads hourly stay-time aggregates through StayTimeHourlyAggMapper, on top of
 * MyBatis-Plus ServiceImpl CRUD. batchInsert pads a lone row with a zero-count twin before calling
 * the mapper, and batchDeleteStayTime skips the mapper when any filter is missing. The interval
 * queries forward the caller's interval list and PassengerParamTimeDto, switching to a separate
 * hour-trend query when the time type is 1.
 */
package com.teldatro.passenger.ck.service.Impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.ck.dto.StayTimeIntervalDto;
import com.teldatro.passenger.ck.mapper.StayTimeHourlyAggMapper;
import com.teldatro.passenger.ck.model.StayTimeHourlyAggModel;
import com.teldatro.passenger.ck.service.StayTimeHourlyAggService;
import com.teldatro.passenger.pojo.dto.PassengerParamTimeDto;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * 停留时长小时聚合服务实现类
 */
@Service
public class StayTimeHourlyAggServiceImpl extends ServiceImpl<StayTimeHourlyAggMapper, StayTimeHourlyAggModel> implements StayTimeHourlyAggService {

    @Resource
    private StayTimeHourlyAggMapper stayTimeHourlyAggMapper;

    @Override
    public int batchInsert(List<StayTimeHourlyAggModel> models) {

        // commons-collections4 isEmpty returns 0 for null or empty input, with no database call.
        if (CollectionUtils.isEmpty(models)) {
            return 0;
        }

//        只有一条数据时，补一条计数为 0 的同维度记录，使批量插入至少两条

        if (models.size() == 1) {
            // The twin copies the single row's dimension fields, sets entryCount to 0 and uses an
            // empty peopleMap rather than null.
            StayTimeHourlyAggModel model = models.get(0);

            StayTimeHourlyAggModel zeroModel = new StayTimeHourlyAggModel();
            zeroModel.setDepId(model.getDepId());
            zeroModel.setTagId(model.getTagId());
            zeroModel.setEntryCount(0L);
            zeroModel.setEnterpriseId(model.getEnterpriseId());
            zeroModel.setRecordTime(model.getRecordTime());
            zeroModel.setIsOnBusinessTime(model.getIsOnBusinessTime());
            zeroModel.setTagType(model.getTagType());
            zeroModel.setPeopleMap(new HashMap<>());

            // This appends to the caller's list, so the caller sees two elements afterwards. The
            // list must be mutable, since add on an unmodifiable list throws
            // UnsupportedOperationException.
            models.add(zeroModel);
        }

        return stayTimeHourlyAggMapper.batchInsert(models);
    }

    @Override
    public int batchDeleteStayTime(List<Integer> enterpriseIds, List<Integer> depIds, List<Integer> tagIds, Date startTime, Date endTime) {

        // All three id lists must be non-empty and both times set; otherwise 0 is returned and
        // nothing is deleted.
        if (CollectionUtils.isEmpty(enterpriseIds) || CollectionUtils.isEmpty(depIds) || CollectionUtils.isEmpty(tagIds) || startTime == null || endTime == null) {
            return 0;
        }

        return stayTimeHourlyAggMapper.batchDeleteStayTime(enterpriseIds, depIds, tagIds, startTime, endTime);
    }


    /**
     * 按停留时长区间统计
     *
     * @param stayTimeIntervals 停留时长区间
     * @param paramTimeDto 参数
     * @return 各区间统计结果
     */
    @Override
    public List<StayTimeIntervalDto> getStayTimeInterval(List<StayTimeIntervalDto> stayTimeIntervals, PassengerParamTimeDto paramTimeDto) {
        return stayTimeHourlyAggMapper.getStayTimeInterval(stayTimeIntervals, paramTimeDto);
    }


    @Override
    public List<StayTimeIntervalDto> getStayTimeIntervalGroupByDepId(List<StayTimeIntervalDto> stayTimeIntervals, PassengerParamTimeDto paramTimeDto) {
        return stayTimeHourlyAggMapper.getStayTimeIntervalGroupByDepId(stayTimeIntervals, paramTimeDto);
    }


    @Override
    public List<StayTimeIntervalDto> getStayTimeIntervalGroupByDepIdAndTimeType(List<StayTimeIntervalDto> stayTimeIntervals, PassengerParamTimeDto paramTimeDto) {

//        停留时长小时趋势
        if (Objects.equals(paramTimeDto.getTimeType(), 1)) {
            // Objects.equals never matches a null time type, so null falls through to the general
            // grouped query; only type 1 uses the mapper's hour-trend statement.
            return stayTimeHourlyAggMapper.getStayTimeIntervalHourTrendGroupByDepId(stayTimeIntervals, paramTimeDto);
        }

        return stayTimeHourlyAggMapper.getStayTimeIntervalGroupByDepIdAndTimeType(stayTimeIntervals, paramTimeDto);
    }

}
