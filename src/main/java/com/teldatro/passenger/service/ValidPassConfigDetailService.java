/*
 * Declares a MyBatis-Plus service for ValidPassConfigDetailModel keyed by Long config ids, with a
 * batch lookup and removal by one id or by a list, each removal reporting a boolean.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.ValidPassConfigDetailModel;

import java.util.List;

public interface ValidPassConfigDetailService extends IService<ValidPassConfigDetailModel> {

    List<ValidPassConfigDetailModel> listByConfigIds(List<Long> configIds);

    boolean removeByConfigId(Long id);

    boolean removeByConfigIds(List<Long> configIds);
}
