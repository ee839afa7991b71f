package com.teldatro.passenger.service;

import com.alicp.jetcache.anno.Cached;
import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.DeviceCorrectModel;

/**
 * service接口
 */
public interface DeviceCorrectService extends IService<DeviceCorrectModel> {
    /**
     * 根据 {@link DeviceCorrectModel#macs} 查询设备是否已经开启了纠错
     *
     * @param macs mac地址
     *
     * @return true 已经开启了纠错 false未开启纠错
     */
    @Cached(expire = 600)
    boolean enableDeviceCorrectByMac(String macs);
}
