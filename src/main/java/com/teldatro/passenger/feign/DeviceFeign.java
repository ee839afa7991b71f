/*
 * Wraps several remote device, video and device-status clients behind one Spring component, so the
 * rest of the passenger module calls plain methods and gets plain values back. Each public method
 * builds or forwards a request to one client, usually logs the response as JSON, and turns a null
 * response, an error flag or missing data into a fixed default: null, an empty list or map, false,
 * or a new empty object. The component holds no mutable state, only the injected clients.
 * getDeviceStatusDtoByMac builds on listDeviceStatusDtoByMac, and both batch status updates share
 * updateDeviceStatus.
 */
package com.teldatro.passenger.feign;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.google.common.collect.Lists;
import com.teldatro.api.BaseDeviceApi;
import com.teldatro.api.EnterpriseDeviceApi;
import com.teldatro.device.cloud.api.DeviceApi;
import com.teldatro.device.cloud.api.DeviceStatusApi;
import com.teldatro.device.cloud.api.VideoFeignService;
import com.teldatro.device.cloud.common.model.mo.BatchUpdateDevicePassengerFlowOrHotspotMo;
import com.teldatro.device.cloud.common.model.mo.DeviceRecordPictureFeignMo;
import com.teldatro.device.cloud.common.model.mo.DeviceStatusMo;
import com.teldatro.device.cloud.common.model.mo.DevicesMo;
import com.teldatro.device.cloud.common.model.mo.GetPassFlowDeviceStatusListMo;
import com.teldatro.device.cloud.common.model.mo.SetMultiReidCfgMo;
import com.teldatro.device.cloud.common.model.mo.VideoDownloadFeignMo;
import com.teldatro.device.cloud.common.model.vo.DevicesVo;
import com.teldatro.device.cloud.common.model.vo.DownloadVideoFeignVo;
import com.teldatro.device.cloud.common.model.vo.GetPassFlowDeviceStatusVo;
import com.teldatro.device.cloud.common.model.vo.IpcSimpleFeignVo;
import com.teldatro.device.common.response.BaseResult;
import com.teldatro.device.sdk.api.VideoFeignApi;
import com.teldatro.device.sdk.common.model.vo.HandSnapFVo;
import com.teldatro.device.signalling.model.response.Dms2New1Res;
import com.teldatro.passenger.support.DeviceStatus;
import com.teldatro.pojo.DeviceStatusPojo;
import com.teldatro.pojo.dto.DeviceDto;
import com.teldatro.pojo.dto.DeviceStatusDto;
import com.teldatro.pojo.dto.EnterpriseDepartmentsDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @desc: device feign
 */
@Component
public class DeviceFeign {

    private static final Logger log = LoggerFactory.getLogger(DeviceFeign.class);

    /**
     * Client behind delPFlowHotspots, listDeviceMoByIds and getDeviceByVideoId.
     */
    @Resource
    private DeviceApi deviceApi;

    /**
     * Client behind the name, status, passenger-flow list, NVR channel, reid configuration and
     * batch flag calls.
     */
    @Resource
    private DeviceStatusApi deviceStatusApi;

    @Resource
    private VideoFeignService videoFeignService;

    @Resource
    private BaseDeviceApi baseDeviceApi;

    /**
     * A different DeviceStatusApi type from deviceStatusApi, written fully qualified because the
     * simple name is already imported. It serves getDepIdsByMacs, listDeviceStatusDtoByMac and
     * getNvrDeviceMapByNvrMacs.
     */
    @Autowired
    private com.teldatro.api.DeviceStatusApi baseDeviceStatusApi;

    @Resource
    private EnterpriseDeviceApi enterpriseDeviceApi;

    @Resource
    private VideoFeignApi videoFeignApi;

    /**
     * Product ids are turned into strings before the call, so [3, 7] is sent as ["3", "7"]. The
     * result is true only when a non-null response has no error flag. A null response, a null list
     * (which fails inside the stream) or any other exception ends in false.
     */
    public Boolean delPFlowHotspots(Integer enterpriseId, List<Integer> productIds) {
        try {
            BaseResult baseResult = deviceApi.delPFlowHotspots(enterpriseId,
                    productIds.stream().map(String::valueOf).collect(Collectors.toList()));
            if (baseResult == null) {
                log.info("delPFlowHotspots返回值为空");
                return false;
            }
            log.info("delPFlowHotspots result:{}", JSONObject.toJSONString(baseResult));
            return !baseResult.getIsError();
        } catch (Exception e) {
            log.error("delPFlowHotspots fail", e);
            return false;
        }
    }


