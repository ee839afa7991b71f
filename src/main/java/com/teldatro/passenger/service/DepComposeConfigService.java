/*
 * Declares composed-product configuration lookups, filtered by an ownership kind plus ownership
 * ids, or by department and base map.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.DepComposeConfigModel;
import com.teldatro.passenger.pojo.vo.DepComposeProductConfigVo;

import java.util.List;
import java.util.Map;

/**
 * 服务接口
 */
public interface DepComposeConfigService extends IService<DepComposeConfigModel> {

    List<DepComposeConfigModel> getModels(Integer configOwnership, List<Integer> ownershipIds, Integer hotType);

    List<DepComposeProductConfigVo> getDepComposeProductConfigs(Integer configOwnership, List<Integer> ownershipIds);


    /**
     * 合并, key是deviceId, value是组合id
     */
    Map<Integer, Integer> getDepDeviceIdAndComposeIdMap(Integer depId, Integer baseMapId, Integer hotType);

    /**
     * Unlike getDepComposeProductConfigs, filters on one department and several base map ids
     * rather than on ownership.
     */
    List<DepComposeProductConfigVo> getDepBaseMapComposedConfigs(Integer depId, List<Integer> baseMapIds);
}
