/*
 * Implements the device-ID lookup on top of the MyBatis-Plus service base, which supplies the
 * PassLineConfigMapper that runs the query.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.PassLineConfigMapper;
import com.teldatro.passenger.model.PassLineConfigModel;
import com.teldatro.passenger.service.PassLineConfigService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class PassLineConfigServiceImpl extends ServiceImpl<PassLineConfigMapper, PassLineConfigModel>
        implements PassLineConfigService {
    @Override
    public List<PassLineConfigModel> listByDeviceIds(List<Integer> deviceIds) {
        // Null or empty input returns at once without querying the database.
        if (CollectionUtils.isEmpty(deviceIds)) {
            // A new mutable list is returned rather than null, so callers can iterate or add to it
            // directly.
            return new ArrayList<>();
        }
        // One query returns every row whose deviceId is in the list and whose isDelete is false; a
        // device may match several rows or none.
        return this.lambdaQuery().in(PassLineConfigModel::getDeviceId,deviceIds)
                .eq(PassLineConfigModel::getIsDelete,false).list();
    }
}