    /**
     * Returns the response map as given, which may itself be null. It also returns null on a null
     * response, an error flag or an exception, so callers must check for null. The response is
     * logged only on success.
     */
    public Map<Integer, String> getDeviceName(List<Integer> deviceStatusIds) {
        try {
            BaseResult<Map<Integer, String>> baseResult = deviceStatusApi.getDeviceName(deviceStatusIds);
            if (!Objects.nonNull(baseResult) ||
                    baseResult.getIsError()) {
                return null;
            }
            log.info("getDeviceName result:{}", JSONObject.toJSONString(baseResult));
            return baseResult.getData();
        } catch (Exception e) {
            log.error("getDeviceName fail", e);
        }
        return null;
    }

    /**
     * The parameter and the raw response are logged before the null check, so failed lookups also
     * show up in the log. On any failure the method returns null.
     */
    public DeviceStatusMo getDeviceStatusById(Integer deviceStatusId) {
        try {
            log.info("getDeviceStatusById param:{}", deviceStatusId);
            BaseResult<DeviceStatusMo> baseResult = deviceStatusApi.findById(deviceStatusId);
            log.info("getDeviceStatusById result:{}", JSONObject.toJSONString(baseResult));
            if (!Objects.nonNull(baseResult) ||
                    baseResult.getIsError()) {
                return null;
            }
            return baseResult.getData();
        } catch (Exception e) {
            log.error("getDeviceStatusById fail", e);
        }
        return null;
    }

    /**
     * Every failure path, including a response whose data is null, returns a new empty list, so
     * callers can iterate without a null check.
     */
    public List<DevicesMo> listDeviceMoByIds(List<Integer> deviceIds) {
        try {
            log.info("listDeviceMoByIds param:{}", deviceIds);
            BaseResult<List<DevicesMo>> baseResult = deviceApi.getDeviceMoByIds(deviceIds);
            log.info("listDeviceMoByIds result:{}", JSONObject.toJSONString(baseResult));

            if (!Objects.nonNull(baseResult) || baseResult.getIsError() || Objects.isNull(baseResult.getData())) {
                return new ArrayList<>();
            }
            return baseResult.getData();
        } catch (Exception e) {
            log.error("listDeviceMoByIds fail", e);
        }
        return new ArrayList<>();
    }

    /**
     * Same failure handling as getDeviceName: null on a null response, an error flag or an
     * exception. A successful response with null data is also returned as null.
     */
    public List<DeviceStatusMo> getDeviceStatusListByIds(List<Integer> deviceStatusIds) {
        try {
            BaseResult<List<DeviceStatusMo>> baseResult = deviceStatusApi.findByIds(deviceStatusIds);
            if (!Objects.nonNull(baseResult) ||
                    baseResult.getIsError()) {
                return null;
            }
            log.info("getDeviceStatusListByIds result:{}", JSONObject.toJSONString(baseResult));
            return baseResult.getData();
        } catch (Exception e) {
            log.error("getDeviceStatusListByIds fail", e);
        }
        return null;
    }


    /**
     * Both ids must be present or the remote call is skipped. filterName is passed through as the
     * device-name filter and may be null. The log messages carry the name
     * getDeviceStatusListByDeviceIds, so search the logs for that name.
     */
    public List<DeviceStatus> listDeviceByUser(Integer enterpriseId, Integer userId, String filterName) {
        if (Objects.isNull(enterpriseId) || Objects.isNull(userId)) {
            log.warn("getDeviceStatusListByDeviceIds param is null");
            return new ArrayList<>();
        }

        GetPassFlowDeviceStatusListMo param = new GetPassFlowDeviceStatusListMo();
        param.setUserId(userId);
        param.setEnterpriseId(enterpriseId);
        param.setDeviceName(filterName);

        try {
            BaseResult<List<GetPassFlowDeviceStatusVo>> deviceRes = deviceStatusApi.getPassFlowDeviceStatusList(param);
            if (!Objects.nonNull(deviceRes) || deviceRes.getIsError() || Objects.isNull(deviceRes.getData())) {
                return new ArrayList<>();
            }
            log.info("getDeviceStatusListByDeviceIds result:{}", JSONObject.toJSONString(deviceRes));

            // The id of each DeviceStatus comes from getDeviceStatusId, not from a device id. Only
            // these six fields are copied across.
            return deviceRes.getData().stream().map(m -> {
                DeviceStatus vo = new DeviceStatus();
                vo.setId(m.getDeviceStatusId());
                vo.setMac(m.getMac());
                vo.setDeviceType(m.getDeviceType());
                vo.setName(m.getDeviceName());
                vo.setDType(m.getDType());
                vo.setDepId(m.getDepId());
                return vo;
            }).collect(Collectors.toList());
        } catch (Exception e) {
            log.error("getDeviceStatusListByDeviceIds fail", e);
        }
        return new ArrayList<>();
    }

