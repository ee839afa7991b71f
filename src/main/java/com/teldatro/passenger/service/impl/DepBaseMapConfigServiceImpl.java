/*
 * Manages a department's base map rows and cascades changes to four child configuration tables:
 * products, hot zones, main area devices and composes. Each child table has its own service keyed
 * on the base map id. Saving runs in one transaction: each DTO creates or updates a map row, then
 * passes that row's id to every child service, which replaces the map's child rows. Deleting
 * removes the map row and then every child table's rows for the same id. Reading loads a
 * department's maps once, asks each child service for all of that department's rows, groups them
 * by base map id and attaches them to the map views.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.DepBaseMapConfigMapper;
import com.teldatro.passenger.model.DepBaseMapConfigModel;
import com.teldatro.passenger.pojo.dto.BaseMapConfigDto;
import com.teldatro.passenger.pojo.vo.BaseMapConfigHotVo;
import com.teldatro.passenger.pojo.vo.DepBaseMapComposeVo;
import com.teldatro.passenger.pojo.vo.DepBaseMapConfigVo;
import com.teldatro.passenger.pojo.vo.DepBaseMapMainAreaDeviceVo;
import com.teldatro.passenger.pojo.vo.DepBaseMapProductVo;
import com.teldatro.passenger.service.DepBaseMapComposeConfigService;
import com.teldatro.passenger.service.DepBaseMapConfigService;
import com.teldatro.passenger.service.DepBaseMapHotConfigService;
import com.teldatro.passenger.service.DepBaseMapMainAreaDeviceConfigService;
import com.teldatro.passenger.service.DepBaseMapProductConfigService;
import com.teldatro.passenger.support.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 底图组关联表 服务实现类
 * </p>
 *
 */
@Service
public class DepBaseMapConfigServiceImpl extends ServiceImpl<DepBaseMapConfigMapper, DepBaseMapConfigModel> implements DepBaseMapConfigService {

    @Resource
    private DepBaseMapProductConfigService depBaseMapProductConfigService;

    @Resource
    private DepBaseMapHotConfigService depBaseMapHotConfigService;

    @Resource
    private DepBaseMapMainAreaDeviceConfigService depBaseMapMainAreaDeviceConfigService;

    @Resource
    private DepBaseMapComposeConfigService depBaseMapComposeConfigService;

