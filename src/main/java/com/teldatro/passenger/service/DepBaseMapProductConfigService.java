/*
 * Declares the product configuration tied to a base map, with the same save, read-by-department,
 * read-by-base-map and delete-by-base-map shape as the other base map config services here.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.DepBaseMapProductConfigModel;
import com.teldatro.passenger.pojo.dto.BaseMapConfigProductDto;
import com.teldatro.passenger.pojo.vo.DepBaseMapProductVo;
import com.teldatro.passenger.support.User;

import java.util.List;

/**
 * 服务接口
 */
public interface DepBaseMapProductConfigService extends IService<DepBaseMapProductConfigModel> {

    /**
     * 保存部门基础热区关联商品配置
     *
     * @param user
     * @param baseMapId 基础热区ID
     * @param products 关联商品
     */
    void saveOrUpdateBaseMapProducts(User user, Integer baseMapId, List<BaseMapConfigProductDto> products);

    /**
     * Takes a department id and returns view objects, not models.
     */
    List<DepBaseMapProductVo> getDepBaseMapProducts(Integer depId);

    void deleteByBaseMapId(Integer baseMapId);

    List<DepBaseMapProductVo> getDepBaseMapRelateProducts(Integer baseMapId);

}
