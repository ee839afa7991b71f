/*
 * Looks up device records for the passenger module through the device and department Feign
 * clients, keeping no state of its own beyond those two injected clients. getById and
 * listPassengerDeviceByDepId fetch DeviceStatusDto records and convert each one with
 * toDeviceStatus. listDeviceByUser and listIpcByNvrDeviceId hand back the client's DeviceStatus
 * lists as they arrive. listPassengerDeviceByDepId makes three remote calls in order: it finds the
 * store's enterprise, lists the user's devices there and keeps those of the store, then fetches
 * those ids again as full records.
 */
package com.teldatro.passenger.repository.impl;

import com.teldatro.passenger.feign.DepartmentFeign;
import com.teldatro.passenger.feign.DeviceFeign;
import com.teldatro.passenger.pojo.Authenticator;
import com.teldatro.passenger.support.DeviceRepository;
import com.teldatro.passenger.support.DeviceStatus;
import com.teldatro.pojo.UserPojo;
import com.teldatro.pojo.dto.DepartmentDto;
import com.teldatro.pojo.dto.DeviceStatusDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 设备仓储: devices as the device services know them, through DeviceFeign.
 */
@Repository("deviceRepository")
public class DeviceRepositoryImpl implements DeviceRepository {

    @Resource
    private DeviceFeign deviceFeign;

    /**
     * Used only by listPassengerDeviceByDepId, to find the enterprise (group id) that owns the
     * store.
     */
    @Resource
    private DepartmentFeign departmentFeign;

    @Override
    public DeviceStatus getGroupDevice(String mac) {
        throw new UnsupportedOperationException("getGroupDevice");
    }

    /**
     * The device in use with this id, or null.
     */
    @Override
    public DeviceStatus getById(Integer deviceId) {
        // A null id returns null before any remote call is made.
        if (deviceId == null) {
            return null;
        }
        // Sends a one-element id list and keeps only the first record returned; an empty reply
        // gives null.
        return deviceFeign.getDevicesByDeviceIds(Collections.singletonList(deviceId)).stream()
                .findFirst().map(this::toDeviceStatus).orElse(null);
    }

    @Override
    public List<DeviceStatus> listDeviceByUser(Integer userId, Integer enterpriseId, String name) {
        // The client takes enterpriseId first and userId second, the reverse of this method's
        // parameter order.
        return deviceFeign.listDeviceByUser(enterpriseId, userId, name);
    }

    /**
     * The store's passenger-flow devices that the current user sees, as full device records. Empty
     * when the store is unknown or no user is signed in.
     */
    @Override
    public List<DeviceStatus> listPassengerDeviceByDepId(Integer depId) {
        UserPojo user = Authenticator.getInstance().getCurrentUser();
        // Both lookups run before the null check, so the department call is made even when no user
        // is signed in.
        DepartmentDto department = departmentFeign.getById(depId);
        if (user == null || department == null) {
            return new ArrayList<>();
        }
        // Passes no name filter. Objects.equals keeps devices with a null depId from throwing. For
        // example, if the user sees device 5 in store 7 and device 9 in store 3, a depId of 7
        // gives [5].
        List<Integer> deviceIds = deviceFeign.listDeviceByUser(department.getGroupId(), user.getId(), null).stream()
                .filter(device -> Objects.equals(device.getDepId(), depId))
                .map(DeviceStatus::getId)
                .collect(Collectors.toList());
        // Each kept id is fetched again as a full record. An empty id list is still sent to the
        // client.
        return deviceFeign.getDevicesByDeviceIds(deviceIds).stream().map(this::toDeviceStatus).collect(Collectors.toList());
    }

    @Override
    public List<DeviceStatus> listIpcByNvrDeviceId(Integer nvrDeviceId) {
        return deviceFeign.listIpcByNvrDeviceId(nvrDeviceId);
    }

    /**
     * Copies field by field, with deviceName becoming name and groupId becoming enterpriseId. A
     * passFlowUseDepTimeFlag of 1 becomes true; null or any other value becomes false.
     */
    private DeviceStatus toDeviceStatus(DeviceStatusDto d) {
        return new DeviceStatus()
                .setId(d.getId())
                .setName(d.getDeviceName())
                .setMac(d.getMac())
                .setChannelId(d.getChannelId())
                .setDepId(d.getDepId())
                .setEnterpriseId(d.getGroupId())
                .setDType(d.getdType())
                .setDeviceType(d.getDeviceType())
                .setCapability(d.getCapability())
                .setExtendCapacity(d.getExtendCapacity())
                .setStartTime(d.getStartTime())
                .setEndTime(d.getEndTime())
                .setPassFlowUseDepTimeFlag(d.getPassFlowUseDepTimeFlag() != null && d.getPassFlowUseDepTimeFlag() == 1)
                .setIsPassengerFlow(d.getIsPassengerFlow())
                .setIsHotspot(d.getIsHotspot());
    }
}
