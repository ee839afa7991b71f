package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.DepBaseMapConfigModel;
import com.teldatro.passenger.pojo.dto.BaseMapConfigDto;
import com.teldatro.passenger.pojo.vo.DepBaseMapConfigVo;
import com.teldatro.passenger.support.User;

import java.util.List;

/**
 * 服务接口
 */
public interface DepBaseMapConfigService extends IService<DepBaseMapConfigModel> {

    /**
     * 保存或更新基础热区
     *
     * @param user 当前用户
     * @param baseMaps 基础热区
     */
    void saveOrUpdateBaseMap(User user, List<BaseMapConfigDto> baseMaps);

    /**
     * 删除基础热区
     *
     * @param user 当前用户
     * @param baseMapId 基础热区id
     */
    void deleteBaseMap(User user, Integer baseMapId);

    /**
     * 根据部门id获取基础热区列表
     *
     * @param depId 部门id
     * @return 基础热区列表信息
     */
    List<DepBaseMapConfigVo> getDepBaseMaps(Integer depId);

    /**
     * 根据部门id获取基础热区列表
     *
     * @param depId 部门id
     * @return 基础热区列表信息
     */
    List<DepBaseMapConfigModel> getModels(Integer depId);
}
