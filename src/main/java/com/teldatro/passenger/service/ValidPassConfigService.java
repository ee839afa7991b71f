/*
 * Declares a MyBatis-Plus service for ValidPassConfigModel with a paged query over department ids,
 * a list query, and a boolean isValid check.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.ValidPassConfigModel;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 有效客流规则配置表 服务类
 * </p>
 *
 */
public interface ValidPassConfigService extends IService<ValidPassConfigModel> {

    Page<ValidPassConfigModel> pageByDepIds(List<Integer> depIds, Integer currentPage, Integer pageSize);

    /**
     * depId is an Integer while allDepIds holds Long values, so callers must convert between the
     * two id types.
     */
    List<ValidPassConfigModel> listAllByDepIds(Integer depId, List<Long> allDepIds);

    /**
     * Takes the department, status, business date, duration and time together and returns a single
     * boolean.
     */
    boolean isValid(Integer depId, Integer status, Date businessDate, Integer duration, Integer time);
}
