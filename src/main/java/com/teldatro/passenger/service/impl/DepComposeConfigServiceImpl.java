/*
 * Reads a department's compose configurations and turns them into DepComposeProductConfigVo views.
 * A compose is a named group whose comma-separated fieldIds hold product area ids or device ids,
 * depending on its type. getDepComposeProductConfigs sends the departments' undeleted composes
 * from getModels into getConfigVos. getDepBaseMapComposedConfigs first gathers the compose ids
 * linked to base maps and sends those instead. getConfigVos loads areas, product names,
 * primary-port tags and main-area devices once per call, then builds each VO from those maps,
 * while getDepDeviceIdAndComposeIdMap inverts the composes into a member-id-to-compose-id lookup.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.teldatro.passenger.feign.DeviceFeign;
import com.teldatro.passenger.mapper.DepComposeConfigMapper;
import com.teldatro.passenger.model.DepBaseMapComposeConfigModel;
import com.teldatro.passenger.model.DepBaseMapMainAreaDeviceConfigModel;
import com.teldatro.passenger.model.DepComposeConfigModel;
import com.teldatro.passenger.model.DeviceFlowTagModel;
import com.teldatro.passenger.model.DeviceProductAreaModel;
import com.teldatro.passenger.pojo.vo.DepComposeProductConfigVo;
import com.teldatro.passenger.service.DepBaseMapComposeConfigService;
import com.teldatro.passenger.service.DepBaseMapMainAreaDeviceConfigService;
import com.teldatro.passenger.service.DepComposeConfigService;
import com.teldatro.passenger.service.DeviceFlowTagService;
import com.teldatro.passenger.service.DeviceProductAreaService;
import com.teldatro.passenger.service.ProductService;
import com.teldatro.pojo.dto.DeviceFlowTagDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class DepComposeConfigServiceImpl extends ServiceImpl<DepComposeConfigMapper, DepComposeConfigModel> implements DepComposeConfigService {

    @Resource
    private DeviceProductAreaService deviceProductAreaService;
    @Resource
    private DeviceFlowTagService deviceFlowTagService;
    @Resource
    private ProductService productService;
    @Resource
    private DeviceFeign deviceFeign;
    @Resource
    private DepBaseMapComposeConfigService depBaseMapComposeConfigService;
    @Resource
    private DepBaseMapMainAreaDeviceConfigService depBaseMapMainAreaDeviceConfigService;

    /**
     * Enterprise is required. An empty depIds or a null type drops that filter instead of matching
     * nothing, so getModels(1, null, null) returns every undeleted compose of enterprise 1, most
     * recently updated first.
     */
    @Override
    public List<DepComposeConfigModel> getModels(Integer enterpriseId, List<Integer> depIds, Integer type) {
        List<DepComposeConfigModel> result = new ArrayList<>();
        if(Objects.isNull(enterpriseId)){
            return result;
        }
        result = this.lambdaQuery()
                .eq(DepComposeConfigModel::getEnterpriseId, enterpriseId)
                .in(CollectionUtils.isNotEmpty(depIds), DepComposeConfigModel::getDepId, depIds)
                .eq(Objects.nonNull(type), DepComposeConfigModel::getType, type)
                .eq(DepComposeConfigModel::getIsDelete, false)
                .orderByDesc(DepComposeConfigModel::getUpdateTime)
                .list();
        return result;
    }

    /**
     * An empty department list returns an empty list here, whereas in getModels it would widen the
     * query to the whole enterprise. Passing false makes the not-composed devices come from the
     * departments' main-area devices.
     */
    @Override
    public List<DepComposeProductConfigVo> getDepComposeProductConfigs(Integer enterpriseId, List<Integer> depIds) {
        List<DepComposeProductConfigVo> result = new ArrayList<>();
        if(Objects.isNull(enterpriseId) || CollectionUtils.isEmpty(depIds)){
            return result;
        }
        List<DepComposeConfigModel> models = this.getModels(enterpriseId, depIds, null);
        result = this.getConfigVos(models, enterpriseId, depIds, false);
        return result;

    }

    /**
     * Builds one VO per model, in the given order. When needDepMapConfig is true,
     * notComposeDeviceIds comes from the main-area devices configured on the departments' base
     * maps. When it is false, it is the departments' main-area devices minus those already in a
     * device-type compose. A model of any other type still yields a VO, with an empty area config
     * list.
     */
    private List<DepComposeProductConfigVo> getConfigVos(List<DepComposeConfigModel> models, Integer enterpriseId, List<Integer> depIds, Boolean needDepMapConfig) {
        List<DepComposeProductConfigVo> result = new ArrayList<>();
        List<DepComposeConfigModel> productModels = new ArrayList<>();
        List<DepComposeConfigModel> deviceModels = new ArrayList<>();
        // Models are split by type so that the area lookups and the device lookups each run once
        // for all models.
        for(DepComposeConfigModel model : models){
            if(DepComposeConfigModel.PRODUCT_TYPE.equals(model.getType())){
                productModels.add(model);
            } else if(DepComposeConfigModel.DEVICE_TYPE.equals(model.getType())){
                deviceModels.add(model);
            }
        }
        if(CollectionUtils.isEmpty(models)){
            return result;
        }
        // 2. 获取产品相关映射信息
        List<Integer> depProductAreaIds = productModels.stream().filter(e -> StringUtils.isNotBlank(e.getFieldIds()))
                .flatMap(e -> Arrays.stream(e.getFieldIds().split(","))).filter(StringUtils::isNumeric).map(Integer::valueOf).distinct().collect(Collectors.toList());
        List<DeviceProductAreaModel> productAreaModels = deviceProductAreaService.getValidDeviceProductAreaByIds(depProductAreaIds);
        List<Integer> productIds = productAreaModels.stream().map(DeviceProductAreaModel::getProductId).distinct().collect(Collectors.toList());
        Map<Integer, String> productIdAndProductNameMap = productService.getProductIdAndProductNameMap(productIds);
        // Keyed by area id for lookup per entry; Collectors.toMap throws if the area service
        // returns one id twice.
        Map<Integer, DeviceProductAreaModel> productAreaIdMap = productAreaModels.stream().collect(Collectors.toMap(DeviceProductAreaModel::getId, Function.identity()));
        // 3. 获取设备相关映射信息
        List<Integer> depDeviceIds = deviceModels.stream().filter(e -> StringUtils.isNotBlank(e.getFieldIds()))
                .flatMap(e -> Arrays.stream(e.getFieldIds().split(","))).filter(StringUtils::isNumeric).map(Integer::valueOf).distinct().collect(Collectors.toList());

        // 4. 获取组合设备相关信息
        Map<Integer, List<Integer>> depComposeDeviceIdsMap = deviceModels.stream().filter(e -> StringUtils.isNotBlank(e.getFieldIds()) && e.getDepId() != null)
                .collect(Collectors.toMap(DepComposeConfigModel::getDepId,
                        e -> Arrays.stream(e.getFieldIds().split(",")).filter(StringUtils::isNumeric).map(Integer::valueOf).collect(Collectors.toList()),
                        (list1, list2) -> {
                            list1.addAll(list2);
                            return list1;
                        }));
        // 节点下所有的主区域的设备
        List<DeviceFlowTagModel> depsMainDevices = deviceFlowTagService.getMainDevicesByDepIds(depIds);
        // Groups the main-area device ids returned for all requested departments by department id.
        Map<Integer, List<Integer>> depIdAllMainDeviceIdsMap = depsMainDevices.stream().collect(Collectors.groupingBy(DeviceFlowTagModel::getDepId,
                Collectors.mapping(DeviceFlowTagModel::getDeviceId, Collectors.toList())));

        // Only tags with isPrimaryPort equal to 1 are kept, so each device maps to one tag. A
        // device with two such tags would make toMap throw.
        Map<Integer, DeviceFlowTagDto> deviceIdMap = deviceFlowTagService.getDeviceFlowTagsByDeviceIds(depDeviceIds).stream()
                .filter(e -> Objects.equals(e.getIsPrimaryPort(), 1))
                .collect(Collectors.toMap(DeviceFlowTagDto::getDeviceId, Function.identity()));
        // 5. 组装数据
        Map<Integer, List<Integer>> mapDepIdAndDeviceIdsMap = new HashMap<>();
        // Base-map main-area devices are loaded only on the base-map path; otherwise this map
        // stays empty and is not read.
        if(needDepMapConfig){
            List<DepBaseMapMainAreaDeviceConfigModel> mapAreaDeviceConfigModels = depBaseMapMainAreaDeviceConfigService.getModelsByDepIds(enterpriseId, depIds);
            mapDepIdAndDeviceIdsMap = mapAreaDeviceConfigModels.stream().collect(Collectors.groupingBy(DepBaseMapMainAreaDeviceConfigModel::getDepId,
                    Collectors.mapping(DepBaseMapMainAreaDeviceConfigModel::getMainAreaDeviceId, Collectors.toList())));
        }
        // An effectively final copy, so the lambda below can read a map that was reassigned above.
        Map<Integer, List<Integer>> finalMapDepIdAndDeviceIdsMap = mapDepIdAndDeviceIdsMap;
        result = models.stream().map(e -> {
            DepComposeProductConfigVo vo = new DepComposeProductConfigVo();
            if(needDepMapConfig){
               // 组合信息在底图中时，该配置配置的就是底图分区的设备
                vo.setNotComposeDeviceIds(finalMapDepIdAndDeviceIdsMap.getOrDefault(e.getDepId(), Lists.newArrayList()));
            } else{
                List<Integer> eachDepIdMainDeviceIds = depIdAllMainDeviceIdsMap.getOrDefault(e.getDepId(), Lists.newArrayList());
                List<Integer> eachDepIdComposeDeviceIds = depComposeDeviceIdsMap.getOrDefault(e.getDepId(), Lists.newArrayList());
                // CollectionUtils.subtract removes one occurrence per element of the second list,
                // so main [1, 2, 3] minus composed [2, 9] gives [1, 3]. Both lists span the whole
                // department, so every VO of one department gets the same result.
                Collection<Integer> notComposeDeviceIds = CollectionUtils.subtract(eachDepIdMainDeviceIds, eachDepIdComposeDeviceIds);
                vo.setNotComposeDeviceIds(new ArrayList<>(notComposeDeviceIds));
            }

            vo.setComposeId(e.getId()).setComposeName(e.getComposeName()).setDepId(e.getDepId())
                    .setType(e.getType());
            List<DepComposeProductConfigVo.DepComposeProductAreaConfigVo> configVos = new ArrayList<>();
            if(DepComposeConfigModel.PRODUCT_TYPE.equals(e.getType())){
                // Unlike the de-duplicated batch list, these ids keep their order and duplicates.
                // An id with no loaded area falls back to an empty DeviceProductAreaModel, which
                // leaves product, name, tag and mac null.
                List<Integer> productAreaIds = Arrays.stream(e.getFieldIds().split(",")).filter(StringUtils::isNumeric).map(Integer::valueOf).collect(Collectors.toList());
                configVos = productAreaIds.stream().map(p -> {
                    DepComposeProductConfigVo.DepComposeProductAreaConfigVo productAreaConfigVo = new DepComposeProductConfigVo.DepComposeProductAreaConfigVo();
                    DeviceProductAreaModel deviceProductAreaModel = productAreaIdMap.getOrDefault(p, new DeviceProductAreaModel());
                    productAreaConfigVo.setType(DepComposeConfigModel.PRODUCT_TYPE);
                    productAreaConfigVo.setProductAreaId(p);
                    productAreaConfigVo.setProductId(deviceProductAreaModel.getProductId());
                    productAreaConfigVo.setProductName(productIdAndProductNameMap.get(deviceProductAreaModel.getProductId()));
                    productAreaConfigVo.setTagId(deviceProductAreaModel.getTagId())
                            .setMac(deviceProductAreaModel.getMac());
                    return productAreaConfigVo;
                }).collect(Collectors.toList());
            } else if(DepComposeConfigModel.DEVICE_TYPE.equals(e.getType())){
                // In device-type composes the parsed ids are device ids. A device with no
                // primary-port tag gets an empty DeviceFlowTagDto, so only its deviceId and type
                // are set.
                List<Integer> productAreaIds = Arrays.stream(e.getFieldIds().split(",")).filter(StringUtils::isNumeric).map(Integer::valueOf).collect(Collectors.toList());
                configVos = productAreaIds.stream().map(p -> {
                    DepComposeProductConfigVo.DepComposeProductAreaConfigVo productAreaConfigVo = new DepComposeProductConfigVo.DepComposeProductAreaConfigVo();
                    productAreaConfigVo.setType(DepComposeConfigModel.DEVICE_TYPE);
                    DeviceFlowTagDto deviceFlowTagDto = deviceIdMap.getOrDefault(p, new DeviceFlowTagDto());
                    productAreaConfigVo.setTagId(deviceFlowTagDto.getTagId())
                            .setTagName(deviceFlowTagDto.getTagName())
                            .setDeviceId(p)
                            .setMac(deviceFlowTagDto.getMac())
                            .setTagType(deviceFlowTagDto.getTagType());
                    return productAreaConfigVo;
                }).collect(Collectors.toList());
            }
            vo.setProductAreaConfigs(configVos);
            return vo;
        }).collect(Collectors.toList());
        return result;
    }

    /**
     * Maps each member id of the department's composes of the given type to its compose id; any
     * null argument returns an empty map. getModels sorts newest first and later puts overwrite
     * earlier ones, so an id in two composes keeps the older one. For example, device 9 in A
     * (newer) and B (older) maps to B.
     */
    @Override
    public Map<Integer, Integer> getDepDeviceIdAndComposeIdMap(Integer enterpriseId, Integer depId, Integer type) {
        Map<Integer, Integer> map = new HashMap<>();
        if(Objects.isNull(enterpriseId) || Objects.isNull(depId) || Objects.isNull(type)){
            return map;
        }
        List<DepComposeConfigModel> models = this.getModels(enterpriseId, Lists.newArrayList(depId), type);
        for(DepComposeConfigModel m : models) {
            List<Integer> filedIds = Arrays.stream(m.getFieldIds().split(",")).filter(StringUtils::isNumeric).map(Integer::valueOf).collect(Collectors.toList());
            for(Integer fieldId : filedIds){
                map.put(fieldId, m.getId());
            }
        }
        return map;
    }

    /**
     * Goes from base map links to composes. Every compose linked to the departments' base maps is
     * loaded by id, without the enterprise or isDelete filters of getModels, and rendered with
     * needDepMapConfig true. If there are no links, the result is an empty list.
     */
    @Override
    public List<DepComposeProductConfigVo> getDepBaseMapComposedConfigs(Integer enterpriseId, List<Integer> depIds) {
        List<DepComposeProductConfigVo> result = new ArrayList<>();
        if(Objects.isNull(enterpriseId) || CollectionUtils.isEmpty(depIds)){
            return result;
        }
        // 1. 通过底图查询所有关联的组合信息id列表
        List<DepBaseMapComposeConfigModel> mapComposeConfigs = depBaseMapComposeConfigService.getModelsByDepIds(enterpriseId, depIds);
        if(CollectionUtils.isEmpty(mapComposeConfigs)){
            return result;
        }
        List<Integer> composeIds = mapComposeConfigs.stream().map(DepBaseMapComposeConfigModel::getComposeId).distinct().collect(Collectors.toList());
        List<DepComposeConfigModel> models = this.listByIds(composeIds);
        result = this.getConfigVos(models, enterpriseId, depIds, true);
        return result;
    }
}
