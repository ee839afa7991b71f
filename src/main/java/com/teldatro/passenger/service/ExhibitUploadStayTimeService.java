/*
 * Adds a stay-time lookup for one department between string start and end times, returning the
 * same ExhibitUploadVo type.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.ExhibitUploadStayTimeModel;
import com.teldatro.passenger.pojo.vo.ExhibitUploadVo;

/**
 * 服务接口
 */
public interface ExhibitUploadStayTimeService extends IService<ExhibitUploadStayTimeModel> {
    ExhibitUploadVo getStayTime(Integer depId, String startTime, String endTime);
}
