/*
 * Declares a MyBatis-Plus service for ShopDailyDataBindPointConfigModel with one list query by
 * shop id, device id and an end Date.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.ShopDailyDataBindPointConfigModel;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 门店日报绑定点位置配置表 服务类
 * </p>
 *
 */
public interface ShopDailyDataBindPointConfigService extends IService<ShopDailyDataBindPointConfigModel> {

    List<ShopDailyDataBindPointConfigModel> listByDepDeviceDate(Integer shopId, Integer deviceId, Date endDate);
}
