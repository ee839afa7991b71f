/*
 * Reads device product areas and fills in their product names. Lookups go by device ids, by area
 * ids or by tenant department. The methods that fill names fetch the distinct product ids, load
 * those products through ProductService and copy each name onto the matching area model before
 * converting it to DeviceProductArea. getProductNameMap builds on listProductAreaByDeviceIds to
 * map product ids to names for each device.
 */
package com.teldatro.passenger.repository.impl;

import com.teldatro.passenger.core.entity.DeviceFlowTag;
import com.teldatro.passenger.core.entity.DeviceProductArea;
import com.teldatro.passenger.core.entity.DeviceProductAreaRepository;
import com.teldatro.passenger.model.DeviceProductAreaModel;
import com.teldatro.passenger.model.ProductModel;
import com.teldatro.passenger.service.DeviceProductAreaService;
import com.teldatro.passenger.service.ProductService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("deviceProductAreaRepository")
public class DeviceProductAreaRepositoryImpl implements DeviceProductAreaRepository {

    @Resource
    private DeviceProductAreaService deviceProductAreaService;

    @Resource
    private ProductService productService;

    /**
     * A null or empty id list returns an empty list without querying. Product names are not filled
     * here, so they hold whatever the service's models carry.
     */
    public List<DeviceProductArea> listProductAreaByDeviceIds(List<Integer> deviceIds) {
        if (deviceIds == null || deviceIds.isEmpty()) {
            return new ArrayList<>();
        }
        return deviceProductAreaService.listProductAreaByDeviceIds(deviceIds).stream().map(DeviceProductAreaModel::model2Domain).collect(Collectors.toList());
    }


    public List<DeviceProductArea> listValidByAreaIds(List<Integer> areaIds) {
        if(CollectionUtils.isEmpty(areaIds)){
            return new ArrayList<>();
        }
        // Only areas not flagged as deleted are returned, even when their ids are requested.
        List<DeviceProductAreaModel> models = deviceProductAreaService.lambdaQuery()
                .in(DeviceProductAreaModel::getId, areaIds)
                .eq(DeviceProductAreaModel::getIsDelete, Boolean.FALSE)
                .list();
        if(CollectionUtils.isEmpty(models)){
            return new ArrayList<>();
        }
        List<Integer> productIds = models.stream().map(DeviceProductAreaModel::getProductId).distinct().collect(Collectors.toList());
        // Products missing from the product table are absent from this map, so areas pointing at
        // them keep their existing product name.
        Map<Integer, String> productNameMap = productService.listByIds(productIds).stream().collect(Collectors.toMap(ProductModel::getId, ProductModel::getName));
        models.forEach(m -> {
            String s = productNameMap.get(m.getProductId());
            // A blank product name is not copied, leaving the model's current value in place.
            if(StringUtils.isNotBlank(s)){
                m.setProductName(s);
            }
        });
        return models.stream().map(DeviceProductAreaModel::model2Domain).collect(Collectors.toList());
    }

    /**
     * 查询租户下设备所服务的区域
     */
    public List<DeviceProductArea> listProductAreaByDepId(Integer depId, Boolean enableTouch) {
        // A null department id returns an empty list without querying.
        if(depId == null){
            return new ArrayList<>();
        }
        List<DeviceProductAreaModel> deviceProductAreaModels =  deviceProductAreaService.listValidDeviceProductAreaByDeptId(depId, enableTouch);
        if (CollectionUtils.isEmpty(deviceProductAreaModels)){
            return new ArrayList<>();
        }
        List<Integer> productIds = deviceProductAreaModels.stream().map(DeviceProductAreaModel::getProductId).distinct().collect(Collectors.toList());
        List<ProductModel> productModels = productService.listByIds(productIds);
        // Every product is compared with every area, so an area gets the name of the product whose
        // id matches its product id; areas with no matching product keep their current name.
        productModels.forEach(p -> deviceProductAreaModels.forEach(m->{
            if (m.getProductId().equals(p.getId())){
                m.setProductName(p.getName());
            }
        }));
        return deviceProductAreaModels.stream().map(DeviceProductAreaModel::model2Domain).collect(Collectors.toList());
    }

    /**
     * Produces device id to (product id to product name) only for devices linked to more than one
     * area whose product type is not 0. For example, device 7 with products 10 "A" and 11 "B"
     * gives {7: {10: "A", 11: "B"}}, while a device with a single such area is left out.
     */
    public Map<Integer, Map<Integer, String>> getProductNameMap(List<DeviceFlowTag> deviceFlowTags) {
        Map<Integer, Map<Integer, String>> deviceProductNameMap = new HashMap<>();
        if (CollectionUtils.isEmpty(deviceFlowTags)) {
            return deviceProductNameMap;
        }
        List<Integer> deviceIds = deviceFlowTags.stream().map(DeviceFlowTag::getDeviceId).distinct().collect(Collectors.toList());
        List<DeviceProductArea> deviceProductAreas = listProductAreaByDeviceIds(deviceIds);
        // Areas of product type 0 are dropped before grouping, so they neither count toward a
        // device's area total nor appear in its name map.
        deviceProductAreas = deviceProductAreas.stream().filter(p -> p.getProductType() != 0).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(deviceProductAreas)) {
            return deviceProductNameMap;
        }
        Map<Integer, List<DeviceProductArea>> deviceProductAreasMap = deviceProductAreas.stream().collect(Collectors.groupingBy(DeviceProductArea::getDeviceId));
        //如果只关联了一个区域则不用赋值
        for (Map.Entry<Integer, List<DeviceProductArea>> entry : deviceProductAreasMap.entrySet()) {
            Integer deviceId = entry.getKey();
            List<DeviceProductArea> productAreas = entry.getValue();
            if (productAreas.size() == 1) {
                continue;
            }
            Map<Integer, String> productNameMap = new HashMap<>();
            for (DeviceProductArea productArea : productAreas) {
                // If two areas of one device share a product id, the name from the later area in
                // the list wins.
                productNameMap.put(productArea.getProductId(), productArea.getProductName());
            }
            deviceProductNameMap.put(deviceId, productNameMap);
        }
        return deviceProductNameMap;
    }
}
