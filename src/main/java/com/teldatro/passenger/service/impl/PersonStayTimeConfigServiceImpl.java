/*
 * Serves per-enterprise stay-time thresholds in minutes, split into weekday and weekend/holiday
 * values and into department and area stays. A row with a null department is the enterprise-wide
 * config, and a row with a department applies to that department. listConfigs reads the live rows,
 * appends a built-in enterprise default when needed, and turns the rows into view objects,
 * resolving department names through one DepartmentFeign call. saveOrUpdateConfigs and
 * deleteConfig write only within the caller's enterprise, and deletion is logical, so every read
 * filters on the delete flag.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.feign.DepartmentFeign;
import com.teldatro.passenger.mapper.PersonStayTimeConfigMapper;
import com.teldatro.passenger.model.PersonStayTimeConfigModel;
import com.teldatro.passenger.pojo.vo.PersonStayTimeConfigVo;
import com.teldatro.passenger.service.PersonStayTimeConfigService;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PersonStayTimeConfigServiceImpl extends ServiceImpl<PersonStayTimeConfigMapper, PersonStayTimeConfigModel> implements PersonStayTimeConfigService {

    @Resource
    private DepartmentFeign departmentFeign;

    @Override
    public List<PersonStayTimeConfigVo> listConfigs(Integer enterpriseId) {
        // A null enterprise skips the query and returns only the built-in default, whose
        // enterprise id is then null as well.
        if (Objects.isNull(enterpriseId)) {
            return Collections.singletonList(buildDefaultConfig(enterpriseId));
        }

        // Rows come newest update first, with the higher id breaking ties, so a default added
        // below always ends up last.
        List<PersonStayTimeConfigModel> list = lambdaQuery()
                .eq(PersonStayTimeConfigModel::getEnterpriseId, enterpriseId)
                .eq(PersonStayTimeConfigModel::getIsDelete, false)
                .orderByDesc(PersonStayTimeConfigModel::getUpdateTime, PersonStayTimeConfigModel::getId)
                .list();

        boolean withoutEnterpriseConfigFlag = list.stream()
                .anyMatch(e -> Objects.isNull(e.getId()) && Objects.isNull(e.getDepId()));
        // allMatch is true on an empty list, so an enterprise with no rows still gets the default
        // row appended; it is also true when every row is department-level.
        boolean allDepConfig = list.stream()
                .allMatch(e -> Objects.nonNull(e.getDepId()));

        // 没有企业级配置 或者 全部都是部门配置，在末尾添加默认的企业级配置
        if (withoutEnterpriseConfigFlag || allDepConfig) {
            // These minutes repeat the values in buildDefaultConfig; the row has no id, and only
            // its null department makes buildConfigVo mark it as the enterprise common config.
            PersonStayTimeConfigModel enterpriseConfig = new PersonStayTimeConfigModel()
                    .setEnterpriseId(enterpriseId).setDepId(null)
                    .setWeekdayDepStayMinute(60)
                    .setWeekdayAreaStayMinute(120)
                    .setWeekendHolidayDepStayMinute(120)
                    .setWeekendHolidayAreaStayMinute(180);

            list.add(enterpriseConfig);
        }

        if (list.isEmpty()) {
            return Collections.singletonList(buildDefaultConfig(enterpriseId));
        }

        return buildConfigVos(list);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveOrUpdateConfigs(Integer enterpriseId, Integer userId, List<PersonStayTimeConfigModel> configs) {
        if (configs == null || configs.isEmpty()) {
            return;
        }

        // One timestamp is shared by every row in the batch.
        LocalDateTime now = LocalDateTime.now();
        for (PersonStayTimeConfigModel config : configs) {
            saveOrUpdateConfigInternal(enterpriseId, userId, config, now);
        }
    }

    private void saveOrUpdateConfigInternal(
            Integer enterpriseId,
            Integer userId,
            PersonStayTimeConfigModel config,
            LocalDateTime now
    ) {
        PersonStayTimeConfigModel target = null;

        // The lookup is limited to the caller's enterprise and to live rows, so an id that belongs
        // to another enterprise or to a deleted row finds nothing, and the config is inserted as a
        // new row instead.
        if (config.getId() != null) {
            target = lambdaQuery()
                    .eq(PersonStayTimeConfigModel::getId, config.getId())
                    .eq(PersonStayTimeConfigModel::getEnterpriseId, enterpriseId)
                    .eq(PersonStayTimeConfigModel::getIsDelete, false)
                    .one();
        }

        // 新增 or 更新
        if (target == null) {
            // The incoming id is not copied, so saveOrUpdate inserts and the database assigns the
            // id.
            target = new PersonStayTimeConfigModel();
            target.setEnterpriseId(enterpriseId);
            target.setCreatorId(userId);
            target.setCreateTime(now);
        }

        // The department is overwritten on update too, so an edit can turn a department row into
        // the enterprise row or back.
        target.setDepId(config.getDepId());
        // Missing minutes are stored as 0, not as the defaults that listConfigs shows.
        target.setWeekdayDepStayMinute(defaultMinute(config.getWeekdayDepStayMinute()));
        target.setWeekdayAreaStayMinute(defaultMinute(config.getWeekdayAreaStayMinute()));
        target.setWeekendHolidayDepStayMinute(defaultMinute(config.getWeekendHolidayDepStayMinute()));
        target.setWeekendHolidayAreaStayMinute(defaultMinute(config.getWeekendHolidayAreaStayMinute()));
        target.setIsDelete(false);
        target.setUpdaterId(userId);
        target.setUpdateTime(now);

        saveOrUpdate(target);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteConfig(Integer enterpriseId, Integer userId, Integer id) {
        // This lookup does not filter on the delete flag; a missing or already deleted row returns
        // silently, so a repeated delete changes nothing.
        PersonStayTimeConfigModel target = lambdaQuery()
                .eq(PersonStayTimeConfigModel::getId, id)
                .eq(PersonStayTimeConfigModel::getEnterpriseId, enterpriseId)
                .one();
        if (target == null || Boolean.TRUE.equals(target.getIsDelete())) {
            return;
        }
        // Logical delete: the row stays, and only its flag and updater fields change.
        target.setIsDelete(true);
        target.setUpdaterId(userId);
        target.setUpdateTime(LocalDateTime.now());
        updateById(target);
    }

    private Integer defaultMinute(Integer minute) {
        return minute == null ? 0 : minute;
    }

    private List<PersonStayTimeConfigVo> buildConfigVos(List<PersonStayTimeConfigModel> list) {
        // Only distinct non-null department ids are sent, so the enterprise row adds no key and
        // each department is requested once.
        List<Integer> depIds = list.stream()
                .map(PersonStayTimeConfigModel::getDepId)
                .filter(Objects::nonNull)
                .distinct()
                .collect(Collectors.toList());
        Map<Integer, String> depNameMap = departmentFeign.getDepIdAndNamesByDepIds(depIds);

        // A department that is missing from the returned map gets a null name; the input order is
        // kept.
        return list.stream()
                .map(model -> buildConfigVo(model, depNameMap.getOrDefault(model.getDepId(), null)))
                .collect(Collectors.toList());
    }

    private PersonStayTimeConfigVo buildConfigVo(PersonStayTimeConfigModel model, String depName) {
        boolean isEnterpriseCommonConfig = model.getDepId() == null;

        return new PersonStayTimeConfigVo()
                .setId(model.getId())
                .setEnterpriseId(model.getEnterpriseId())
                .setDepId(model.getDepId())
                .setDepName(depName)
                .setIsEnterpriseCommonConfig(isEnterpriseCommonConfig)

                .setWeekdayDepStayMinute(model.getWeekdayDepStayMinute())
                .setWeekdayAreaStayMinute(model.getWeekdayAreaStayMinute())
                .setWeekendHolidayDepStayMinute(model.getWeekendHolidayDepStayMinute())
                .setWeekendHolidayAreaStayMinute(model.getWeekendHolidayAreaStayMinute());
    }

    /**
     * Built-in enterprise-wide default with no id: 60 minutes for department stays and 120 for
     * area stays on weekdays, and 120 and 180 on weekends and holidays.
     */
    private PersonStayTimeConfigVo buildDefaultConfig(Integer enterpriseId) {
        return new PersonStayTimeConfigVo()
                .setEnterpriseId(enterpriseId)
                .setDepId(null)
                .setDepName(null)
                .setIsEnterpriseCommonConfig(true)
                .setWeekdayDepStayMinute(60)
                .setWeekdayAreaStayMinute(120)
                .setWeekendHolidayDepStayMinute(120)
                .setWeekendHolidayAreaStayMinute(180);
    }
}
