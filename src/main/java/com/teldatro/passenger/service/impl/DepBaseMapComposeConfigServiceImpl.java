/*
 * Stores which compose configurations are placed on a base map, with their points, per department.
 * saveOrUpdateBaseMapComposes replaces a base map's set by deleting and reinserting it. The read
 * methods query by department, and getDepBaseMapRelateCompose joins in compose names from
 * DepComposeConfigService.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.DepBaseMapComposeConfigMapper;
import com.teldatro.passenger.model.DepBaseMapComposeConfigModel;
import com.teldatro.passenger.model.DepComposeConfigModel;
import com.teldatro.passenger.pojo.dto.BaseMapConfigComposeDto;
import com.teldatro.passenger.pojo.vo.DepBaseMapComposeVo;
import com.teldatro.passenger.service.DepBaseMapComposeConfigService;
import com.teldatro.passenger.service.DepComposeConfigService;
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

@Service
public class DepBaseMapComposeConfigServiceImpl extends ServiceImpl<DepBaseMapComposeConfigMapper, DepBaseMapComposeConfigModel> implements DepBaseMapComposeConfigService {

    /**
     * Source of compose names, looked up by id in getDepBaseMapRelateCompose.
     */
    @Resource
    private DepComposeConfigService depComposeConfigService;

    /**
     * Replaces rather than merges: every row of the base map is removed first, so a null or empty
     * list just clears it. New rows are inserted one at a time and share one creation time.
     * Enterprise and creator come from user, which is read only when the list is non-empty.
     */
    @Override
    public void saveOrUpdateBaseMapComposes(User user, Integer baseMapId,
                                            List<BaseMapConfigComposeDto> composeDtos) {

        // 先删除旧的
        deleteByBaseMapId(baseMapId);
        Date now = new Date();
        // 保存新的
        if (CollectionUtils.isNotEmpty(composeDtos)) {
            for (BaseMapConfigComposeDto composeDto : composeDtos) {
                DepBaseMapComposeConfigModel model = new DepBaseMapComposeConfigModel();
                model.setBaseMapId(baseMapId)
                        .setComposeId(composeDto.getComposeId())
                        .setType(composeDto.getType())
                        .setPoints(composeDto.getPoints())
                        .setDepId(composeDto.getDepId())
                        .setEnterpriseId(user.getEnterpriseId())
                        .setCreatorId(user.getId())
                        .setCreateTime(now);
                this.save(model);
            }
        }
    }

    @Override
    public void deleteByBaseMapId(Integer baseMapId) {
        // Deletes every row with this base map id, whichever department it belongs to.
        this.remove(new LambdaQueryWrapper<DepBaseMapComposeConfigModel>().eq(DepBaseMapComposeConfigModel::getBaseMapId, baseMapId));
    }

    @Override
    public List<DepBaseMapComposeVo> getDepBaseMapRelateCompose(Integer depId) {
        List<DepBaseMapComposeVo> result = new ArrayList<>();
        if (Objects.isNull(depId)) {
            return result;
        }
        List<DepBaseMapComposeConfigModel> depBaseMapComposeModels = getDepBaseMapComposeModels(depId);
        // Returning early here also avoids calling listByIds with an empty id list.
        if (CollectionUtils.isEmpty(depBaseMapComposeModels)) {
            return result;
        }
        // 取出组件id
        List<Integer> composeIds = depBaseMapComposeModels.stream().map(DepBaseMapComposeConfigModel::getComposeId).distinct().collect(Collectors.toList());
        // 组件id 和组件名称的映射
        Map<Integer, String> composeIdAndNameMap = depComposeConfigService.listByIds(composeIds).stream().collect(Collectors.toMap(DepComposeConfigModel::getId, DepComposeConfigModel::getComposeName));

        // Builds one view per stored row, in query order; the compose name is null when its id has
        // no row in the compose service. Example: rows for compose 5 on two base maps give two
        // views, both named from a single lookup of id 5.
        result = depBaseMapComposeModels.stream().map(e -> {
            DepBaseMapComposeVo vo = new DepBaseMapComposeVo();
            vo.setBaseMapComposeId(e.getId());
            vo.setBaseMapId(e.getBaseMapId());
            vo.setComposeId(e.getComposeId());
            vo.setComposeName(composeIdAndNameMap.get(e.getComposeId()));
            vo.setType(e.getType());
            vo.setDepId(e.getDepId());
            vo.setPoints(e.getPoints());
            return vo;
        }).collect(Collectors.toList());
        return result;
    }

    @Override
    public List<DepBaseMapComposeConfigModel> getDepBaseMapComposeModels(Integer depId) {
        List<DepBaseMapComposeConfigModel> result = new ArrayList<>();
        // A null department returns an empty list without a query.
        if (Objects.isNull(depId)) {
            return result;
        }
        result = this.lambdaQuery()
                .eq(DepBaseMapComposeConfigModel::getDepId, depId)
                .list();
        return result;
    }

    @Override
    public List<DepBaseMapComposeConfigModel> getModelsByDepIds(Integer enterpriseId, List<Integer> depIds) {
        List<DepBaseMapComposeConfigModel> result = new ArrayList<>();
        // Both the enterprise and a non-empty department list are required; rows must match the
        // enterprise and any one of the listed departments.
        if (Objects.isNull(enterpriseId) || CollectionUtils.isEmpty(depIds)) {
            return result;
        }

        result = this.lambdaQuery()
                .eq(DepBaseMapComposeConfigModel::getEnterpriseId, enterpriseId)
                .in(DepBaseMapComposeConfigModel::getDepId, depIds)
                .list();
        return result;
    }

}
