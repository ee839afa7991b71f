/*
 * Reports whether device correction is switched on for a device identified by its MAC address, by
 * counting the enabled correction rows through MyBatis-Plus.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.DeviceCorrectMapper;
import com.teldatro.passenger.model.DeviceCorrectModel;
import com.teldatro.passenger.service.DeviceCorrectService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class DeviceCorrectServiceImpl extends ServiceImpl<DeviceCorrectMapper, DeviceCorrectModel> implements DeviceCorrectService {

    /**
     * A blank MAC returns false without a query. Otherwise, at least one enabled row with exactly
     * that MAC string returns true.
     */
    @Override
    public boolean enableDeviceCorrectByMac(String mac) {
        if(StringUtils.isBlank(mac)){
            return false;
        }
        // 1. 判断设备矫正是否开启
        Integer count = this.lambdaQuery()
                .eq(DeviceCorrectModel::getMac, mac)
                .eq(DeviceCorrectModel::getIsEnable, true)
                .count();
        return count > 0;
    }
}
