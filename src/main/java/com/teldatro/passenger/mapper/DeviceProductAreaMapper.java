/*
 * Gives DeviceProductAreaModel rows BaseMapper's generic CRUD, plus three reads keyed by device
 * and product ids that return either DeviceProductAreaBo views or the model itself.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.DeviceProductAreaModel;
import com.teldatro.passenger.pojo.bo.DeviceProductAreaBo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeviceProductAreaMapper extends BaseMapper<DeviceProductAreaModel> {
    List<DeviceProductAreaBo> getDeviceProductAreaByDeviceIdAndProductId(@Param("deviceId") Integer deviceId, @Param("productId") Integer productId);

    List<DeviceProductAreaBo> listDeviceProductAreaByDeviceIdsAndProductIds(@Param("deviceIds") List<Integer> deviceIds, @Param("productIds") List<Integer> productIds);

    /**
     * The Java parameter originIds is bound to the SQL under the name deviceIds.
     */
    List<DeviceProductAreaModel> listDeviceProductAreaByDeviceIds(@Param("deviceIds") List<Integer> originIds);
}
