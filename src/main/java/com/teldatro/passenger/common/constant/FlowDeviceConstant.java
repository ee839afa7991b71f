/*
 * Holds a lazily built, process-wide table that maps display device types to a version code and a
 * data type, and answers reverse lookups from data type to device type. The table is built once,
 * on first use, under a class lock, and is shared by all callers afterwards. The data types here
 * are the same values that PassengerDeviceUtils.getDataType produces from a device's source type,
 * so the two must be kept in step.
 */
package com.teldatro.passenger.common.constant;

import com.teldatro.passenger.core.valueobject.FlowDeviceConfigItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlowDeviceConstant implements Serializable {

    private static final long serialVersionUID = 1785904112840791703L;
    public final static String VIRTUAL_DEVICE_MAC = "gggggggggggg";

    /**
     * Volatile so that the unlocked null check in getDeviceDictionary sees a fully published list
     * once another thread has assigned it.
     */
    public volatile static List<FlowDeviceConfigItem> deviceDictionary = null;

    /**
     * Double-checked locking: the second null check inside the lock stops a thread that waited on
     * the lock from rebuilding the table another thread has just built.
     */
    public static List<FlowDeviceConfigItem> getDeviceDictionary() {
        if (deviceDictionary == null) {
            synchronized (FlowDeviceConstant.class) {
                if (deviceDictionary == null) {
                    initData();
                }
            }
        }

        return deviceDictionary;
    }

    private static void initData() {

        // Filled in a local list and assigned to the shared field only at the end, so no reader
        // ever sees a half-filled table.
        List<FlowDeviceConfigItem> deviceDictionary = new ArrayList<>();
        deviceDictionary.add(new FlowDeviceConfigItem("PC4",             DeviceVersionConstant.PC4,          0));
        deviceDictionary.add(new FlowDeviceConfigItem("FR3",             DeviceVersionConstant.FR3,          2));
        deviceDictionary.add(new FlowDeviceConfigItem("PC6-W",           DeviceVersionConstant.PC6_W,        4));
        deviceDictionary.add(new FlowDeviceConfigItem("PC5",             DeviceVersionConstant.PC5,          5));
        deviceDictionary.add(new FlowDeviceConfigItem("FR4",             DeviceVersionConstant.FR4,          6));
        deviceDictionary.add(new FlowDeviceConfigItem("PC8-A",           DeviceVersionConstant.PC8_A,        7));
        deviceDictionary.add(new FlowDeviceConfigItem("PC-R1",           DeviceVersionConstant.PC_R1,        8));
        deviceDictionary.add(new FlowDeviceConfigItem("IPC",             DeviceVersionConstant.IPC,          9));
        // PC8-C reuses the PC8_A version code and is told apart only by data type 10, which
        // getDataType returns when the 29th capability flag is set.
        deviceDictionary.add(new FlowDeviceConfigItem("PC8-C",           DeviceVersionConstant.PC8_A,        10));
        deviceDictionary.add(new FlowDeviceConfigItem("PC6_D1",          DeviceVersionConstant.PC6_D1,       11));
        // REID and CLOUD_REID share the NVR version code, so each one is identified only by its
        // data type.
        deviceDictionary.add(new FlowDeviceConfigItem("REID",            DeviceVersionConstant.NVR,          12));
        deviceDictionary.add(new FlowDeviceConfigItem("CLOUD_REID",      DeviceVersionConstant.NVR,          14));
        FlowDeviceConstant.deviceDictionary = deviceDictionary;
    }
    /**
     * Linear scan that returns the first entry whose data type matches, e.g. 10 gives "PC8-C"; it
     * returns null for a null argument or for an unlisted value such as -1.
     */
    public static String getDeviceType(Integer dataType){
        if (dataType == null) {
            return null;
        }
        List<FlowDeviceConfigItem> deviceDictionary = getDeviceDictionary();
        String deviceType = null;
        for (FlowDeviceConfigItem vo : deviceDictionary) {
            if (vo.getDataType().equals(dataType)) {
                deviceType = vo.getDeviceType();
                break;
            }
        }
        return deviceType;
    }
}
