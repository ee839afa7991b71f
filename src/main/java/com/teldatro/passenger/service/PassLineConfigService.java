/*
 * Extends the generic MyBatis-Plus service for PassLineConfigModel records with a lookup by a list
 * of device IDs.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.PassLineConfigModel;

import java.util.List;

public interface PassLineConfigService extends IService<PassLineConfigModel> {

    List<PassLineConfigModel> listByDeviceIds(List<Integer> deviceIds);
}
