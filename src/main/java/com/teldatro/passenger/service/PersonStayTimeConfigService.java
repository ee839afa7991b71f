/*
 * Declares a MyBatis-Plus service for PersonStayTimeConfigModel where listing, saving and deleting
 * configs are each scoped by an Integer type. Listing returns PersonStayTimeConfigVo views rather
 * than models.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.PersonStayTimeConfigModel;
import com.teldatro.passenger.pojo.vo.PersonStayTimeConfigVo;

import java.util.List;

public interface PersonStayTimeConfigService extends IService<PersonStayTimeConfigModel> {
    List<PersonStayTimeConfigVo> listConfigs(Integer type);

    void saveOrUpdateConfigs(Integer type, Integer flag, List<PersonStayTimeConfigModel> models);

    void deleteConfig(Integer type, Integer configId, Integer deleteFlag);
}
