/*
 * MyBatis-Plus mapper for DeviceGroupModel with lookups by department, master MAC(s), group ids,
 * or a master MAC and id together.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.DeviceGroupModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备分组表 Mapper 接口
 * </p>
 *
 */
public interface DeviceGroupMapper extends BaseMapper<DeviceGroupModel> {

    List<DeviceGroupModel> getByIdAndMasterMac(@Param("masterMac") String masterMac, @Param("id") Integer id);

    List<DeviceGroupModel> listByDepId(@Param("depId") Integer depId);

    /**
     * The Java argument mac is bound as masterMac, and that is the name the SQL reads.
     */
    List<DeviceGroupModel> listByMasterMac(@Param("masterMac") String mac);

    List<DeviceGroupModel> listByMasterMacs(@Param("masterMacs") List<String> masterMacs);

    List<DeviceGroupModel> listByDeviceGroupIds(@Param("deviceGroupIds") List<Integer> deviceGroupIds);
}
