/*
 * Stores the hot zone points drawn on a base map and lists the hotspot devices a department can
 * place on one. Saving replaces a map's rows wholesale: deleteByBaseMapId runs first, then each
 * DTO is inserted with a shared creation time. Candidate devices come from the remote hotspot
 * configuration client. Placed zones come from this table and are marked as bound, so a caller can
 * show both sets side by side.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.feign.HotspotConfigFeign;
import com.teldatro.passenger.mapper.DepBaseMapHotConfigMapper;
import com.teldatro.passenger.model.DepBaseMapHotConfigModel;
import com.teldatro.passenger.pojo.dto.BaseMapConfigHotDto;
import com.teldatro.passenger.pojo.vo.BaseMapConfigHotVo;
import com.teldatro.passenger.service.DepBaseMapConfigService;
import com.teldatro.passenger.service.DepBaseMapHotConfigService;
import com.teldatro.passenger.support.User;
import com.teldatro.pojo.HotspotDeviceMapVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 底图热区表 服务实现类
 * </p>
 */
@Service
public class DepBaseMapHotConfigServiceImpl extends ServiceImpl<DepBaseMapHotConfigMapper, DepBaseMapHotConfigModel> implements DepBaseMapHotConfigService {

    @Resource
    private HotspotConfigFeign hotspotConfigFeign;

    @Resource
    private DepBaseMapConfigService depBaseMapConfigService;

    /**
     * depId is taken from each DTO rather than from the base map, so the row's department is
     * whatever the caller sends. All rows written in one call share the same createTime.
     */
    @Override
    public void saveOrUpdateBaseMapHots(User user, Integer baseMapId, List<BaseMapConfigHotDto> hotDtos) {
        this.deleteByBaseMapId(baseMapId);
        Date now = new Date();
        if (CollectionUtils.isNotEmpty(hotDtos)) {
            for (BaseMapConfigHotDto hotDto : hotDtos) {
                DepBaseMapHotConfigModel model= new DepBaseMapHotConfigModel();
                model.setBaseMapId(baseMapId);
                model.setHotDeviceId(hotDto.getHotDeviceId());
                model.setPoints(hotDto.getPoints());
                model.setDepId(hotDto.getDepId());
                model.setEnterpriseId(user.getEnterpriseId());
                model.setCreatorId(user.getId());
                model.setCreateTime(now);
                this.save(model);
            }
        }
    }

    /**
     * A null depId returns an empty list without a remote call, and an empty or null remote result
     * also gives an empty list. type is passed to the remote call unchanged. These views are not
     * given a baseMapId, points or bind flag.
     */
    @Override
    public List<BaseMapConfigHotVo> getDepBaseMapHots(Integer depId, Integer type) {
        List<BaseMapConfigHotVo> result = new ArrayList<>();
        if (Objects.isNull(depId)) {
            return result;
        }
        List<HotspotDeviceMapVo> depHotspotDevices = hotspotConfigFeign.getHotspotDeviceByDepId(depId, type);
        if (CollectionUtils.isEmpty(depHotspotDevices)) {
            return result;
        }
        return depHotspotDevices.stream().map(e -> {
            BaseMapConfigHotVo vo = new BaseMapConfigHotVo();
            vo.setHotDeviceId(e.getDeviceId()).setHotDeviceName(e.getDeviceName())
                    .setHotspotMapId(e.getHotspotMapId()).setHotspotMapName(e.getHotspotMapName())
                    .setDepId(depId);
            return vo;
        }).collect(Collectors.toList());
    }

    /**
     * Deletes every hot row of the map. It runs both when a map is deleted and before each save.
     */
    @Override
    public void deleteByBaseMapId(Integer baseMapId) {
        this.remove(new LambdaQueryWrapper<DepBaseMapHotConfigModel>()
                .eq(DepBaseMapHotConfigModel::getBaseMapId, baseMapId));
    }

    /**
     * Returns every stored zone of the department across all its maps. Each view has bind set to
     * TRUE and keeps its baseMapId, so getDepBaseMaps can group the zones by map.
     */
    @Override
    public List<BaseMapConfigHotVo> getDepBaseMapRelateHots(Integer depId) {
        List<BaseMapConfigHotVo> result = new ArrayList<>();
        if (Objects.isNull(depId)) {
            return result;
        }
        List<DepBaseMapHotConfigModel> models = this.getModels(depId, null);
        if (CollectionUtils.isEmpty(models)) {
            return result;
        }
        result = models.stream().map(e -> {
            BaseMapConfigHotVo vo = new BaseMapConfigHotVo();
            vo.setBaseMapHotId(e.getId())
                    .setBaseMapId(e.getBaseMapId())
                    .setHotDeviceId(e.getHotDeviceId())
                    .setPoints(e.getPoints())
                    .setDepId(e.getDepId())
                    .setBind(Boolean.TRUE);
            return vo;
        }).collect(Collectors.toList());
        return result;
    }

    /**
     * The baseMapId condition is added only when it is non-null, so a null value means all maps of
     * the department. A null depId gives an empty list without a query.
     */
    private List<DepBaseMapHotConfigModel> getModels(Integer depId, Integer baseMapId) {
        List<DepBaseMapHotConfigModel> result = new ArrayList<>();
        if (Objects.isNull(depId)) {
            return result;
        }
        List<DepBaseMapHotConfigModel> list = this.lambdaQuery()
                .eq(DepBaseMapHotConfigModel::getDepId, depId)
                .eq(Objects.nonNull(baseMapId), DepBaseMapHotConfigModel::getBaseMapId, baseMapId).list();
        return list;
    }
}
