package com.teldatro.api;

import com.teldatro.pojo.dto.BaseResult;

/**
 * Shared by the stand-ins of the base device services, written from the program's calls: the
 * columns of stub_device_status (alias s) and stub_nvr_channel (alias c) that make a device
 * status, and the results of those services.
 */
final class DeviceStatusRows {

    /**
     * Named after the properties of DeviceStatusDto; channel_id comes from the NVR channel.
     */
    static final String COLUMNS = "s.id, s.device_name, s.mac, c.channel_id, s.dep_id, s.group_id, s.d_type,"
            + " s.device_type, s.capability, s.extend_capacity, s.start_time, s.end_time,"
            + " s.pass_flow_use_dep_time_flag, s.is_passenger_flow, s.is_hotspot";

    /**
     * Devices with their channel, if they are on one.
     */
    static final String FROM = " FROM stub_device_status s LEFT JOIN stub_nvr_channel c ON c.device_status_id = s.id";

    private DeviceStatusRows() {
    }

    static <T> BaseResult<T> success(T data) {
        BaseResult<T> result = new BaseResult<>();
        result.setIsError(false);
        result.setData(data);
        return result;
    }

    static <T> BaseResult<T> error() {
        BaseResult<T> result = new BaseResult<>();
        result.setIsError(true);
        return result;
    }
}
