/*
 * Declares a MyBatis-Plus service for ProductAreaTouchAreaConfigModel. Save and unbind take the
 * acting UserPojo, while the two reads, by department id and by config ids, take no user.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.ProductAreaTouchAreaConfigModel;
import com.teldatro.passenger.pojo.dto.ProductAreaTouchAreaConfigDto;
import com.teldatro.pojo.UserPojo;

import java.util.List;

public interface ProductAreaTouchAreaConfigService extends IService<ProductAreaTouchAreaConfigModel> {

    /**
     * Saves from a ProductAreaTouchAreaConfigDto rather than from a model.
     */
    void saveProductAreaTouchAreas(UserPojo userPojo, ProductAreaTouchAreaConfigDto dto);

    void unbindProductAreaTouchAreas(UserPojo userPojo,List<Integer> ids);

    List<ProductAreaTouchAreaConfigModel> getProductAreaTouchAreasByDepId(Integer depId);

    List<ProductAreaTouchAreaConfigModel> getProductAreaTouchAreaConfigs(List<Integer> ids);
}
