/*
 * Exposes only inherited MyBatis-Plus IService CRUD for group device records.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.GroupDeviceModel;

public interface GroupDeviceService extends IService<GroupDeviceModel> {

}
