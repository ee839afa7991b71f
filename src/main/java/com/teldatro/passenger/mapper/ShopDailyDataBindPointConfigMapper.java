/*
 * Data-access interface for ShopDailyDataBindPointConfigModel rows. BaseMapper supplies the
 * generic CRUD, and one added query returns the rows that match a department, a device and a date.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.ShopDailyDataBindPointConfigModel;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ShopDailyDataBindPointConfigMapper extends BaseMapper<ShopDailyDataBindPointConfigModel> {
     List<ShopDailyDataBindPointConfigModel> listByDepDeviceDate(@Param("depId") Integer depId,
                                                                 @Param("deviceId") Integer deviceId,
                                                                 @Param("dataDate")Date dataDate);
}
