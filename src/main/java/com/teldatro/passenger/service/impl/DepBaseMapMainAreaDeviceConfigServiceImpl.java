/*
 * Stores which main area devices are placed on a base map, together with their drawn points, and
 * lists the devices available to a department. Available devices are found through the
 * department's primary flow tag: ShopFlowTagService supplies the tag and DeviceFlowTagRepository
 * the device links for it. Both listing methods need that tag and throw a BizException with
 * EMPTY_PRIMARY_PORT when it is missing; the bound listing looks for it only after finding stored
 * rows. Saving replaces a map's rows by deleting them first and then inserting each DTO.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.core.entity.DeviceFlowTag;
import com.teldatro.passenger.core.entity.DeviceFlowTagRepository;
import com.teldatro.passenger.exception.BizException;
import com.teldatro.passenger.exception.ResultCodeEnum;
import com.teldatro.passenger.mapper.DepBaseMapMainAreaDeviceConfigMapper;
import com.teldatro.passenger.model.DepBaseMapMainAreaDeviceConfigModel;
import com.teldatro.passenger.model.ShopFlowTagModel;
import com.teldatro.passenger.pojo.dto.BaseMapConfigMainAreaDeviceDto;
import com.teldatro.passenger.pojo.vo.DepBaseMapMainAreaDeviceVo;
import com.teldatro.passenger.service.DepBaseMapConfigService;
import com.teldatro.passenger.service.DepBaseMapMainAreaDeviceConfigService;
import com.teldatro.passenger.service.ShopFlowTagService;
import com.teldatro.passenger.support.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 底图关联主区域设备表 服务实现类
 * </p>
 *
 */
@Service
public class DepBaseMapMainAreaDeviceConfigServiceImpl extends ServiceImpl<DepBaseMapMainAreaDeviceConfigMapper, DepBaseMapMainAreaDeviceConfigModel> implements DepBaseMapMainAreaDeviceConfigService {

    @Resource
    private ShopFlowTagService shopFlowTagService;

    @Resource
    private DeviceFlowTagRepository deviceFlowTagRepository;

    @Resource
    private DepBaseMapConfigService depBaseMapConfigService;

    /**
     * A null or empty list only clears the map's devices. depId comes from each DTO, and every row
     * written in one call shares the same createTime.
     */
    @Override
    public void saveOrUpdateBaseMapMainAreaDevices(User user, Integer baseMapId, List<BaseMapConfigMainAreaDeviceDto> deviceDtos) {
        this.deleteByBaseMapId(baseMapId);
        Date now = new Date();
        if (CollectionUtils.isNotEmpty(deviceDtos)) {
            for (BaseMapConfigMainAreaDeviceDto deviceDto : deviceDtos) {
                DepBaseMapMainAreaDeviceConfigModel model = new DepBaseMapMainAreaDeviceConfigModel();
                model.setBaseMapId(baseMapId)
                        .setMainAreaDeviceId(deviceDto.getMainAreaDeviceId())
                        .setPoints(deviceDto.getPoints())
                        .setDepId(deviceDto.getDepId())
                        .setEnterpriseId(user.getEnterpriseId())
                        .setCreatorId(user.getId())
                        .setCreateTime(now);
                this.save(model);
            }
        }
    }

    @Override
    public List<DepBaseMapMainAreaDeviceVo> getDepBaseMapMainAreaDevices(Integer depId) {
        List<DepBaseMapMainAreaDeviceVo> result = new ArrayList<>();
        if (Objects.isNull(depId)) {
            return result;
        }
        // A missing tag model and a tag with a null id both end up as null here, and both lead to
        // the exception below.
        Integer tagId = Optional.ofNullable(shopFlowTagService.getPrimaryTag(depId))
                .map(ShopFlowTagModel::getId).orElse(null);
        if (tagId == null) {
            throw new BizException(ResultCodeEnum.EMPTY_PRIMARY_PORT.getCode(), ResultCodeEnum.EMPTY_PRIMARY_PORT.getMessage());
        }
        List<DeviceFlowTag> deviceFlowTags = deviceFlowTagRepository.listDeviceFlowTagByTagId(tagId);
        if (CollectionUtils.isEmpty(deviceFlowTags)) {
            return result;
        }
        // 去重
        Set<Integer> deviceIdSet = new HashSet<>();
        // HashSet.add returns false for an id already seen, so the first link per device is kept
        // in list order. For example, links for devices 5, 7, 5 give 5, 7. The filter holds state,
        // which works because the stream is sequential.
        List<DeviceFlowTag> distinctList = deviceFlowTags.stream().filter(tag -> deviceIdSet.add(tag.getDeviceId()))
                .collect(Collectors.toList());

        // These are candidates, not placements, so baseMapId, points and bind are not set.
        return distinctList.stream().map(e -> {
            DepBaseMapMainAreaDeviceVo vo = new DepBaseMapMainAreaDeviceVo();
            vo.setMainAreaDeviceId(e.getDeviceId())
                    .setDeviceName(e.getDeviceName())
                    .setDepId(e.getDepId());
            return vo;
        }).collect(Collectors.toList());
    }

