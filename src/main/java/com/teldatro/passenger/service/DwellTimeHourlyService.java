/*
 * Extends MyBatis-Plus CRUD over hourly dwell-time rows with one read that turns a QueryParam into
 * DwellTimeData value objects.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.common.QueryParam;
import com.teldatro.passenger.dwell.valueobject.DwellTimeData;
import com.teldatro.passenger.model.DwellTimeHourlyModel;

import java.util.List;

/**
 * 服务接口
 */
public interface DwellTimeHourlyService extends IService<DwellTimeHourlyModel> {

    List<DwellTimeData> listDwellTimeData(QueryParam locator);
}
