/*
 * Declares a MyBatis-Plus service for TouchAreaDetailModel with one query returning
 * TouchAreaTimeDetailVo rows. The query filters by departments, String dates, device and product
 * area, and takes pageNo, pageSize and an orderByTime flag.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.TouchAreaDetailModel;
import com.teldatro.passenger.pojo.vo.TouchAreaTimeDetailVo;

import java.util.List;

public interface TouchAreaDetailService extends IService<TouchAreaDetailModel> {
    List<TouchAreaTimeDetailVo> getTouchAreaDetails(List<Integer> depIds, String startDate, String endDate, Integer devId, Integer pageNo, Integer pageSize, Integer productAreaId, Boolean orderByTime);
}