    @Override
    public void deleteByBaseMapId(Integer baseMapId) {
        this.remove(new LambdaQueryWrapper<DepBaseMapMainAreaDeviceConfigModel>()
                .eq(DepBaseMapMainAreaDeviceConfigModel::getBaseMapId, baseMapId));
    }

    @Override
    public List<DepBaseMapMainAreaDeviceVo> getDepBaseMapRelateMainAreaDevices(Integer depId) {
        List<DepBaseMapMainAreaDeviceVo> result = new ArrayList<>();
        if (Objects.isNull(depId)) {
            return result;
        }
        // Stored rows are checked before the primary tag is read. A department with no placed
        // devices therefore returns an empty list even when it has no primary tag.
        List<DepBaseMapMainAreaDeviceConfigModel> models = this.getModels(depId, null);
        if (CollectionUtils.isEmpty(models)) {
            return result;
        }
        Integer tagId = Optional.ofNullable(shopFlowTagService.getPrimaryTag(depId))
                .map(ShopFlowTagModel::getId).orElse(null);
        if (tagId == null) {
            throw new BizException(ResultCodeEnum.EMPTY_PRIMARY_PORT.getCode(), ResultCodeEnum.EMPTY_PRIMARY_PORT.getMessage());
        }
        List<DeviceFlowTag> deviceFlowTags = deviceFlowTagRepository.listDeviceFlowTagByTagId(tagId);
        // putIfAbsent keeps the first name seen for each device id, which matches the dedupe rule
        // in getDepBaseMapMainAreaDevices. HashMap::putAll is the combiner and is used only when
        // the stream runs in parallel.
        Map<Integer, String> deviceIdAndNameMap = deviceFlowTags.stream()
                .collect(HashMap<Integer, String>::new,
                        (m, t) -> m.putIfAbsent(t.getDeviceId(), t.getDeviceName()), HashMap::putAll);

        // A placed device that is no longer linked to the primary tag gets a null deviceName, but
        // its row is still returned with bind set to TRUE.
        result = models.stream().map(e -> {
            DepBaseMapMainAreaDeviceVo vo = new DepBaseMapMainAreaDeviceVo();
            vo.setBaseMapMainId(e.getId())
                    .setBaseMapId(e.getBaseMapId())
                    .setMainAreaDeviceId(e.getMainAreaDeviceId())
                    .setDeviceName(deviceIdAndNameMap.get(e.getMainAreaDeviceId()))
                    .setPoints(e.getPoints())
                    .setDepId(e.getDepId())
                    .setBind(Boolean.TRUE);
            return vo;
        }).collect(Collectors.toList());

        return result;
    }

    /**
     * A null enterpriseId or empty depIds returns an empty list before any query, so no IN clause
     * with no values is built. The enterprise condition keeps results to that enterprise's rows
     * within the listed departments.
     */
    @Override
    public List<DepBaseMapMainAreaDeviceConfigModel> getModelsByDepIds(Integer enterpriseId, List<Integer> depIds) {
        List<DepBaseMapMainAreaDeviceConfigModel> result = new ArrayList<>();
        if (Objects.isNull(enterpriseId) || CollectionUtils.isEmpty(depIds)) {
            return result;
        }
        result = this.lambdaQuery()
                .eq(DepBaseMapMainAreaDeviceConfigModel::getEnterpriseId, enterpriseId)
                .in(DepBaseMapMainAreaDeviceConfigModel::getDepId, depIds).list();
        return result;
    }

    /**
     * The baseMapId condition is applied only when it is non-null, and the only caller shown
     * passes null. A null depId returns an empty list without querying.
     */
    private List<DepBaseMapMainAreaDeviceConfigModel> getModels(Integer depId, Integer baseMapId) {
        List<DepBaseMapMainAreaDeviceConfigModel> models = new ArrayList<>();
        if (Objects.isNull(depId)) {
            return models;
        }
        return this.lambdaQuery()
                .eq(DepBaseMapMainAreaDeviceConfigModel::getDepId, depId)
                .eq(Objects.nonNull(baseMapId), DepBaseMapMainAreaDeviceConfigModel::getBaseMapId, baseMapId)
                .list();
    }
}