    /**
     * Unlike most methods here there is no try block, so a client exception reaches the caller.
     * Only id, mac, name and channelId are filled in, and the other DeviceStatus fields keep their
     * defaults.
     */
    public List<DeviceStatus> listIpcByNvrDeviceId(Integer nvrDeviceId) {
        if (Objects.isNull(nvrDeviceId)) {
            log.warn("listIpcByNvrDeviceId param is null");
            return new ArrayList<>();
        }
        BaseResult<List<IpcSimpleFeignVo>> res = deviceStatusApi.getIpcListSimpleByNvrId(nvrDeviceId);
        if (!Objects.nonNull(res) || res.getIsError() || Objects.isNull(res.getData())) {
            return new ArrayList<>();
        }

        log.info("listIpcByNvrDeviceId nvrDeviceId:{},result:{}", nvrDeviceId, JSONObject.toJSONString(res));

        return res.getData().stream().map(m -> {
            DeviceStatus vo = new DeviceStatus();
            vo.setId(m.getId());
            vo.setMac(m.getMac());
            vo.setName(m.getDeviceName());
            vo.setChannelId(m.getChannelId());
            return vo;
        }).collect(Collectors.toList());

    }


    /**
     * There is no try block, so client exceptions reach the caller. Success needs a non-null,
     * non-error response with data, and the data must carry the exact result code checked below.
     */
    public boolean setMultiReidCfg(SetMultiReidCfgMo setMultiReidCfgMo) {

        log.info("setMultiReidCfg param:{}", JSONObject.toJSONString(setMultiReidCfgMo));

        BaseResult<Dms2New1Res> dms2New1ResBaseResult = deviceStatusApi.setMultiReidCfg(setMultiReidCfgMo);
        log.info("setMultiReidCfg result:{}", JSONObject.toJSONString(dms2New1ResBaseResult));

        if (Objects.isNull(dms2New1ResBaseResult) || dms2New1ResBaseResult.getIsError() || Objects.isNull(dms2New1ResBaseResult.getData())) {
            return false;
        }
        // The typed data is serialized and parsed back into a JSONObject so that its integer
        // "result" field can be read by key. For example, {"result":200000} gives true, while
        // {"result":500} or a missing key gives false.
        JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(dms2New1ResBaseResult.getData()));

