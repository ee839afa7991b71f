package com.teldatro.util;

import com.teldatro.passenger.common.util.PassengerDeviceUtils;

/**
 * 设备工具类
 **/
public class DeviceUtils {

    /**
     * A device counts passengers when its version (dType) maps to a passenger-flow data type, the
     * same rule the store device dictionary uses. A null version is no passenger-flow device.
     */
    public static boolean isPassengerFlowDevice(Integer dType) {
        return dType != null && PassengerDeviceUtils.getDataType(dType, null, null) != null;
    }
}
