package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.DepBaseMapComposeConfigModel;
import com.teldatro.passenger.pojo.dto.BaseMapConfigComposeDto;
import com.teldatro.passenger.pojo.vo.DepBaseMapComposeVo;
import com.teldatro.passenger.support.User;

import java.util.List;

/**
 * 服务接口
 */
public interface DepBaseMapComposeConfigService extends IService<DepBaseMapComposeConfigModel> {

    /**
     * 保存部门基础热区关联组合商品配置
     *
     * @param user 当前用户
     * @param baseMapId 基础热区ID
     * @param composes 关联组合商品
     */
    void saveOrUpdateBaseMapComposes(User user, Integer baseMapId, List<BaseMapConfigComposeDto> composes);

    /**
     * 根据基础热区配置id删除关联组合商品配置
     *
     * @param baseMapId 基础热区ID
     */
    void deleteByBaseMapId(Integer baseMapId);

    /**
     * 获取部门基础热区关联组合商品配置
     *
     * @param baseMapId 基础热区ID
     */
    List<DepBaseMapComposeVo> getDepBaseMapRelateCompose(Integer baseMapId);

    /**
     * 根据基础热区id和部门id获取部门基础热区关联组合商品配置
     *
     * @param depIds
     */
    List<DepBaseMapComposeConfigModel> getModelsByDepIds(Integer baseMapId, List<Integer> depIds);

    /**
     * 根据部门id获取部门基础热区关联组合商品配置
     *
     * @param depId
     */
    List<DepBaseMapComposeConfigModel> getDepBaseMapComposeModels(Integer depId);
}
