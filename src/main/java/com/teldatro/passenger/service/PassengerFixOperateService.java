/*
 * Declares a MyBatis-Plus service for PassengerFixOperateModel with one paged query filtered by
 * department ids, mac, status, type and date, returning a MyBatis-Plus Page.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.PassengerFixOperateModel;

import java.util.Date;
import java.util.List;

public interface PassengerFixOperateService extends IService<PassengerFixOperateModel> {

    Page<PassengerFixOperateModel> page(List<Integer> depIds, String mac, Integer pageNo, Integer pageSize, Integer status, Integer type, Date date);
}
