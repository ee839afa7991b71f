/*
 * Fixed integer version codes, one per device model; FlowDeviceConstant pairs them with data
 * types, and PassengerDeviceUtils compares a device's source type against them.
 */
package com.teldatro.passenger.common.constant;

/**
 * 设备版本号。设备型号唯一编号。
 */
public class DeviceVersionConstant {

    public final static int PC2_CAM = 3;
    public final static int SMART_CAM = 9;
    public final static int PC4 = 7;
    public final static int FR3 = 11;
    public final static int NVR = 20;
    public final static int IPC = 21;
    public final static int PC6_W = 29;
    public final static int PC5 = 27;
    public final static int FR4 = 31;

    /**
     * Codes are not in numeric order, so lookups go by name rather than position.
     */
    public final static int PC8_A = 52;
    public final static int PC_R1 = 53;
    public final static int PC6_D1 = 114;

    public final static int ROBOT = 190;

}
