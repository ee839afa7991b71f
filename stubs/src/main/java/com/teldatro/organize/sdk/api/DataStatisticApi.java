package com.teldatro.organize.sdk.api;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.mo.DataStatisticMo;

/**
 * 组织服务 数据统计接口
 * <p>
 * Stand-in for the organisation service's SDK interface, written from the program's calls. Bean:
 * DataStatisticApiStandIn.
 */
public interface DataStatisticApi {

    BaseResult<Boolean> postData(DataStatisticMo mo);
}
