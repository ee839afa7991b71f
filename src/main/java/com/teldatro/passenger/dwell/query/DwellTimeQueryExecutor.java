/*
 * Runs dwell-time queries on DwellTimeHourlyRepository after checking the parameter for department
 * ids and non-blank start and end times. executeQuerySum goes through executeQuery and returns the
 * first row, or a new empty DwellTimeData when nothing comes back, so it never returns null.
 */
package com.teldatro.passenger.dwell.query;

import com.teldatro.passenger.common.QueryParam;
import com.teldatro.passenger.dwell.entity.DwellTimeHourlyRepository;
import com.teldatro.passenger.dwell.valueobject.DwellTimeData;
import com.teldatro.passenger.exception.BizException;
import com.teldatro.passenger.exception.ResultCodeEnum;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class DwellTimeQueryExecutor {

    private DwellTimeHourlyRepository dwellTimeHourlyRepository;

    public DwellTimeQueryExecutor(DwellTimeHourlyRepository dwellTimeHourlyRepository) {
        this.dwellTimeHourlyRepository = dwellTimeHourlyRepository;
    }

    public DwellTimeData executeQuerySum(QueryParam param) {
        List<DwellTimeData> list = executeQuery(param);
        if (CollectionUtils.isNotEmpty(list)) {
            // Only the first row is returned, and any further rows are dropped.
            return list.get(0);
        } else {
            return new DwellTimeData();
        }
    }

    public List<DwellTimeData> executeQuery(QueryParam param) {
        verifyParam(param);
        return dwellTimeHourlyRepository.listDwellTimeData(param);
    }

    private void verifyParam(QueryParam param) {
        // A null parameter or repository is rejected before any field of the parameter is read.
        if (param == null || dwellTimeHourlyRepository == null) {
            throw new BizException(ResultCodeEnum.PARAM_ERROR.getCode(), ResultCodeEnum.PARAM_ERROR.getMessage());
        }
        // Tag ids are not required here, only department ids and both time bounds.
        if (CollectionUtils.isEmpty(param.getDepIds()) ||
                StringUtils.isBlank(param.getStartTime()) ||
                StringUtils.isBlank(param.getEndTime())) {
            throw new BizException(ResultCodeEnum.PARAM_ERROR.getCode(), ResultCodeEnum.PARAM_ERROR.getMessage());
        }
    }


}
