/*
 * Collects, for one device type label, the shop devices of that type. For some types it also holds
 * devices with product areas, or device groups. ShopConfigItemService fills these objects, and
 * every list field stays null until a setter assigns it.
 */
package com.teldatro.passenger.core.valueobject;

import com.teldatro.passenger.core.entity.DeviceGroup;
import com.teldatro.passenger.support.DeviceStatus;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@ToString
@EqualsAndHashCode
public class ShopConfigItem implements Serializable {
    private static final long serialVersionUID = 2717645187550495134L;
    /**
     * Matched with equals against device-type strings when the service decides which item gets
     * product-area devices or groups.
     */
    private String deviceType;
    private List<DeviceStatus> devices;
    /**
     * Left null unless the service attaches the product-area devices to the item of the matching
     * type.
     */
    private List<DeviceStatus> productAreaDevices;
    private List<DeviceGroup> deviceGroups;

    public String getDeviceType() {
        return deviceType;
    }

    public List<DeviceStatus> getDevices() {
        return devices;
    }

    public List<DeviceStatus> getProductAreaDevices() {
        return productAreaDevices;
    }

    public List<DeviceGroup> getDeviceGroups() {
        return deviceGroups;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDevices(List<DeviceStatus> devices) {
        this.devices = devices;
    }

    public void setProductAreaDevices(List<DeviceStatus> productAreaDevices) {
        this.productAreaDevices = productAreaDevices;
    }

    public void setDeviceGroups(List<DeviceGroup> deviceGroups) {
        this.deviceGroups = deviceGroups;
    }
}
