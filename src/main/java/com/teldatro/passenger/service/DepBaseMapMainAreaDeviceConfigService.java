/*
 * Declares the main-area device configuration tied to a base map, alongside MyBatis-Plus CRUD:
 * save or update by base map, read by department or by base map, and delete by base map.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.DepBaseMapMainAreaDeviceConfigModel;
import com.teldatro.passenger.pojo.dto.BaseMapConfigMainAreaDeviceDto;
import com.teldatro.passenger.pojo.vo.DepBaseMapMainAreaDeviceVo;
import com.teldatro.passenger.support.User;

import java.util.List;

/**
 * 服务接口
 */
public interface DepBaseMapMainAreaDeviceConfigService extends IService<DepBaseMapMainAreaDeviceConfigModel> {

    /**
     * 保存部门基础热区关联主区域盒子配置
     *
     * @param user
     * @param baseMapId 基础热区ID
     * @param mainAreaDevices 基础热区关联主区域盒子
     */
    void saveOrUpdateBaseMapMainAreaDevices(User user, Integer baseMapId, List<BaseMapConfigMainAreaDeviceDto> mainAreaDevices);

    List<DepBaseMapMainAreaDeviceVo> getDepBaseMapMainAreaDevices(Integer depId);

    void deleteByBaseMapId(Integer baseMapId);

    List<DepBaseMapMainAreaDeviceVo> getDepBaseMapRelateMainAreaDevices(Integer baseMapId);

    /**
     * Returns models rather than view objects, narrowed to one base map and a list of department
     * ids.
     */
    List<DepBaseMapMainAreaDeviceConfigModel> getModelsByDepIds(Integer baseMapId, List<Integer> depIds);

}
