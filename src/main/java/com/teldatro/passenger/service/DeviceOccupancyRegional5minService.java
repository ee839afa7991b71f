package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.DeviceOccupancyRegional5minModel;

import java.util.Date;
import java.util.List;

/**
 * 服务接口
 */
public interface DeviceOccupancyRegional5minService extends IService<DeviceOccupancyRegional5minModel> {


    /**
     *
     * @param deviceId
     * @param recordTime
     */
    DeviceOccupancyRegional5minModel getByUniqueKey(Integer deviceId, Date recordTime);

    /**
     * 根据主区域方案列表和日期获取人数统计信息
     *
     * @param regionalPlanIds
     * @param startDate
     * @param endDate
     */
    List<DeviceOccupancyRegional5minModel> getOccupancyRegional5minListByRegionalPlanIds(List<Integer> regionalPlanIds, String startDate, String endDate);
}
