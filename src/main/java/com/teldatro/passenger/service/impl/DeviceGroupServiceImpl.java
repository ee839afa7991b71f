/*
 * Loads device groups through the mapper by group id and master MAC, by department, by one or
 * several master MACs, or by group ids, and prunes each group's device list in place before
 * returning it. Most lookups drop only device entries flagged as deleted, while the
 * FilterOutSlaveDevices variant also drops entries flagged as slave-added. Null or empty arguments
 * return without a query: null for the single lookup and a new empty list for the others.
 * listDeviceGroup instead queries the group table directly with MyBatis-Plus and leaves device
 * lists untouched.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.DeviceGroupMapper;
import com.teldatro.passenger.model.DeviceGroupModel;
import com.teldatro.passenger.model.GroupDeviceModel;
import com.teldatro.passenger.service.DeviceGroupService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DeviceGroupServiceImpl extends ServiceImpl<DeviceGroupMapper, DeviceGroupModel> implements DeviceGroupService {

    private final static Logger log = LoggerFactory.getLogger(DeviceGroupServiceImpl.class);

    @Resource
    private DeviceGroupMapper deviceGroupMapper;

    @Override
    public DeviceGroupModel getByIdAndMasterMac(String masterMac, Integer id) {
        if (id == null) {
            return null;
        }
        List<DeviceGroupModel> list = deviceGroupMapper.getByIdAndMasterMac(masterMac, id);
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            // Only the first returned group is used, and its device list is filtered in place so
            // deleted devices never reach the caller.
            list.get(0).getDevices().removeIf(GroupDeviceModel::getIsDelete);
            return list.get(0);
        }
    }

    @Override
    public List<DeviceGroupModel> listByDepId(Integer depId) {
        if (depId == null) {
            return new ArrayList<>();
        }
        List<DeviceGroupModel> deviceGroupModels = deviceGroupMapper.listByDepId(depId);
        // Each group's device list is pruned through removeDeletedDevices, which tolerates a null
        // or empty list; a group whose devices are all deleted is still returned, with an empty
        // device list.
        deviceGroupModels.forEach(deviceGroupModel -> {
            List<GroupDeviceModel> groupDeviceModels = deviceGroupModel.getDevices();
            removeDeletedDevices(groupDeviceModels);
        });
        return deviceGroupModels;
    }

    @Override
    public List<DeviceGroupModel> listByMasterMac(String masterMac) {
        if (masterMac == null) {
            return new ArrayList<>();
        }
        List<DeviceGroupModel> deviceGroupModels = deviceGroupMapper.listByMasterMac(masterMac);
        deviceGroupModels.forEach(deviceGroupModel -> {
            List<GroupDeviceModel> groupDeviceModels = deviceGroupModel.getDevices();
            removeDeletedDevices(groupDeviceModels);
        });
        return deviceGroupModels;
    }

    @Override
    public List<DeviceGroupModel> listByMasterMacFilterOutSlaveDevices(String masterMac) {
        if (masterMac == null) {
            return new ArrayList<>();
        }
        List<DeviceGroupModel> deviceGroupModels = deviceGroupMapper.listByMasterMac(masterMac);
        // Runs the same mapper query as listByMasterMac but prunes with the stricter helper, so
        // only devices that are neither deleted nor slave-added remain.
        deviceGroupModels.forEach(deviceGroupModel -> {
            List<GroupDeviceModel> groupDeviceModels = deviceGroupModel.getDevices();
            removeDeletedDevicesAndSlaveDevices(groupDeviceModels);
        });
        return deviceGroupModels;
    }

    private void removeDeletedDevicesAndSlaveDevices(List<GroupDeviceModel> groupDeviceModels) {
        if (CollectionUtils.isEmpty(groupDeviceModels)) {
            return;
        }
        // An entry is removed when either flag is true: isDelete=false with isSlaveAdd=true is
        // removed, and both false is kept.
        groupDeviceModels.removeIf(m -> m.getIsDelete() || m.getIsSlaveAdd());
    }

    @Override
    public List<DeviceGroupModel> listByMasterMacs(List<String> masterMacs) {
        if (CollectionUtils.isEmpty(masterMacs)) {
            return new ArrayList<>();
        }
        List<DeviceGroupModel> deviceGroupModels = deviceGroupMapper.listByMasterMacs(masterMacs);
        deviceGroupModels.forEach(deviceGroupModel -> {
            List<GroupDeviceModel> groupDeviceModels = deviceGroupModel.getDevices();
            removeDeletedDevices(groupDeviceModels);
        });
        return deviceGroupModels;
    }

    @Override
    public List<DeviceGroupModel> listByDeviceGroupIds(List<Integer> deviceGroupIds) {
        if (CollectionUtils.isEmpty(deviceGroupIds)) {
            return new ArrayList<>();
        }
        List<DeviceGroupModel> deviceGroupModels = deviceGroupMapper.listByDeviceGroupIds(deviceGroupIds);
        deviceGroupModels.forEach(deviceGroupModel -> {
            List<GroupDeviceModel> groupDeviceModels = deviceGroupModel.getDevices();
            removeDeletedDevices(groupDeviceModels);
        });
        return deviceGroupModels;
    }

    private void removeDeletedDevices(List<GroupDeviceModel> groupDeviceModels) {
        if (CollectionUtils.isEmpty(groupDeviceModels)) {
            return;
        }
        // The list belongs to the group model, so the removal is visible to anyone holding that
        // model afterwards.
        groupDeviceModels.removeIf(GroupDeviceModel::getIsDelete);
    }

    @Override
    public List<DeviceGroupModel> listDeviceGroup(List<String> masterMacs) {
        if (CollectionUtils.isEmpty(masterMacs)) {
            return new ArrayList<>();
        }
        // Selects groups whose master MAC is in the list and whose own delete flag is false;
        // device entries are not loaded or filtered by this query.
        return lambdaQuery()
                .in(DeviceGroupModel::getMasterMac, masterMacs)
                .eq(DeviceGroupModel::getIsDelete, false)
                .list();
    }
}
