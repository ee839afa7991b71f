package com.teldatro.passenger.core.valueobject;

import lombok.Getter;
import lombok.ToString;

import java.io.Serializable;

/**
 * One entry of the passenger-flow device dictionary (FlowDeviceConstant): the device type name,
 * its device version and the data type it reports. Several entries may share a version; dataType
 * tells them apart.
 */
@Getter
@ToString
public class FlowDeviceConfigItem implements Serializable {

    private static final long serialVersionUID = 3560126982417839014L;

    private final String deviceType;

    private final Integer version;

    private final Integer dataType;

    public FlowDeviceConfigItem(String deviceType, int version, int dataType) {
        this.deviceType = deviceType;
        this.version = version;
        this.dataType = dataType;
    }
}
