/*
 * Builds one department's device configuration as one ShopConfigItem per device-dictionary entry.
 * Each item lists the department's passenger devices whose data type matches that entry. Devices
 * of data type 10 go instead to a product-area list, with their product areas loaded and attached
 * to each device. Devices that belong to any device group are left out of the per-type lists.
 * Local and cloud device groups are then attached to the items whose types match dictionary codes
 * 12 and 14.
 */
package com.teldatro.passenger.core.valueobject;

import com.teldatro.passenger.common.constant.FlowDeviceConstant;
import com.teldatro.passenger.common.enums.GroupTypeEnum;
import com.teldatro.passenger.common.util.PassengerDeviceUtils;
import com.teldatro.passenger.core.entity.DeviceGroup;
import com.teldatro.passenger.core.entity.DeviceGroupRepository;
import com.teldatro.passenger.core.entity.DeviceProductArea;
import com.teldatro.passenger.core.entity.DeviceProductAreaRepository;
import com.teldatro.passenger.core.entity.GroupDevice;
import com.teldatro.passenger.support.DeviceRepository;
import com.teldatro.passenger.support.DeviceStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class ShopConfigItemService {

    private final DeviceRepository deviceRepository;
    private final DeviceProductAreaRepository deviceProductAreaRepository;
    private final DeviceGroupRepository deviceGroupRepository;

    public ShopConfigItemService(DeviceRepository deviceRepository, DeviceProductAreaRepository deviceProductAreaRepository, DeviceGroupRepository deviceGroupRepository) {
        this.deviceRepository = deviceRepository;
        this.deviceProductAreaRepository = deviceProductAreaRepository;
        this.deviceGroupRepository = deviceGroupRepository;
    }

    public List<ShopConfigItem> getShopConfigItemDictionaryByDepId(Integer depId) {
        List<DeviceGroup> deviceGroups = deviceGroupRepository.listByDepId(depId);
        // Ids of every device in any group, duplicates kept. The list is only searched with
        // contains, so duplicates change nothing.
        List<Integer> groupDeviceIds = deviceGroups.stream()
                .flatMap(e -> e.getDevices().stream())
                .map(GroupDevice::getDeviceId)
                .collect(Collectors.toList());
        List<DeviceStatus> devices = deviceRepository.listPassengerDeviceByDepId(depId);
        List<DeviceStatus> productAreaDevices = new ArrayList<>();
        List<DeviceStatus> singleDevices = new ArrayList<>();
        for (DeviceStatus device : devices) {
            // getDataType may return null. The Optional turns that into false, so such a device is
            // not treated as data type 10.
            if(Optional.ofNullable(PassengerDeviceUtils.getDataType(device.getDType(), device.getExtendCapacity(), device.getDeviceType()))
                    .map(d -> d == 10)
                    .orElse(false)) {
                productAreaDevices.add(device);
            } else if (groupDeviceIds.contains(device.getId())){
                continue;
            } else {
                singleDevices.add(device);
            }
        }
        // Items come back in dictionary order. The item for type 10 gets an empty device list
        // here, because those devices were set aside above.
        List<ShopConfigItem> res = getShopConfigItemDictionaryBySingleDevices(singleDevices);
        List<Integer>productAreaDeviceIds = productAreaDevices.stream().map(DeviceStatus::getId).collect(Collectors.toList());
        // groupingBy creates keys only for devices that have areas. A product-area device with
        // none gets null from get, and that null is passed to setDeviceProductAreas.
        Map<Integer, List<DeviceProductArea>> deviceIdAreaMap = deviceProductAreaRepository.listProductAreaByDeviceIds(productAreaDeviceIds)
                .stream()
                .collect(Collectors.groupingBy(DeviceProductArea::getDeviceId));
        productAreaDevices.forEach(device -> {
            device.setDeviceProductAreas(deviceIdAreaMap.get(device.getId()));
        });
        String pc8cDeviceType = FlowDeviceConstant.getDeviceType(10);
        // Only the first item with a matching type receives the list. If no item matches, the
        // product-area devices are not in the result.
        res.stream().filter(item -> item.getDeviceType().equals(pc8cDeviceType)).findFirst().ifPresent(item -> item.setProductAreaDevices(productAreaDevices));
        String reidDeviceType = FlowDeviceConstant.getDeviceType(12);
        // Objects.equals tolerates a null group type. A group with null type lands in neither the
        // local nor the cloud list.
        List<DeviceGroup> localDeviceGroups = deviceGroups.stream().filter(item -> Objects.equals(item.getGroupType(), GroupTypeEnum.LOCAL.getIndex())).collect(Collectors.toList());
        res.stream().filter(item -> item.getDeviceType().equals(reidDeviceType)).findFirst().ifPresent(item -> item.setDeviceGroups(localDeviceGroups));
        String cloudReidDeviceType = FlowDeviceConstant.getDeviceType(14);
        List<DeviceGroup> cloudDeviceGroups = deviceGroups.stream().filter(item -> Objects.equals(item.getGroupType(), GroupTypeEnum.CLOUD.getIndex())).collect(Collectors.toList());
        res.stream().filter(item -> item.getDeviceType().equals(cloudReidDeviceType)).findFirst().ifPresent(item -> item.setDeviceGroups(cloudDeviceGroups));
        return res;
    }

    /**
     * Checks every device against every dictionary entry, so the cost is entries times devices. A
     * device matching several entries appears in each of them. A null device list yields items
     * with empty device lists.
     */
    private List<ShopConfigItem> getShopConfigItemDictionaryBySingleDevices(List<DeviceStatus> devices) {
        List<ShopConfigItem> res = new ArrayList<>();
        FlowDeviceConstant.getDeviceDictionary().forEach(flowDeviceVo -> {
            ShopConfigItem item = new ShopConfigItem();
            item.setDeviceType(flowDeviceVo.getDeviceType());
            item.setDevices(new ArrayList<>());
            if (devices != null) {
                for (DeviceStatus device : devices) {
                    // When getDataType returns null, equals is false, so that device joins no
                    // item.
                    if (flowDeviceVo.getDataType().equals(PassengerDeviceUtils.getDataType(device.getDType(), device.getExtendCapacity(), device.getDeviceType()))) {
                        item.getDevices().add(device);
                    }
                }
            }
            res.add(item);
        });
        return res;
    }
    
}
