/*
 * Manages touch-area configuration rows for devices and departments on the MyBatis-Plus base
 * service, hiding removed rows with an isDelete flag instead of deleting them. Every read filters
 * out rows whose isDelete is true. getTouchAreaConfigs and getTouchAreaConfigsByDepId both go
 * through one private query that maps models to view objects. addOrUpdateTouchAreaConfig creates a
 * row when the DTO has no id and renames one when it has. delTouchAreaConfig flags the matched
 * rows as deleted and then has the product-area binding service unbind them, all in one
 * transaction.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.teldatro.passenger.mapper.TouchAreaConfigMapper;
import com.teldatro.passenger.model.ProductAreaTouchAreaConfigModel;
import com.teldatro.passenger.model.TouchAreaConfigModel;
import com.teldatro.passenger.pojo.dto.TouchAreaConfigDto;
import com.teldatro.passenger.pojo.vo.TouchAreaConfigVo;
import com.teldatro.passenger.service.ProductAreaTouchAreaConfigService;
import com.teldatro.passenger.service.TouchAreaConfigService;
import com.teldatro.pojo.UserPojo;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 触摸屏配置信息(TouchAreaConfig)表接口实现类
 * </p>
 */
@Slf4j
@Service
public class TouchAreaConfigServiceImpl extends ServiceImpl<TouchAreaConfigMapper, TouchAreaConfigModel> implements TouchAreaConfigService {

    /**
     * Used only by delTouchAreaConfig, to look up the product-area bindings of the deleted touch
     * areas and unbind them.
     */
    @Resource
    private ProductAreaTouchAreaConfigService productAreaTouchAreaConfigService;

