/*
 * Maps a device's version code, plus its model string and capability flags, to the data type used
 * in FlowDeviceConstant's table, and decides whether a device's counts need deduplication.
 */
package com.teldatro.passenger.common.util;

import com.teldatro.passenger.common.constant.DeviceVersionConstant;

import java.util.Objects;

public class PassengerDeviceUtils {
    /**
     * sourceType must be non-null, because switching on an Integer unboxes it; versions not listed
     * return null.
     */
    public static Integer getDataType(Integer sourceType, String extendCapacity, String deviceType) {
        switch (sourceType) {
            case 27:
                return 5;
            case 7:
                return 0;
            case 21:
                return 9;
            case 29:
                return 4;
            case 52:
                if("PC8-B".equalsIgnoreCase(deviceType)) {
                    return 7;
                } else if("PC8-D-LTE".equalsIgnoreCase(deviceType)){
                    // -1 has no entry in the device table, so getDeviceType returns null for it.
                    return -1;
                }else {
                    // 扩展能力第29位为1时视为 PC8-C
                    if(extendCapacity!= null && extendCapacity.length() >= 29){
                        // Index 28 is the 29th flag; "1" marks PC8-C (data type 10), while a short
                        // or null string falls back to PC8-A (7).
                        if(extendCapacity.charAt(28) == '1'){
                            return 10;
                        }else {
                            return 7;
                        }
                    }else {
                        return 7;
                    }
                }
                // Every branch of the PC8 case returns, so control never falls through into this
                // case.
                case 53:
                    return 8;
            case 114:
                return 11;
            default:
                return null;
        }
    }

    /**
     * 是否是需要去重的设备
     * @param sourceType 设备版本号
     * @param productId 产品id
     * @return 是否需要去重
     */
    public static boolean isDedupDevice(Integer sourceType,Integer productId){
        // True for PC8_A devices, and for any device whose product id is non-null.
        if(Objects.equals(DeviceVersionConstant.PC8_A,sourceType)){
            return true;
        }else if(Objects.nonNull(productId)){
            return true;
        }else {
            return false;
        }
    }
}
