package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.DeviceGroupModel;

import java.util.List;

/**
 * 服务接口
 */
public interface DeviceGroupService extends IService<DeviceGroupModel> {

    /**
     * 根据主设备MAC地址和主设备位置获取设备组
     *
     * @param macAddr   主设备MAC地址
     */
    DeviceGroupModel getByIdAndMasterMac(String macAddr, Integer groupId);

    /**
     * 根据 {@link DeviceGroupModel#depId} 查询mac地址
     *
     * @param depId 部门id
     *
     * @return mac 地址
     */
    List<DeviceGroupModel> listByDepId(Integer depId);

    /**
     * 根据主设备获取设备组
     *
     * @param masterMacs 主设备MAC地址
     */
    List<DeviceGroupModel> listByMasterMacFilterOutSlaveDevices(String masterMacs);

    /**
     * 根据主设备获取设备组
     *
     * @param macAddr 主设备MAC地址
     */
    List<DeviceGroupModel> listByMasterMac(String macAddr);

    /**
     * 根据设备mac地址获取所有设备组信息
     *
     * @param macAddrs mac地址集合
     */
    List<DeviceGroupModel> listByMasterMacs(List<String> macAddrs);


    /**
     * 根据设备组id获取设备组信息
     *
     * @param deviceGroupIds 设备组id集合
     */
    List<DeviceGroupModel> listByDeviceGroupIds(List<Integer> deviceGroupIds);

    /**
     * Takes a MAC list like listByMasterMacs but has no master in its name; check which MAC column
     * each one matches before swapping them.
     */
    List<DeviceGroupModel> listDeviceGroup(List<String> macAddrs);

}
