/*
 * Declares department-level configuration keyed by department, group and a config code, read
 * either as a fixed view object or converted to a caller-supplied class.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.DepCommonConfigModel;
import com.teldatro.passenger.pojo.dto.DepCommonConfigDto;
import com.teldatro.passenger.pojo.vo.DepCommonConfigVo;
import com.teldatro.passenger.support.User;

import java.util.List;
import java.util.Map;

public interface DepCommonConfigService extends IService<DepCommonConfigModel> {

    void saveDepCommonConfigDto(User creator, DepCommonConfigDto depCommonConfigDto);

    DepCommonConfigVo getDepCommonConfigDto(Integer depId, Integer groupId, String configCode);

    <T> T getConfigVo(Integer depId, Integer groupId, String configCode, Class<T> clazz);

    <T> Map<Integer, T> getDepIdsConfigVo(Integer groupId, List<Integer> depIds, String configCode, Class<T> clazz);

    /**
     * Takes one department and a list of device ids, and returns an Integer-to-Integer map.
     */
    Map<Integer, Integer> getDepValidPassengerFlowStayTimeThrottle(Integer depId, List<Integer> deviceIds);
}
