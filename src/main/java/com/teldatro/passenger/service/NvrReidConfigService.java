/*
 * Declares configuration operations on a device, identified by a String id, using the
 * SetMultiReidCfgMo request and SetMultiReidCfgRes response types. It does not extend IService, so
 * it carries no generic CRUD.
 */
package com.teldatro.passenger.service;

import com.teldatro.device.cloud.common.model.mo.SetMultiReidCfgMo;
import com.teldatro.device.signalling.model.response.SetMultiReidCfgRes;
import com.teldatro.passenger.common.Aggregate;
import com.teldatro.passenger.core.entity.DeviceGroup;
import com.teldatro.passenger.core.entity.DeviceProductArea;
import com.teldatro.passenger.core.entity.GroupDevice;
import com.teldatro.passenger.support.DeviceStatus;

import java.util.List;
import java.util.Map;

public interface NvrReidConfigService {
    /**
     * Takes the response DTOs already mapped to entities, with groups, areas and lines in separate
     * maps. It also takes the aggregates split into oks and the full list, the request mo, a
     * status map keyed by Integer and the group devices.
     */
    void saveAndIssued(List<Aggregate<DeviceGroup>> oks, Map<SetMultiReidCfgRes.GroupsDTO, DeviceGroup> groupsCollect, Map<SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO.AreasDTO, DeviceProductArea> areaCollect, Map<SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO.LinesDTO, DeviceProductArea> lineCollect, List<DeviceGroup> groups, List<Aggregate<DeviceGroup>> aggregates, SetMultiReidCfgMo mo, String deviceId, Map<Integer, DeviceStatus> statusMap, List<GroupDevice> groupDevices, Boolean initMatter);

    /**
     * autoConfig and reconfigure share the same parameter list, so a caller can switch between
     * them without changing its arguments.
     */
    void autoConfig(String deviceId, List<String> macs, List<Integer> productAreaIds, Integer enterpriseId);


    void reconfigure(String deviceId, List<String> macs, List<Integer> productAreaIds, Integer enterpriseId);
}
