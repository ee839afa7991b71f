package com.teldatro.passenger.pojo.bo;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One device of a device group with one of its product areas, to be bound to a flow tag.
 */
@Getter
@AllArgsConstructor
public class DeviceConfigItemBo {
    private Integer depId;
    private Integer deviceGroupId;
    private Integer deviceId;
    private String mac;
    private String deviceName;
    private Integer productId;
    private Integer productType;
}