        return Objects.nonNull(jsonObject) &&
                Optional.ofNullable(jsonObject.getInteger("result"))
                        .map(r -> Objects.equals(r, 200000)).orElse(false);

    }

    /**
     * The response is only logged. The caller gets no success signal, and client exceptions are
     * not caught here.
     */
    public void batchUpdateDeviceHotspotStatus(List<Integer> ids, Boolean isHotspot) {
        log.info("batchUpdateDeviceHotspotStatus param ids:{},isHotspot:{}", ids, isHotspot);

        BaseResult baseResult = updateDeviceStatus(ids, isHotspot, BatchUpdateDevicePassengerFlowOrHotspotMo.TYPE_HOTSPOT);

        log.info("batchUpdateDeviceHotspotStatus result:{}", JSONObject.toJSONString(baseResult));

    }

    /**
     * Shared by both batch updates. The Boolean becomes 1 or 0, so true is sent as enable=1. The
     * type constant picks which flag the remote side changes: TYPE_HOTSPOT or TYPE_PASSENGERFLOW.
     */
    private BaseResult updateDeviceStatus(List<Integer> ids, Boolean enable, Integer type) {
        BatchUpdateDevicePassengerFlowOrHotspotMo mo = new BatchUpdateDevicePassengerFlowOrHotspotMo();
        mo.setIds(ids);
        mo.setEnable(enable ? 1 : 0);
        mo.setType(type);
        BaseResult baseResult = deviceStatusApi.batchUpdateDevicePassengerFlowOrHotspot(mo);
        return baseResult;
    }


    /**
     * Same path as batchUpdateDeviceHotspotStatus, but with TYPE_PASSENGERFLOW. The result is only
     * logged.
     */
    public void batchUpdateDevicePassengerStatus(List<Integer> ids, Boolean isPassengerFlow) {
        log.info("batchUpdateDevicePassengerStatus param ids:{},isPassengerFlow:{}", ids, isPassengerFlow);

        BaseResult baseResult = updateDeviceStatus(ids, isPassengerFlow, BatchUpdateDevicePassengerFlowOrHotspotMo.TYPE_PASSENGERFLOW);

        log.info("batchUpdateDevicePassengerStatus result:{}", JSONObject.toJSONString(baseResult));

    }

    /**
     * 根据视频ID获取设备信息
     */
    public DevicesVo getDeviceByVideoId(Integer videoId){
        // The caller always gets a non-null DevicesVo. For a null id, a failed response or an
        // exception it is a new empty instance, so an unknown device looks like an empty object
        // rather than null.
        DevicesVo devicesVo = new DevicesVo();
        if (Objects.isNull(videoId)) {
            return devicesVo;
        }
        try {
            BaseResult<DevicesVo> baseRes = deviceApi.getDeviceById(videoId);
            log.info("getDeviceById baseRes:{}", JSONObject.toJSONString(baseRes));
            if (!Objects.nonNull(baseRes) || baseRes.getIsError() || Objects.isNull(baseRes.getData())) {
                return devicesVo;
            }
            return baseRes.getData();
        } catch (Exception e) {
            log.error("getDeviceById fail",e);
        }
        return devicesVo;
    }

    /**
     * 设置定时回传
     */
    public Boolean getDeviceRecordPicture(Integer userId,Integer videoId,String startTime,String endTime,String callBackUrl){
        // The interval is always a single 0L and the expire policy is always "ThreeMonth",
        // whatever the caller passes. flag starts false. A null response makes getIsError fail
        // inside the try block, so the catch leaves the result false.
        Boolean flag = false;
        DeviceRecordPictureFeignMo mo = new DeviceRecordPictureFeignMo();
        mo.setUserId(userId);
        mo.setDeviceId(videoId);
        mo.setStartTime(startTime);
        mo.setEndTime(endTime);
        mo.setInterval(Lists.newArrayList(0L));
        mo.setCallBackUrl(callBackUrl);
        mo.setExpirePolicy("ThreeMonth");
        try {
            BaseResult baseResult = videoFeignService.deviceRecordPicture(mo);
            log.info("deviceRecordPicture result:{}", JSONObject.toJSONString(baseResult));
            flag = !baseResult.getIsError();
        } catch (Exception e) {
            log.error("deviceRecordPicture fail",e);
        }
        return flag;
    }

    /**
     * 下载视频接口
     */
    public DownloadVideoFeignVo downloadVideo(Integer userId,Integer videoId,String startTime,String endTime){
        // Like getDeviceByVideoId, it never returns null. Any failure yields a new empty
        // DownloadVideoFeignVo.
        DownloadVideoFeignVo result = new DownloadVideoFeignVo();
        VideoDownloadFeignMo mo = new VideoDownloadFeignMo();
        mo.setUserId(userId);
        mo.setDeviceId(videoId);
        mo.setStartTime(startTime);
        mo.setEndTime(endTime);
        try {
            BaseResult<DownloadVideoFeignVo> baseRes = videoFeignService.downloadVideoV2(mo);
            log.info("downloadVideo baseRes:{}", JSONObject.toJSONString(baseRes));
            if (!Objects.nonNull(baseRes) || baseRes.getIsError() || Objects.isNull(baseRes.getData())) {
                return result;
            }
            return baseRes.getData();
        } catch (Exception e) {
            log.error("downloadVideo fail",e);
        }
        return result;
    }


    /**
     * A null id returns null without a remote call. There is no try block, so client exceptions
     * reach the caller. Error or missing data returns null.
     */
    public DeviceDto getDeviceById(Integer id) {
        if (id == null) {
            return null;
        }
        com.teldatro.pojo.dto.BaseResult<DeviceDto> res = baseDeviceApi.getById(id);
        if (res != null && !res.getIsError() && res.getData() != null) {
            return res.getData();
        }
        return null;
    }

    /**
     * An empty or null list returns an empty list without a remote call. A failed or empty
     * response also gives an empty list.
     */
    public List<EnterpriseDepartmentsDto> getDepIdsByMacs(List<String> macs){
        if (CollectionUtils.isEmpty(macs)) {
            return new ArrayList<>();
        }
        com.teldatro.pojo.dto.BaseResult<List<EnterpriseDepartmentsDto>> res = baseDeviceStatusApi.listDepIdByMacs(macs);
        if (res != null && !res.getIsError() && res.getData() != null) {
            return res.getData();
        }
        return new ArrayList<>();
    }

    /**
     * On success the data is returned without a null check, so this can return null even though
     * the failure paths return an empty list.
     */
    public List<DeviceStatusDto> listDeviceStatusDtoByMac(String mac) {
        if (StringUtils.isEmpty(mac)) {
            return new ArrayList<>();
        }
        com.teldatro.pojo.dto.BaseResult<List<DeviceStatusDto>> listBaseResult = baseDeviceStatusApi.listValidDeviceByMac(mac);
        if (listBaseResult != null && !listBaseResult.getIsError()) {
            return listBaseResult.getData();
        }
        return new ArrayList<>();
    }

    /**
     * With no dType, the first device for the MAC is returned. Otherwise the first device with an
     * equal dType is returned. For example, devices with dTypes [1, 2] and dType 2 return the
     * second one, while dType 3 returns null.
     */
    public DeviceStatusDto getDeviceStatusDtoByMac(String mac,Integer dType) {
        if (StringUtils.isEmpty(mac)) {
            return null;
        }
        List<DeviceStatusDto> deviceStatusDtos = listDeviceStatusDtoByMac(mac);
        if (CollectionUtils.isEmpty(deviceStatusDtos)) {
            return null;
        }
        if (dType == null) {
            return deviceStatusDtos.get(0);
        }
        for (DeviceStatusDto deviceStatusDto : deviceStatusDtos) {
            if (dType.equals(deviceStatusDto.getdType())) {
                return deviceStatusDto;
            }
        }
        return null;
    }

    /**
     * Uses the commons-collections isEmpty here, while other methods in this class use the
     * MyBatis-Plus one. Both treat null and empty the same way.
     */
    public List<DeviceStatusPojo> getDevicesByDeviceIds(List<Integer> deviceIds){
        if (org.apache.commons.collections.CollectionUtils.isEmpty(deviceIds)) {
            return new ArrayList<>();
        }
        com.teldatro.pojo.BaseResult<List<DeviceStatusPojo>> deviceStatusRes = enterpriseDeviceApi.getDeviceStatusListByDeviceIds(deviceIds);
        if (deviceStatusRes != null && !deviceStatusRes.getIsError() && deviceStatusRes.getData() != null) {
            return deviceStatusRes.getData();
        }
        return new ArrayList<>();
    }

    /**
     * Every failure returns null: a null id, a null or error response, missing data, or an
     * exception. The exception is logged together with the device id.
     */
    public HandSnapFVo getGmsHandSnapReq(Integer deviceId){
        if (Objects.isNull(deviceId)) {
            return null;
        }
        log.info("getGmsHandSnapReq deviceId:{}", deviceId);
        try {
            com.teldatro.module.shared.BaseResult<HandSnapFVo> res = videoFeignApi.getGmsHandSnapReq(deviceId);
            log.info("getGmsHandSnapReq deviceId:{}, res:{}", deviceId, JSONObject.toJSONString(res));
            if (res == null || res.getIsError() || res.getData() == null) {
                return null;
            }
            return res.getData();
        } catch (Exception e) {
            log.error("getGmsHandSnapReq deviceId:{}, fail", deviceId, e);
            return null;
        }
    }

    /**
     * The remote map is returned unchanged. An empty input or a failed response gives a new empty
     * HashMap.
     */
    public Map<String, List<DeviceStatusDto>> getNvrDeviceMapByNvrMacs(List<String> nvrMac) {
        if (CollectionUtils.isEmpty(nvrMac)) {
            return new HashMap<>();
        }
        com.teldatro.pojo.dto.BaseResult<Map<String, List<DeviceStatusDto>>> res = baseDeviceStatusApi.getNvrDeviceMapByNvrMacs(nvrMac);
        if (res != null && !res.getIsError() && res.getData() != null) {
            return res.getData();
        }
        return new HashMap<>();
    }
}
