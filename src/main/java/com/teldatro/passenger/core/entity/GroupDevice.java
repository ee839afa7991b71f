package com.teldatro.passenger.core.entity;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * 分组内的设备: one channel of a DeviceGroup with the product areas configured on it.
 */
@Data
@Accessors(chain = true)
public class GroupDevice implements Serializable {

    private static final long serialVersionUID = -2470531957640184253L;

    private Integer id;

    private Integer deviceGroupId;

    /**
     * NVR channel of the device
     */
    private Integer channelId;

    private Integer deviceId;

    private String mac;

    /**
     * mac of the slave NVR the channel belongs to; blank when it is a channel of the group's
     * master mac
     */
    private String slaveMac;

    /**
     * true when the device was added to this group through a slave NVR
     */
    private Boolean isSlaveAdd;

    /**
     * true when the device is in use by the group named by masterDeviceGroupId
     */
    private Boolean isMasterInUse;

    private Integer masterDeviceGroupId;

    private Boolean isDelete;

    /**
     * Mutable: callers add to and remove from it in place.
     */
    private List<DeviceProductArea> deviceProductAreas;
}