    @Override
    public List<TouchAreaConfigVo> getTouchAreaConfigs(Integer deviceId) {
        List<TouchAreaConfigVo> list = new ArrayList<>();
        // A null device id returns an empty list without querying. Passing null on would drop the
        // device filter in getTouchAreaConfigVos and return every live row.
        if (Objects.isNull(deviceId)) {
            return list;
        }
        list = getTouchAreaConfigVos(null, deviceId);
        return list;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addOrUpdateTouchAreaConfig(UserPojo user, TouchAreaConfigDto dto) {
        // 转化dto和对象
        Integer touchId = dto.getId();
        LocalDateTime now = LocalDateTime.now();
        // With no id a new row is created. Only the name, device and department come from the DTO;
        // the enterprise is the user's group id, and isDelete starts false so reads see the row.
        if (Objects.isNull(touchId)) {
            TouchAreaConfigModel model = new TouchAreaConfigModel();
            model.setTouchName(dto.getTouchName());
            model.setDeviceId(dto.getDeviceId());
            model.setDepId(dto.getDepId());
            model.setEnterpriseId(user.getGroupId());
            model.setIsDelete(false);
            model.setCreatorId(user.getUserId());
            model.setCreateTime(now);
            save(model);
        } else {
            // The update path loads only a live row with this id. LIMIT 1 keeps one() to a single
            // result.
            TouchAreaConfigModel model = lambdaQuery().eq(TouchAreaConfigModel::getId, touchId).eq(TouchAreaConfigModel::getIsDelete, false).last("LIMIT 1").one();
            // An unknown or already deleted id is ignored and nothing is saved.
            if (Objects.isNull(model)) {
                return;
            }
            // An update changes only the name; the device, department and enterprise keep their
            // stored values.
            model.setTouchName(dto.getTouchName());
            model.setUpdateUserId(user.getUserId());
            model.setUpdateTime(now);
            updateById(model);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delTouchAreaConfig(UserPojo user, Integer deviceId, List<Integer> touchIds) {
        // Either filter is enough. If both are missing the method returns, because otherwise the
        // query would match every live row. If both are given they are combined with AND: deviceId
        // 5 with touchIds [1,2] flags ids 1 and 2 only if they belong to device 5.
        if (Objects.isNull(deviceId) && CollectionUtils.isEmpty(touchIds)) {
            return;
        }
        // 查询
        List<TouchAreaConfigModel> models = lambdaQuery()
                .eq(Objects.nonNull(deviceId), TouchAreaConfigModel::getDeviceId, deviceId)
                .in(CollectionUtils.isNotEmpty(touchIds), TouchAreaConfigModel::getId, touchIds)
                .eq(TouchAreaConfigModel::getIsDelete, false)
                .list();

        // 作废
        LocalDateTime now = LocalDateTime.now();

        // Rows are updated one at a time with updateById, and all of them share the same delete
        // timestamp.
        for (TouchAreaConfigModel touchAreaConfigModel : models) {
            touchAreaConfigModel.setIsDelete(true);
            touchAreaConfigModel.setDeleteUserId(user.getUserId());
            touchAreaConfigModel.setDeleteTime(now);
            updateById(touchAreaConfigModel);
        }

        // Only the bindings of touch areas actually found are unbound, by their binding-row ids;
        // the list may be empty. The unbind runs inside this transaction, so if it throws, the
        // soft deletes roll back too.
        List<Integer> needDelTouchIds = models.stream().map(TouchAreaConfigModel::getId).collect(Collectors.toList());
        log.info("delTouchAreaConfig needDelTouchIds->{}", needDelTouchIds);
        productAreaTouchAreaConfigService.unbindProductAreaTouchAreas(user, productAreaTouchAreaConfigService.getProductAreaTouchAreaConfigs(needDelTouchIds)
                .stream().map(ProductAreaTouchAreaConfigModel::getId).collect(Collectors.toList()));
    }

    /**
     * Returns the live rows for the given ids. Ids that are unknown or deleted are simply absent,
     * and an empty or null list returns an empty list without querying.
     */
    @Override
    public List<TouchAreaConfigModel> listValidTouchAreasByMacAndTouchIds(List<Integer> touchIds) {
        if (CollectionUtils.isEmpty(touchIds)) {
            return Lists.newArrayList();
        }
        List<TouchAreaConfigModel> list = lambdaQuery()
                .in(TouchAreaConfigModel::getId, touchIds)
                .eq(TouchAreaConfigModel::getIsDelete, false)
                .list();
        return list;
    }

    @Override
    public Map<Integer, String> getTouchIdAndNameMapByTouchIds(List<Integer> touchIds) {
        Map<Integer, String> result = new HashMap<>();
        if (CollectionUtils.isEmpty(touchIds)) {
            return result;
        }
        List<TouchAreaConfigModel> touchAreaConfigModels = listValidTouchAreasByMacAndTouchIds(touchIds);
        // Collectors.toMap rejects null values, so a live row with a null touch name makes this
        // throw. Deleted or unknown ids are just missing from the map.
        result = touchAreaConfigModels.stream().collect(Collectors.toMap(TouchAreaConfigModel::getId, TouchAreaConfigModel::getTouchName));
        return result;
    }

    @Override
    public List<TouchAreaConfigVo> getTouchAreaConfigsByDepId(Integer depId) {
        List<TouchAreaConfigVo> list = new ArrayList<>();
        // A null department id returns an empty list. Passing null on would drop the department
        // filter and return every live row.
        if (Objects.isNull(depId)) {
            return list;
        }
        list = getTouchAreaConfigVos(depId, null);
        return list;
    }

    @Override
    public List<TouchAreaConfigModel> listValidTouchAreasByDepIds(List<Integer> depIds) {
        List<TouchAreaConfigModel> result = new ArrayList<>();
        // An empty or null department list returns an empty list without querying.
        if (CollectionUtils.isEmpty(depIds)) {
            return result;
        }
        result = lambdaQuery()
                .in(TouchAreaConfigModel::getDepId, depIds)
                .eq(TouchAreaConfigModel::getIsDelete, false)
                .list();
        return result;
    }

    /**
     * 查询触摸屏配置
     *
     * @param depId    部门id
     * @param deviceId 设备id
     * @return list
     */
    private List<TouchAreaConfigVo> getTouchAreaConfigVos(Integer depId, Integer deviceId) {
        List<TouchAreaConfigVo> list = new ArrayList<>();

        // Each of the department and device filters applies only when its argument is non-null.
        // The public callers pass exactly one of them, and the isDelete filter always applies.
        List<TouchAreaConfigModel> models = lambdaQuery()
                .eq(Objects.nonNull(depId), TouchAreaConfigModel::getDepId, depId)
                .eq(Objects.nonNull(deviceId), TouchAreaConfigModel::getDeviceId, deviceId)
                .eq(TouchAreaConfigModel::getIsDelete, false)
                .list();
        if (CollectionUtils.isEmpty(models)) {
            return list;
        }
        // Copies the id, name, device and department into each view object through chained
        // setters.
        list = models.stream().map(e -> {
            TouchAreaConfigVo vo = new TouchAreaConfigVo();
            vo.setId(e.getId())
                    .setTouchName(e.getTouchName())
                    .setDeviceId(e.getDeviceId())
                    .setDepId(e.getDepId());
            return vo;
        }).collect(Collectors.toList());
        return list;
    }

}
