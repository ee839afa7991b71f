/*
 * Reads device product-area rows (device, product, tag, department, shelf and touch flag) through
 * MyBatis-Plus lambda queries and a few custom mapper queries. Most queries are restricted to rows
 * whose delete flag is false, and many also to product type 0. Results come back as model lists,
 * BO lists copied field by field, tag-id sets, per-department tag maps, or maps keyed by
 * product-area id. The product-name map first loads valid areas through
 * getValidDeviceProductAreaByIds and then makes one ProductService call for their distinct product
 * ids. Null or empty inputs mostly return empty collections without a query; the single
 * device-and-product lookup returns null instead.
 */
package com.teldatro.passenger.service.impl;

import cn.hutool.core.lang.Pair;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.DeviceProductAreaMapper;
import com.teldatro.passenger.model.DeviceProductAreaModel;
import com.teldatro.passenger.pojo.bo.DeviceProductAreaBo;
import com.teldatro.passenger.service.DeviceProductAreaService;
import com.teldatro.passenger.service.ProductService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class DeviceProductAreaServiceImpl extends ServiceImpl<DeviceProductAreaMapper, DeviceProductAreaModel> implements DeviceProductAreaService {

    @Resource
    private DeviceProductAreaMapper deviceProductAreaMapper;

    @Resource
    private ProductService productService;

    @Override
    public List<DeviceProductAreaModel> listDeviceProductArea(List<Integer> depIds, List<Integer> productIds) {
        return lambdaQuery()
                .in(DeviceProductAreaModel::getDepId, depIds)
                .in(CollectionUtils.isNotEmpty(productIds), DeviceProductAreaModel::getProductId, productIds)
                .gt(DeviceProductAreaModel::getTagId, 0)
                .eq(DeviceProductAreaModel::getIsDelete, false)
                .list();
    }

    @Override
    public List<DeviceProductAreaBo> getDeviceProductAreaByDeviceIdAndProductId(Integer deviceId, Integer productId) {
        // Null arguments return null instead of an empty list, so callers must check for null.
        if (deviceId == null || productId == null) {
            return null;
        }
        return deviceProductAreaMapper.getDeviceProductAreaByDeviceIdAndProductId(deviceId, productId);
    }

    @Override
    public List<DeviceProductAreaBo> listDeviceProductAreaByDeviceIdsAndProductIds(List<Integer> deviceIds, List<Integer> productIds) {
        if (CollectionUtils.isEmpty(deviceIds) || CollectionUtils.isEmpty(productIds)) {
            return new ArrayList<>();
        }
        return deviceProductAreaMapper.listDeviceProductAreaByDeviceIdsAndProductIds(deviceIds, productIds);
    }

    @Override
    public List<DeviceProductAreaModel> listProductAreaByDeviceIds(List<Integer> deviceIds) {
        if (CollectionUtils.isEmpty(deviceIds)) {
            return new ArrayList<>();
        }
        return deviceProductAreaMapper.listDeviceProductAreaByDeviceIds(deviceIds);
    }

    @Override
    public List<DeviceProductAreaBo> listProductAreaBoByDeviceIds(List<Integer> deviceIds) {
        if (CollectionUtils.isEmpty(deviceIds)) {
            return new ArrayList<>();
        }
        // Loads models through listProductAreaByDeviceIds, which uses the custom mapper query,
        // then copies each one into a BO with convertModelToBo, keeping the query order.
        return listProductAreaByDeviceIds(deviceIds).stream().map(this::convertModelToBo).collect(Collectors.toList());
    }

    /**
     * Copies exactly ten fields; any other BO field keeps its default value, and a null model
     * becomes a null element in the result.
     */
    private DeviceProductAreaBo convertModelToBo(DeviceProductAreaModel model) {
        if (model == null) {
            return null;
        }
        DeviceProductAreaBo bo = new DeviceProductAreaBo();
        bo.setId(model.getId());
        bo.setDeviceId(model.getDeviceId());
        bo.setDeviceName(model.getDeviceName());
        bo.setMac(model.getMac());
        bo.setDepId(model.getDepId());
        bo.setProductId(model.getProductId());
        bo.setProductName(model.getProductName());
        bo.setTagId(model.getTagId());
        bo.setProductType(model.getProductType());
        bo.setInfoPubMac(model.getInfoPubMac());
        return bo;
    }

    @Override
    public List<DeviceProductAreaModel> listValidDeviceProductAreaByDeptId(Integer deptId) {
        // Passing null for enableTouch drops the touch filter, so both touch-enabled and
        // touch-disabled areas are returned.
        return listValidDeviceProductAreaByDeptId(deptId, null);
    }

    @Override
    public List<DeviceProductAreaModel> listValidDeviceProductAreaByDeptId(Integer deptId, Boolean enableTouch) {
        if (deptId == null) {
            return new ArrayList<>();
        }
        return lambdaQuery()
                .eq(DeviceProductAreaModel::getDepId, deptId)
                .eq(DeviceProductAreaModel::getProductType, 0)
                .eq(Objects.nonNull(enableTouch), DeviceProductAreaModel::getEnableTouch, enableTouch)
                .eq(DeviceProductAreaModel::getIsDelete, false)
                .list();
    }

    @Override
    public List<DeviceProductAreaModel> listValidDeviceProductAreaByDeviceIdsAndProductNames(List<Integer> deviceIds, List<String> productNames) {
        if (CollectionUtils.isEmpty(deviceIds)) {
            return new ArrayList<>();
        }
        return lambdaQuery()
                .in(DeviceProductAreaModel::getDeviceId, deviceIds)
                .in(CollectionUtils.isNotEmpty(productNames), DeviceProductAreaModel::getProductName, productNames)
                .eq(DeviceProductAreaModel::getIsDelete, false)
                .list();
    }

    @Override
    public List<DeviceProductAreaModel> listValidDeviceProductAreaByMacAndProductIds(String mac, List<Integer> productIds) {
        if (StringUtils.isBlank(mac) || CollectionUtils.isEmpty(productIds)) {
            return new ArrayList<>();
        }
        // Every returned row must match the MAC exactly, belong to one of the listed products, and
        // not be deleted.
        return lambdaQuery()
                .eq(DeviceProductAreaModel::getMac, mac)
                .in(DeviceProductAreaModel::getProductId, productIds)
                .eq(DeviceProductAreaModel::getIsDelete, false)
                .list();
    }

    @Override
    public List<DeviceProductAreaModel> listValidDeviceProductAreaByDeptAndTag(List<Pair<Integer, Integer>> uniqueDepTagPairs) {
        if (uniqueDepTagPairs == null || uniqueDepTagPairs.isEmpty()) {
            return new ArrayList<>();
        }
        LambdaQueryWrapper<DeviceProductAreaModel> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(DeviceProductAreaModel::getProductType, 0)
                .eq(DeviceProductAreaModel::getIsDelete, false);

        // Wrapping the OR groups in and(...) puts them in parentheses, so the type and delete
        // filters apply to every pair. For example, pairs (1,5) and (2,7) match type 0 AND not
        // deleted AND ((dep 1 AND tag 5) OR (dep 2 AND tag 7)).
        queryWrapper.and(wrapper -> {
            for (Pair<Integer, Integer> pair : uniqueDepTagPairs) {
                wrapper.or(w -> w.eq(DeviceProductAreaModel::getDepId, pair.getKey()).eq(DeviceProductAreaModel::getTagId, pair.getValue()));
            }
        });
        return list(queryWrapper);
    }

    @Override
    public Set<Integer> listAllTagIdsByDeptIds(List<Integer> depIds) {
        if (depIds == null || depIds.isEmpty()) {
            return Collections.emptySet();
        }
        List<DeviceProductAreaModel> deviceList = lambdaQuery()
                .in(DeviceProductAreaModel::getDepId, depIds)
                .eq(DeviceProductAreaModel::getProductType, 0)
                .eq(DeviceProductAreaModel::getIsDelete, false).list();
        // Null tag ids are dropped and the set removes duplicates; for example, rows tagged 3, 3,
        // 5 and null give {3, 5}.
        return deviceList.stream().map(DeviceProductAreaModel::getTagId).filter(Objects::nonNull).collect(Collectors.toSet());
    }

    @Override
    public Map<Integer, List<Integer>> listTagIdMapByDeptIds(List<Integer> depIds) {
        if (depIds == null || depIds.isEmpty()) {
            return Collections.emptyMap();
        }

        List<DeviceProductAreaModel> deviceList = lambdaQuery()
                .in(DeviceProductAreaModel::getDepId, depIds)
                .eq(DeviceProductAreaModel::getProductType, 0)
                .eq(DeviceProductAreaModel::getIsDelete, false)
                .list();

        // Rows with a null department or tag are dropped, and duplicates are kept in the lists.
        // For example, department 1 with tags 3, 3, 5 gives {1=[3, 3, 5]}; departments with no
        // matching rows are absent from the map.
        return deviceList.stream()
                .filter(item -> item.getDepId() != null && item.getTagId() != null)
                .collect(Collectors.groupingBy(
                        DeviceProductAreaModel::getDepId,
                        Collectors.mapping(DeviceProductAreaModel::getTagId, Collectors.toList())
                ));
    }

    @Override
    public Map<Integer, String> getProductAreaIdAndProductNameMap(List<Integer> productAreaIds) {
        // A null or empty id list gives no valid areas, so the empty map returns before any
        // product lookup.
        Map<Integer, String> result = new HashMap<>();
        // 获取有效的点位区域信息
        List<DeviceProductAreaModel> validDeviceProductAreas = getValidDeviceProductAreaByIds(productAreaIds);
        if (CollectionUtils.isEmpty(validDeviceProductAreas)) {
            return result;
        }
        // 通过产品id获取产品名称
        List<Integer> productIds = validDeviceProductAreas.stream().map(DeviceProductAreaModel::getProductId).distinct().collect(Collectors.toList());
        // One batched call covers all distinct product ids; an area whose product id is missing
        // from the returned map is stored with a null name.
        Map<Integer, String> productIdAndProductNameMap = productService.getProductIdAndProductNameMap(productIds);

        validDeviceProductAreas.forEach(e -> {
            Integer productAreaId = e.getId();
            String productName = productIdAndProductNameMap.get(e.getProductId());
            result.put(productAreaId, productName);
        });
        return result;
    }

    @Override
    public List<DeviceProductAreaModel> getValidDeviceProductAreaByIds(List<Integer> ids) {
        List<DeviceProductAreaModel> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(ids)) {
            return result;
        }
        // Only product type 0 rows (ordinary tags) that are not deleted are returned, so ids of
        // other types or of deleted rows are silently left out.
        return lambdaQuery()
                .in(DeviceProductAreaModel::getId, ids)
                .eq(DeviceProductAreaModel::getProductType, 0) // 0-普通标签
                .eq(DeviceProductAreaModel::getIsDelete, false)
                .list();
    }

    @Override
    public Map<Integer, Integer> getProductAreaIdAndShelfIdMap(List<Integer> productAreaIds, Boolean enableTouch) {
        Map<Integer, Integer> result = new HashMap<>();
        if (CollectionUtils.isEmpty(productAreaIds)) {
            return result;
        }
        // 获取有效的标签点位列表
        Boolean enableTouchTag = Optional.ofNullable(enableTouch).orElse(false);
        List<DeviceProductAreaModel> deviceProductAreas = lambdaQuery()
                .in(DeviceProductAreaModel::getId, productAreaIds)
                .eq(DeviceProductAreaModel::getIsDelete, false)
                .eq(DeviceProductAreaModel::getEnableTouch, enableTouchTag)
                .list();
        // A null shelf id maps to -1 and any other shelf id is narrowed with intValue(). If an id
        // appears twice, the merge function keeps the first value; for example, area 8 with no
        // shelf gives 8 -> -1.
        return deviceProductAreas.stream().collect(Collectors.toMap(DeviceProductAreaModel::getId, m -> Objects.isNull(m.getShelfId()) ? -1 : m.getShelfId().intValue(), (oldValue, newValue) -> oldValue));
    }
}
