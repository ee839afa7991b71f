/*
 * Declares the hot-area configuration tied to a base map: saving a list for one base map, reading
 * it by group and department or by base map, and deleting it by base map id.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.DepBaseMapHotConfigModel;
import com.teldatro.passenger.pojo.dto.BaseMapConfigHotDto;
import com.teldatro.passenger.pojo.vo.BaseMapConfigHotVo;
import com.teldatro.passenger.support.User;

import java.util.List;

/**
 * 服务接口
 */
public interface DepBaseMapHotConfigService extends IService<DepBaseMapHotConfigModel> {

    /**
     * 保存部门热区配置
     *
     *
     * @param user
     * @param baseMapId 基础热区id
     * @param baseMapConfigHots 热区配置信息
     */
    void saveOrUpdateBaseMapHots(User user, Integer baseMapId, List<BaseMapConfigHotDto> baseMapConfigHots);

    /**
     * Looks up by group id and department id, while getDepBaseMapRelateHots takes only a base map
     * id.
     */
    List<BaseMapConfigHotVo> getDepBaseMapHots(Integer groupId, Integer depId);

    void deleteByBaseMapId(Integer baseMapId);

    List<BaseMapConfigHotVo> getDepBaseMapRelateHots(Integer baseMapId);
}
