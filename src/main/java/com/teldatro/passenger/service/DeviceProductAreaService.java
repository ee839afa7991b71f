package com.teldatro.passenger.service;

import cn.hutool.core.lang.Pair;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.DeviceProductAreaModel;
import com.teldatro.passenger.pojo.bo.DeviceProductAreaBo;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 服务接口
 */
public interface DeviceProductAreaService extends IService<DeviceProductAreaModel> {

    /**
     * Filters by both device ids and tag ids and returns raw models, unlike the Bo variants that
     * carry product area details.
     */
    List<DeviceProductAreaModel> listDeviceProductArea(List<Integer> deviceIds, List<Integer> tagIds);

    /**
     * Single-device, single-product form of listDeviceProductAreaByDeviceIdsAndProductIds.
     */
    List<DeviceProductAreaBo> getDeviceProductAreaByDeviceIdAndProductId(Integer deviceId, Integer productId);

    List<DeviceProductAreaBo> listDeviceProductAreaByDeviceIdsAndProductIds(List<Integer> deviceIds, List<Integer> productIds);

    /**
     * Model form of listProductAreaBoByDeviceIds, without the product area details.
     */
    List<DeviceProductAreaModel> listProductAreaByDeviceIds(List<Integer> deviceIds);

    /**
     * 根据设备id列表查询设备产品区域关系列表
     * 包含产品区域信息
     *
     * @param deviceIds
     */
    List<DeviceProductAreaBo> listProductAreaBoByDeviceIds(List<Integer> deviceIds);

    /**
     * Overload without isVideo; the two-argument form adds the video filter.
     */
    List<DeviceProductAreaModel> listValidDeviceProductAreaByDeptId(Integer depId);

    /**
     * isVideo is a Boolean, so null is a possible third value besides true and false.
     */
    List<DeviceProductAreaModel> listValidDeviceProductAreaByDeptId(Integer depId, Boolean isVideo);

    /**
     * 获取设备id列表和商品名称列表对应的设备产品区域
     *
     * @param deviceIds   设备id列表
     * @param productName 商品名称列表
     */
    List<DeviceProductAreaModel> listValidDeviceProductAreaByDeviceIdsAndProductNames(List<Integer> deviceIds, List<String> productName);

    /**
     * 查询当前设备下面的商品属性列表
     * @param mac 设备mac吧地址
     * @return 返回商品
     */
    List<DeviceProductAreaModel> listValidDeviceProductAreaByMacAndProductIds(String mac, List<Integer> productIds);


    /**
     * 根据部门和标签获取有效设备产品区域信息
     * @param tagIds
     * @return
     */
    List<DeviceProductAreaModel> listValidDeviceProductAreaByDeptAndTag(List<Pair<Integer,Integer>> tagIds);

    /**
     * 根据部门id集合获取标签s
     *
     * @param depIds
     * @return
     */
    Set<Integer> listAllTagIdsByDeptIds(List<Integer> depIds);

    /**
     * 根据部门id集合获取 tagId 为key, deviceId 为list 的map
     *
     * @param groupIds
     * @return
     */
    Map<Integer, List<Integer>> listTagIdMapByDeptIds(List<Integer> groupIds);

    /**
     * 按需查询设备在运行中的有效设备
     * 排除掉不在运作的设备
     * 防止null
     */
    Map<Integer, String> getProductAreaIdAndProductNameMap(List<Integer> productAreaIds);

    /**
     * 根据id集合查询数据
     *
     * @param productAreaIds
     */
    List<DeviceProductAreaModel> getValidDeviceProductAreaByIds(List<Integer> productAreaIds);

    /**
     * 根据商品属性id 获取 商品属性id和商品id的关系
     *
     * @param productAreaIds
     * @return 数据map key为商品属性id value为商品id
     */
    Map<Integer, Integer> getProductAreaIdAndShelfIdMap(List<Integer> productAreaIds, Boolean isVideo);
}
