/*
 * Declares a MyBatis-Plus service for PassengerCommonConfigModel that reads one String config
 * value per enterprise id and config key.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.PassengerCommonConfigModel;

public interface PassengerCommonConfigService extends IService<PassengerCommonConfigModel> {

    String getEnterpriseIdCommonConfig(Integer enterpriseId, String configKey);
}
