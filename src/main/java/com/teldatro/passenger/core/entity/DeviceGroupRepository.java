/*
 * Declares persistence for DeviceGroup on top of RWRepository with Integer keys. It adds lookups
 * by master mac and id, by department, and by group id lists. Several of these methods return
 * Aggregate wrappers, and saveBatch accepts the same wrapped form.
 */
package com.teldatro.passenger.core.entity;

import com.teldatro.passenger.RWRepository;
import com.teldatro.passenger.common.Aggregate;

import java.util.List;

/**
 * DeviceGroup仓储
 */
public interface DeviceGroupRepository extends RWRepository<DeviceGroup, Integer> {

    /**
     * 根据主设备mac&id获取主设备信息
     *
     * @param masterMac
     * @param id
     */
    DeviceGroup getByIdAndMasterMac(String masterMac, Integer id);

    /**
     * 根据部门id获取设备组
     *
     * @param id depId
     */
    List<DeviceGroup> listByDepId(Integer id);


    List<Aggregate<DeviceGroup>> listByMasterMac(String mac);

    List<Aggregate<DeviceGroup>> listByMasterMacFilterOutSlaveDevices(String mac);

    List<Aggregate<DeviceGroup>> listByDeviceGroupIds(List<Integer> deviceGroupIds);

    void saveBatch(List<Aggregate<DeviceGroup>> deviceGroups);
}