    /**
     * A DTO without baseMapId creates a row owned by the caller's enterprise and user. A DTO with
     * an id updates only name and pic, so depId and hotspotMapId of an existing map are never
     * changed here. rollbackFor = Exception.class makes checked exceptions from any child save
     * roll back the whole batch as well.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveOrUpdateBaseMap(User user, List<BaseMapConfigDto> baseMapConfigDtos) {
        // Null or empty input does nothing, and no child rows are replaced.
        if (CollectionUtils.isEmpty(baseMapConfigDtos)) {
            return;
        }
        for (BaseMapConfigDto baseMapConfigDto : baseMapConfigDtos) {
            DepBaseMapConfigModel model = null;
            if (Objects.isNull(baseMapConfigDto.getBaseMapId())) {
                model = new DepBaseMapConfigModel();
                Date now = new Date();
                model.setName(baseMapConfigDto.getName())
                        .setPic(baseMapConfigDto.getPic())
                        .setDepId(baseMapConfigDto.getDepId())
                        .setEnterpriseId(user.getEnterpriseId())
                        .setCreatorId(user.getId()).setCreateTime(now)
                        .setHotspotMapId(baseMapConfigDto.getHotspotMapId());
                // The child saves below use model.getId(), so for a new map they need the id to be
                // present on the model after this insert.
                this.save(model);
            } else {
                model = this.getById(baseMapConfigDto.getBaseMapId());
                // The update is written only if the row was found.
                if (Objects.nonNull(model)) {
                    model.setName(baseMapConfigDto.getName())
                            .setPic(baseMapConfigDto.getPic());
                    this.updateById(model);
                }
            }
            // 底图不存在时跳过关联配置
            if (Objects.isNull(model)) {
                continue;
            }
            // Each child service first deletes the map's existing rows and then inserts the DTO
            // list, so a null or empty list clears that kind of configuration. For example, saving
            // a map that had five hot rows with two hot DTOs leaves exactly two.
            depBaseMapProductConfigService.saveOrUpdateBaseMapProducts(user, model.getId(), baseMapConfigDto.getProductDtos());
            depBaseMapHotConfigService.saveOrUpdateBaseMapHots(user, model.getId(), baseMapConfigDto.getHotDtos());
            depBaseMapMainAreaDeviceConfigService.saveOrUpdateBaseMapMainAreaDevices(user, model.getId(), baseMapConfigDto.getMainAreaDeviceDtos());
            depBaseMapComposeConfigService.saveOrUpdateBaseMapComposes(user, model.getId(), baseMapConfigDto.getComposeDtos());
        }
    }

    /**
     * Removes the map row and its rows in all four child tables. Inside the transaction, a failure
     * in any step undoes the earlier removals.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteBaseMap(User user, Integer baseMapId) {
        this.removeById(baseMapId);
        depBaseMapProductConfigService.deleteByBaseMapId(baseMapId);
        depBaseMapHotConfigService.deleteByBaseMapId(baseMapId);
        depBaseMapMainAreaDeviceConfigService.deleteByBaseMapId(baseMapId);
        depBaseMapComposeConfigService.deleteByBaseMapId(baseMapId);
    }

    /**
     * A null depId yields an empty list. The child queries run once per department rather than
     * once per map, so the number of queries stays at five whatever the map count.
     */
    @Override
    public List<DepBaseMapConfigVo> getDepBaseMaps(Integer depId) {
        List<DepBaseMapConfigVo> result = new ArrayList<>();
        if (Objects.isNull(depId)) {
            return result;
        }

        // 底图
        List<DepBaseMapConfigModel> models = this.lambdaQuery()
                .eq(DepBaseMapConfigModel::getDepId, depId).list();
        result = models.stream().map(this::convertToVo).collect(Collectors.toList());

        // 已配置的商品
        List<DepBaseMapProductVo> depBaseMapProducts = depBaseMapProductConfigService.getDepBaseMapRelateProducts(depId);
        // groupingBy does not accept null keys, so every child view returned here must carry a
        // baseMapId.
        Map<Integer, List<DepBaseMapProductVo>> productMap = depBaseMapProducts.stream().collect(Collectors.groupingBy(DepBaseMapProductVo::getBaseMapId));
        // 已配置的热区
        List<BaseMapConfigHotVo> depBaseMapHots = depBaseMapHotConfigService.getDepBaseMapRelateHots(depId);
        Map<Integer, List<BaseMapConfigHotVo>> hotMap = depBaseMapHots.stream().collect(Collectors.groupingBy(BaseMapConfigHotVo::getBaseMapId));
        // 已配置的主区域设备
        List<DepBaseMapMainAreaDeviceVo> depBaseMapMainAreaDevices = depBaseMapMainAreaDeviceConfigService.getDepBaseMapRelateMainAreaDevices(depId);
        Map<Integer, List<DepBaseMapMainAreaDeviceVo>> mainAreaDeviceMap = depBaseMapMainAreaDevices.stream().collect(Collectors.groupingBy(DepBaseMapMainAreaDeviceVo::getBaseMapId));
        // 已合成的底图
        List<DepBaseMapComposeVo> depBaseMapRelateComposes = depBaseMapComposeConfigService.getDepBaseMapRelateCompose(depId);
        Map<Integer, List<DepBaseMapComposeVo>> composeMap = depBaseMapRelateComposes.stream().collect(Collectors.groupingBy(DepBaseMapComposeVo::getBaseMapId));

        // Map.get returns null, not an empty list, for a map with no rows of a kind, so callers
        // can see null child lists.
        for (DepBaseMapConfigVo depBaseMapConfigVo : result) {
            depBaseMapConfigVo.setDepBaseMapProductVos(productMap.get(depBaseMapConfigVo.getBaseMapId()));
            depBaseMapConfigVo.setBaseMapConfigHotVos(hotMap.get(depBaseMapConfigVo.getBaseMapId()));
            depBaseMapConfigVo.setDepBaseMapMainAreaDeviceVos(mainAreaDeviceMap.get(depBaseMapConfigVo.getBaseMapId()));
            depBaseMapConfigVo.setDepBaseMapComposeVos(composeMap.get(depBaseMapConfigVo.getBaseMapId()));
        }

        return result;
    }

    /**
     * Runs the same department query as getDepBaseMaps but returns the raw rows without child
     * data. A null depId gives an empty list.
     */
    @Override
    public List<DepBaseMapConfigModel> getModels(Integer depId) {
        List<DepBaseMapConfigModel> models = new ArrayList<>();
        if (Objects.isNull(depId)) {
            return models;
        }
        return this.lambdaQuery()
                .eq(DepBaseMapConfigModel::getDepId, depId).list();
    }

    /**
     * The row id becomes the view's baseMapId, which is the key used to match child rows in
     * getDepBaseMaps.
     */
    private DepBaseMapConfigVo convertToVo(DepBaseMapConfigModel model) {
        DepBaseMapConfigVo vo = new DepBaseMapConfigVo();
        vo.setBaseMapId(model.getId());
        vo.setName(model.getName());
        vo.setPic(model.getPic());
        vo.setDepId(model.getDepId());
        vo.setHotspotMapId(model.getHotspotMapId());
        return vo;
    }
}
