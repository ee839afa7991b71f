/*
 * Records which statistics interval a department's pushed record is counted in. update maps the
 * record time and the current time onto time points and stores one (depId, recordTime, realTime)
 * row per distinct combination. merge inserts a row only when getUniquePo finds none, so a
 * repeated call for the same combination adds nothing.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.FilaPushTimePointMapper;
import com.teldatro.passenger.model.FilaPushTimePointModel;
import com.teldatro.passenger.service.FilaPushTimePointService;
import com.teldatro.passenger.util.TimeUtils;

import java.util.Date;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class FilaPushTimePointServiceImpl extends ServiceImpl<FilaPushTimePointMapper, FilaPushTimePointModel> implements FilaPushTimePointService {

    private static final Logger log = LoggerFactory.getLogger(FilaPushTimePointServiceImpl.class);

    @Override
    public boolean update(Integer depId, Date recordTime) {
        // Null input is the only case that returns false; every other path returns true, even when
        // the insert fails and is only logged.
        if(depId == null || recordTime == null){
            return false;
        }
        Date recordTimePoint = TimeUtils.getEntire20minTimePoint(recordTime);
        Date realTime = new Date();
        Date realTimePoint = TimeUtils.getEntire20minTimePoint(realTime);
        Date realPreviousTimePoint = TimeUtils.addMinute(realTimePoint, -20);
        //recordTime属于上一个统计区间时，如果当前时间在本区间开始的6分钟内（realTime<realTimePoint+6min） 将recordTime统计到realPreviousTimePoint那个区间
        if( Objects.equals(recordTimePoint,realPreviousTimePoint) && TimeUtils.getMinute(realTime)%20 < 6) {
            merge(depId,recordTimePoint,realPreviousTimePoint);
            return true;
        }
        merge(depId,recordTimePoint,realTimePoint);
        return true;
    }

    private void merge(Integer depId,Date recordTime,Date realTime){
        FilaPushTimePointModel po = getUniquePo(depId,recordTime,realTime);
        if( po == null ) {
            po = new FilaPushTimePointModel()
                    .setDepId(depId)
                    .setRecordTime(recordTime)
                    .setRealTime(realTime);
            try {
                save(po);
            } catch (Exception e) {
                log.warn("保存失败", e);
            }
        }
    }

    private FilaPushTimePointModel getUniquePo(Integer depId,Date recordTime,Date realTime){
        QueryWrapper<FilaPushTimePointModel> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(FilaPushTimePointModel::getDepId,depId)
                .eq(FilaPushTimePointModel::getRecordTime,recordTime)
                .eq(FilaPushTimePointModel::getRealTime,realTime);
        return getOne(wrapper);
    }
}
