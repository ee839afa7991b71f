package com.teldatro.passenger.core.entity;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 人流量设备绑定标签关系表Repository
 */
public interface DeviceFlowTagRepository {

    /**
     * 判断标签下是否有绑定设备
     *
     * @param deviceIds
     */
    Boolean havaFlowDevice(List<Integer> deviceIds);

    /**
     * @param depIds
     * @return {depIds}
     */
    List<Integer> getHavaFlowDeviceDepIds(List<Integer> depIds);

    List<DeviceFlowTag> listDeviceFlowTagByTagId(Integer tagId);

    /**
     * The parameter is a list of tag ids despite its singular name.
     */
    List<DeviceFlowTag> listDeviceFlowTagByTagIds(List<Integer> tagId);

    List<DeviceFlowTag> listDeviceFlowTagByDepId(Integer depId);

    /**
     * The whole list is passed in one call, so callers collect every changed binding first.
     */
    void saveOrUpdate(List<DeviceFlowTag> deviceFlowTags);

    List<DeviceFlowTag> listAllDeviceFlowTagByTagId(Integer tagId);

    /**
     * @param deviceId
     * @param productIdList
     * @param tagId
     * @param mac           可不传
     */
    void deleteByDeviceIdAndProductIds(Integer deviceId, List<Integer> productIdList, Integer tagId, String mac);


    /**
     * @param deviceIds
     * @param productId 产品ID
     * @param tagId 标签ID
     */
    void deleteByDeviceIdsAndProductId(List<Integer> deviceIds, Integer productId,Integer tagId);

    /**
     * @param depIds
     */
    boolean haveFlowDevice(List<Integer> depIds, String mac, String productIds);


    /**
     * Per-department form of haveFlowDevice, keyed by department id.
     */
    Map<Integer, Boolean> haveFlowDeviceEachDep(List<Integer> depIds, String mac, String productIds);


    /**
     * Results are keyed by string, not by device id. includeBeforeDate is a nullable Boolean.
     */
    Map<String, Boolean> haveTrendFlowDevice(List<Integer> deviceIds, String mac, String productIds, Integer flowType, Integer orientation, Integer dataType,Boolean includeBeforeDate);

    /**
     * Outer key is the department id; each inner map has the same shape as the haveTrendFlowDevice
     * result.
     */
    Map<Integer, Map<String, Boolean>> haveTrendFlowDeviceEachDep(List<Integer> depIds, String mac, String productIds, Integer flowType, Integer orientation, Integer dataType,Boolean includeBeforeDate);

    /**
     * @param tagId
     * @param date
     * @return 在date时间段内，属于tagId的，未删除或删除时间大于date的记录
     */
    List<DeviceFlowTag> listBoundByTagId(Integer tagId, Date date);

    /**
     * @param tagList
     * @param startTime 开始时间
     * @param endTime   结束时间
     * 查询时间段内，目标标签范围内所有没有解绑+时间段内解绑的绑定关系
     */
    List<DeviceFlowTag> listPeriodBoundByTagIds(List<Integer> tagList, String startTime, String endTime);


    /**
     * @param tagList
     * @param startTime
     * @param endTime
     * @desc 查询主进出入多口没有重复的设备绑定关系
     */
    List<DeviceFlowTag> listUnrepeatedPeriodBoundByTagIds(List<Integer> tagList, String startTime, String endTime);

    /**
     * @return 返回去重后的
     */
    List<DeviceFlowTag> listUnrepeatedPeriodBound(List<DeviceFlowTag> tags);

    /**
     * Overload of the dedup above that also takes an isPrimaryEntry flag, which may be null.
     */
    List<DeviceFlowTag> listUnrepeatedPeriodBound(List<DeviceFlowTag> tags,Boolean isPrimaryEntry);

    /**
     * @param depId
     * @param time
     * @desc 获取包含进入率的部门包含, 若存在绑定人流设备记录会返回true，若是主入口，根据日期判断是否是历史数据
     */
    boolean getIncludeEntryRate(Integer depId, Date time);

    /**
     * 查询设备的绑定关系
     *
     * @param deviceId
     */
    List<DeviceFlowTag> listByDeviceId(Integer deviceId);

    /**
     * 查询设备的绑定关系
     *
     * @param deviceIds
     */
    List<DeviceFlowTag> listByDeviceIds(List<Integer> deviceIds);

    /**
     * 查询部门下有入口流量设备的部门ID列表
     *
     * @param depIds
     */
    List<Integer> getDepIdsHaveEnterDeviceDep(List<Integer> depIds);


    /**
     * 按标签类型查询部门下有流量设备的部门ID列表
     *
     * @param depIds
     * @param tagType
     */
    List<Integer> getDepIdsByDepIdsAndTagType(List<Integer> depIds, Integer tagType);
}
