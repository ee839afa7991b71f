/*
 * Adds to MyBatis-Plus CRUD a boolean-returning update of a customer group's push status and push
 * time.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.CustomerGroupPushModel;

import java.util.Date;

/**
 * 服务接口
 */
public interface CustomerGroupPushService extends IService<CustomerGroupPushModel> {
    boolean updateCustomerGroupPush(Integer customerGroupId, Integer status, Date pushTime);
}
