/*
 * Declares a MyBatis-Plus service for TouchAreaConfigModel. Reads return TouchAreaConfigVo views
 * by an Integer id, models by touch ids or department ids, or a map from touch id to name. Writes
 * take the acting UserPojo.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.TouchAreaConfigModel;
import com.teldatro.passenger.pojo.dto.TouchAreaConfigDto;
import com.teldatro.passenger.pojo.vo.TouchAreaConfigVo;
import com.teldatro.pojo.UserPojo;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 接触区域配置表 服务类
 * </p>
 *
 */
public interface TouchAreaConfigService extends IService<TouchAreaConfigModel> {

    List<TouchAreaConfigVo> getTouchAreaConfigs(Integer entId);

    void addOrUpdateTouchAreaConfig(UserPojo userPojo, TouchAreaConfigDto config);

    /**
     * Takes a separate userId alongside the UserPojo, and removes a whole list of touch ids in one
     * call.
     */
    void delTouchAreaConfig(UserPojo userPojo,Integer userId, List<Integer> touchIds);

    List<TouchAreaConfigModel> listValidTouchAreasByMacAndTouchIds(List<Integer> touchIds);

    Map<Integer, String> getTouchIdAndNameMapByTouchIds(List<Integer> touchIds);

    List<TouchAreaConfigVo> getTouchAreaConfigsByDepId(Integer enterpriseId);

    List<TouchAreaConfigModel> listValidTouchAreasByDepIds(List<Integer> depIds);

}
