/*
 * Wraps two device APIs so that callers get plain device lists for a MAC address, with error or
 * empty responses turned into empty lists. getFlowDeviceByMac builds on listValidDeviceByMac to
 * pick out a passenger-flow device.
 */
package com.teldatro.passenger.service.impl;

import com.teldatro.api.DeviceStatusApi;
import com.teldatro.api.EnterpriseDeviceApi;
import com.teldatro.passenger.service.FeignService;
import com.teldatro.pojo.DeviceStatusPojo;
import com.teldatro.pojo.dto.BaseResult;
import com.teldatro.pojo.dto.DeviceStatusDto;
import com.teldatro.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FeignServiceImpl  implements FeignService {

    @Autowired
    private DeviceStatusApi deviceStatusApi;

    @Autowired
    private EnterpriseDeviceApi enterpriseDeviceApi;

    @Override
    public DeviceStatusPojo getFlowDeviceByMac(String mac) {
        List<DeviceStatusPojo> devices = listValidDeviceByMac(mac);
        if (CollectionUtils.isNotEmpty(devices)) {
            for (DeviceStatusPojo device : devices) {
                if (DeviceUtils.isPassengerFlowDevice(device.getdType())) {
                    return device;
                }
            }
        }
        return null;
    }

    @Override
    public List<DeviceStatusDto> listCrossMirrorDeviceByMac(String mac) {
        BaseResult<List<DeviceStatusDto>> res = deviceStatusApi.listCrossMirrorDeviceByMac(mac);
        // The response, its error flag and its data are all checked, so a missing or failed call
        // gives an empty mutable list.
        if( res != null && !res.getIsError() && res.getData()!=null ) {
            return res.getData();
        }
        return new ArrayList<>();
    }

    @Override
    public List<DeviceStatusPojo> listValidDeviceByMac(String mac) {
        com.teldatro.pojo.BaseResult<List<DeviceStatusPojo>> deviceRes = enterpriseDeviceApi.getValidDeviceByMac(mac);
        if( !deviceRes.getIsError() && deviceRes.getData() != null ) {
            return deviceRes.getData();
        }
        return new ArrayList<>();
    }
}
