/*
 * Reports one day's count of newly added stores for the passenger module to the remote statistics
 * API, and returns whether the API accepted it. Missing input or any error response gives false.
 */
package com.teldatro.passenger.feign;

import com.alibaba.fastjson.JSON;
import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.mo.DataStatisticMo;
import com.teldatro.organize.common.model.mo.DataStatisticModule;
import com.teldatro.organize.sdk.api.DataStatisticApi;
import com.teldatro.passenger.util.LocalDateTimeUtils;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DataStatisticFeign {

    private static final Logger log = LoggerFactory.getLogger(DataStatisticFeign.class);

    @Resource
    private DataStatisticApi dataStatisticApi;

    public Boolean reportNewAddStoreNum(Date localDate, Integer newAddStoreNum) {
        if (localDate == null || newAddStoreNum == null) {
            return false;
        }
        DataStatisticMo mo = new DataStatisticMo();
        mo.setModule(DataStatisticModule.PASSENGER);
        // 将date转换为LocalDate
        mo.setDate(LocalDateTimeUtils.convertDateToLDT(localDate).toLocalDate());
        mo.setNewDepCount(newAddStoreNum);

        BaseResult<Boolean> res = dataStatisticApi.postData(mo);
        if (!res.getIsError() && res.getData() != null) {
            return res.getData();
        } else {
            // Failures are logged at info level as the full result in JSON, then reported as
            // false.
            log.info(JSON.toJSONString(res));
        }
        return false;
    }

}
