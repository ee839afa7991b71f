package com.teldatro.passenger.core.entity;

import java.util.List;
import java.util.Map;

/**
 * Read-only queries linking devices, products and areas. The product name map nests by device id,
 * then product id, to product name.
 */
public interface DeviceProductAreaRepository {

    /**
     * 根据设备ID列表查询设备区域关系
     * @param deviceIds 设备ID列表
     * @return 设备区域关系列表
     */
    List<DeviceProductArea> listProductAreaByDeviceIds(List<Integer> deviceIds);

    /**
     * 根据区域ID列表查询设备区域关系
     * @param areaIds 区域ID列表
     * @return 设备区域关系列表
     */
    List<DeviceProductArea> listValidByAreaIds(List<Integer> areaIds);

    /**
     * 根据部门ID，查询部门下设备产品信息
     * @param depId       部门ID
     * @param enableTouch 是否启用触摸感应, null for either; deleted areas are always left out
     * @return 设备区域关系列表
     */
    List<DeviceProductArea> listProductAreaByDepId(Integer depId, Boolean enableTouch);


    /**
     * 获取device产品名称map
     * @param deviceFlowTagList 设备绑定关系
     * @return <device,<product,productname>>
     */
    Map<Integer, Map<Integer, String>> getProductNameMap(List<DeviceFlowTag> deviceFlowTagList);

}
