/*
 * Lookup contract that returns device records as DeviceStatus, found by mac, by id, by user within
 * an enterprise and name, by department, or by NVR device id.
 */
package com.teldatro.passenger.support;

import java.util.List;

public interface DeviceRepository {

    DeviceStatus getGroupDevice(String mac);

    DeviceStatus getById(Integer deviceId);

    List<DeviceStatus> listDeviceByUser(Integer userId, Integer enterpriseId, String name);

    List<DeviceStatus> listPassengerDeviceByDepId(Integer depId);

    List<DeviceStatus> listIpcByNvrDeviceId(Integer nvrDeviceId);
}
