/*
 * Extends MyBatis-Plus IService for correction content records and adds one removal keyed on both
 * device MAC and uuid.
 */
package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.CorrectContentModel;

public interface CorrectContentService extends IService<CorrectContentModel> {
    /**
     * 根据mac地址和id删除数据
     *
     * @param mac  设备mac
     * @param uuid uuid
     */
    boolean removeByMacAndUuid(String mac, String uuid);

}
