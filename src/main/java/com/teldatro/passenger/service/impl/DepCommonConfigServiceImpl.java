/*
 * Stores per-store passenger-flow settings as JSON rows keyed by store and config key, mirrors
 * them into a dictionary table whose stay-time columns hold milliseconds, and reads them back with
 * a store, then enterprise, then default fallback. saveDepCommonConfigDto replaces the store's row
 * and may spread the value across the enterprise. It fills dictionary rows through
 * getDepDictConfigModel, then after commit rebuilds the local copy tables, evicts cached
 * thresholds and triggers recalculation. getDepCommonConfigDto resolves one value, getConfigVo
 * parses it into a type, and getDepIdsConfigVo repeats that per store.
 * getDepValidPassengerFlowStayTimeThrottle resolves the valid-flow key in bulk, in seconds.
 */
package com.teldatro.passenger.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.ck.mapper.DepConfigLocalMapper;
import com.teldatro.passenger.ck.mapper.EnterpriseConfigLocalMapper;
import com.teldatro.passenger.ck.model.DepConfigLocal;
import com.teldatro.passenger.ck.model.EnterpriseConfigLocal;
import com.teldatro.passenger.ck.service.Impl.ThresholdProvider;
import com.teldatro.passenger.feign.DepartmentFeign;
import com.teldatro.passenger.mapper.DepCommonConfigMapper;
import com.teldatro.passenger.mapper.DepDictConfigMapper;
import com.teldatro.passenger.model.DepCommonConfigModel;
import com.teldatro.passenger.model.DepDictConfigModel;
import com.teldatro.passenger.pojo.dto.DepCommonConfigDto;
import com.teldatro.passenger.pojo.enums.CommonConfigKeyEnum;
import com.teldatro.passenger.pojo.enums.TimeUnitCommonEnum;
import com.teldatro.passenger.pojo.vo.DepCommonConfigVo;
import com.teldatro.passenger.pojo.vo.DepValidConfigVo;
import com.teldatro.passenger.pojo.vo.ValidStayTimeConfigVo;
import com.teldatro.passenger.pojo.vo.WanderingStayTimeConfigDetailVo;
import com.teldatro.passenger.service.DepCommonConfigService;
import com.teldatro.passenger.service.DepDictConfigService;
import com.teldatro.passenger.service.PassengerCommonConfigService;
import com.teldatro.passenger.support.User;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * 门店客流业务config
 *
 */
@Service
public class DepCommonConfigServiceImpl extends ServiceImpl<DepCommonConfigMapper, DepCommonConfigModel> implements DepCommonConfigService {

    /**
     * Supplies the enterprise-level VALID_PASSENGER_FLOW value, used as the last fallback when no
     * store or enterprise-enabled row gives a valid-flow stay time.
     */
    @Resource
    private PassengerCommonConfigService commonConfigService;

    @Resource
    private DepDictConfigService depDictConfigService;

    /**
     * Used for the bulk dictionary updates that take a list of store ids in the enterprise-wide
     * save path.
     */
    @Resource
    private DepDictConfigMapper depDictConfigMapper;

    /**
     * Supplies an enterprise's store ids, both inside the save transaction and again inside the
     * after-commit task, where the list is fetched at run time.
     */
    @Resource
    private DepartmentFeign departmentFeign;
    @Resource
    private FlowStatRecalcTriggerService recalcTriggerService;

    /**
     * Its cached entries are evicted per (enterpriseId, depId) after a save commits, so later
     * reads pick up the new values.
     */
    @Resource
    private ThresholdProvider thresholdProvider;

    /**
     * Runs both after-commit tasks on another thread, so the thread that committed does not wait
     * on the rebuild or recalculation.
     */
    @Resource(name = "asyncServiceExecutor")
    private Executor asyncServiceExecutor;

    /**
     * Truncated and refilled from the whole dictionary table on every save; it is never patched
     * row by row.
     */
    @Resource
    private DepConfigLocalMapper depConfigLocalMapper;

    @Resource
    private EnterpriseConfigLocalMapper enterpriseConfigLocalMapper;

    /**
     * Serializes the after-commit rebuilds, so two saves committing close together cannot
     * interleave one's truncate with the other's batch insert on the same local tables.
     */
    private final Object localConfigSyncLock = new Object();

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveDepCommonConfigDto(User user, DepCommonConfigDto dto) {
        // Kept in a local variable because the after-commit task captures it after this method has
        // returned.
        Integer depId = dto.getDepId();
        // 1、先保存、更新门店配置
        List<DepCommonConfigModel> depIdConfigs = this.lambdaQuery().eq(DepCommonConfigModel::getConfigKey, dto.getConfigKey())
                .eq(DepCommonConfigModel::getDepId, depId).list();
        // Deleting before the insert below keeps at most one row per store and key, which
        // getDepCommonConfigDto relies on because its one() query fails when several rows match.
        if (CollectionUtils.isNotEmpty(depIdConfigs)) {
            this.removeByIds(depIdConfigs.stream().map(DepCommonConfigModel::getId).collect(Collectors.toList()));
        }

        // A single timestamp is shared by every update and the insert in this save.
        Date now = new Date();
        // 企业启用时，首先更新该企业下所有门店的客流配置
        if (dto.getEnableEnterprise()) {
            // Runs after the delete, so the current store's old row is already gone. Every other
            // row of this key in the enterprise takes the new value and the enterprise flag, so
            // stores with their own rows now carry the enterprise value.
            List<DepCommonConfigModel> models = this.lambdaQuery().eq(
                    DepCommonConfigModel::getEnterpriseId, user.getEnterpriseId()).eq(DepCommonConfigModel::getConfigKey, dto.getConfigKey()).list();
            if (CollectionUtils.isNotEmpty(models)) {
                for (DepCommonConfigModel model : models) {
                    model.setConfigValue(dto.getConfigValue());
                    model.setEnableEnterprise(true);
                    model.setUpdateUserId(user.getId());
                    model.setUpdateTime(now);
                    this.updateById(model);
                }
            }
        }

        // This row is what the read methods find. When its enterprise flag is true, it also serves
        // stores of the enterprise that have no row of their own.
        DepCommonConfigModel model = new DepCommonConfigModel();
        model.setDepId(depId);
        model.setConfigKey(dto.getConfigKey());
        model.setConfigValue(dto.getConfigValue());
        model.setEnableEnterprise(dto.getEnableEnterprise());
        model.setEnterpriseId(user.getEnterpriseId());
        model.setCreateUserId(user.getId());
        model.setCreateTime(now);
        this.save(model);

        // 企业级别进行更新
        if (dto.getEnableEnterprise()) {
            // 先判断企业配置是否存在，存在则更新，否则直接新增数据
            DepDictConfigModel existDepDictConfigModel = depDictConfigService.lambdaQuery()
                    .eq(DepDictConfigModel::getEnterpriseId, user.getEnterpriseId()).one();
            // getDepDictConfigModel writes milliseconds into the loaded entity. The wrapper then
            // sets only the columns of this key, leaving the other key's columns as they are. For
            // example, valid-flow {validFlowEnable:true, stayTime:30} sets validFlowStayTime to
            // 30000.
            if (Objects.nonNull(existDepDictConfigModel)) {
                // 执行更新操作
                getDepDictConfigModel(existDepDictConfigModel, dto);
                LambdaUpdateWrapper<DepDictConfigModel> lambdaUpdateWrapper = null;
                if (StringUtils.equals(dto.getConfigKey(), CommonConfigKeyEnum.DEP_VALID_PASSENGER_FLOW.getKey())) {
                    lambdaUpdateWrapper = Wrappers.<DepDictConfigModel>lambdaUpdate()
                            .set(DepDictConfigModel::getValidFlowStayTime, existDepDictConfigModel.getValidFlowStayTime());
                } else if (StringUtils.equals(dto.getConfigKey(), CommonConfigKeyEnum.DEP_WANDERING_PASSENGER_FLOW.getKey())) {
                    lambdaUpdateWrapper = Wrappers.<DepDictConfigModel>lambdaUpdate()
                            .set(DepDictConfigModel::getHoldStayTime, existDepDictConfigModel.getHoldStayTime())
                            .set(DepDictConfigModel::getWanderingLeftStayTime, existDepDictConfigModel.getWanderingLeftStayTime())
                            .set(DepDictConfigModel::getWanderingRightStayTime, existDepDictConfigModel.getWanderingRightStayTime())
                            .set(DepDictConfigModel::getLikeLeftStayTime, existDepDictConfigModel.getLikeLeftStayTime())
                            .set(DepDictConfigModel::getLikeRightStayTime, existDepDictConfigModel.getLikeRightStayTime())
                            .set(DepDictConfigModel::getWantBuyLeftStayTime, existDepDictConfigModel.getWantBuyLeftStayTime())
                            .set(DepDictConfigModel::getWantBuyRightStayTime, existDepDictConfigModel.getWantBuyRightStayTime());
                }
                // The wrapper stays null for keys other than the two handled, and then the
                // dictionary row is left untouched.
                if (lambdaUpdateWrapper != null) {
                    depDictConfigService.update(lambdaUpdateWrapper.eq(DepDictConfigModel::getEnterpriseId, user.getEnterpriseId()));
                }
            } else {
                // 执行新增操作
                DepDictConfigModel needSaveDepDictConfigModel = new DepDictConfigModel();
                needSaveDepDictConfigModel.setEnterpriseId(user.getEnterpriseId());
                getDepDictConfigModel(needSaveDepDictConfigModel, dto);
                depDictConfigService.save(needSaveDepDictConfigModel);
            }

            // 同步更新该企业下已有配置的门店
            List<Integer> depIdsByEnterpriseId = departmentFeign.getDepIdsByEnterpriseId(user.getEnterpriseId());
            if (CollectionUtils.isNotEmpty(depIdsByEnterpriseId)) {
                List<DepDictConfigModel> list = depDictConfigService.lambdaQuery().in(DepDictConfigModel::getDepId, depIdsByEnterpriseId).list();
                List<Integer> dbDepIds = list.stream().map(DepDictConfigModel::getDepId).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(dbDepIds)) {
                    // 更新逻辑
                    if (StringUtils.equals(dto.getConfigKey(), CommonConfigKeyEnum.DEP_VALID_PASSENGER_FLOW.getKey())) {
                        depDictConfigMapper.updateValidFlowStayTimeByDepIds(dbDepIds);
                    } else if (StringUtils.equals(dto.getConfigKey(), CommonConfigKeyEnum.DEP_WANDERING_PASSENGER_FLOW.getKey())) {
                        depDictConfigMapper.updateWanderingByDepIds(dbDepIds);
                    }
                }
            }
        } else {
            // 如果不是企业场景，则需要更新本身的配置
            DepDictConfigModel existDepDictConfigModel = depDictConfigService.lambdaQuery()
                    .eq(DepDictConfigModel::getDepId, dto.getDepId()).one();
            if (Objects.nonNull(existDepDictConfigModel)) {
                // 执行更新操作
                getDepDictConfigModel(existDepDictConfigModel, dto);
                LambdaUpdateWrapper<DepDictConfigModel> lambdaUpdateWrapper = null;
                if (StringUtils.equals(dto.getConfigKey(), CommonConfigKeyEnum.DEP_VALID_PASSENGER_FLOW.getKey())) {
                    lambdaUpdateWrapper = Wrappers.<DepDictConfigModel>lambdaUpdate()
                            .set(DepDictConfigModel::getValidFlowStayTime, existDepDictConfigModel.getValidFlowStayTime());
                } else if (StringUtils.equals(dto.getConfigKey(), CommonConfigKeyEnum.DEP_WANDERING_PASSENGER_FLOW.getKey())) {
                    lambdaUpdateWrapper = Wrappers.<DepDictConfigModel>lambdaUpdate()
                            .set(DepDictConfigModel::getHoldStayTime, existDepDictConfigModel.getHoldStayTime())
                            .set(DepDictConfigModel::getWanderingLeftStayTime, existDepDictConfigModel.getWanderingLeftStayTime())
                            .set(DepDictConfigModel::getWanderingRightStayTime, existDepDictConfigModel.getWanderingRightStayTime())
                            .set(DepDictConfigModel::getLikeLeftStayTime, existDepDictConfigModel.getLikeLeftStayTime())
                            .set(DepDictConfigModel::getLikeRightStayTime, existDepDictConfigModel.getLikeRightStayTime())
                            .set(DepDictConfigModel::getWantBuyLeftStayTime, existDepDictConfigModel.getWantBuyLeftStayTime())
                            .set(DepDictConfigModel::getWantBuyRightStayTime, existDepDictConfigModel.getWantBuyRightStayTime());
                }
                if (lambdaUpdateWrapper != null) {
                    depDictConfigService.update(lambdaUpdateWrapper.eq(DepDictConfigModel::getDepId, dto.getDepId()));
                }
            } else {
                // 执行新增操作
                DepDictConfigModel needSaveDepDictConfigModel = new DepDictConfigModel();
                needSaveDepDictConfigModel.setDepId(dto.getDepId());
                getDepDictConfigModel(needSaveDepDictConfigModel, dto);
                depDictConfigService.save(needSaveDepDictConfigModel);
            }
        }

        // 直接复制一份配置数据到 ck local表中
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
            @Override
            public void afterCommit() {
                asyncServiceExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (localConfigSyncLock) {
                        try {
                            // The whole dictionary table is reread rather than only this save's
                            // rows. When it is empty, nothing is truncated and the local tables
                            // keep their old contents.
                            List<DepDictConfigModel> allConfigs = depDictConfigService.list();
                            if (CollectionUtils.isNotEmpty(allConfigs)) {
                                depConfigLocalMapper.truncate();
                                // Rows with a depId go to the store table and rows with an
                                // enterpriseId go to the enterprise table. A row carrying both ids
                                // lands in both tables.
                                List<DepConfigLocal> depConfigLocals = allConfigs.stream()
                                        .filter(e -> Objects.nonNull(e.getDepId())).map(e -> {
                                            DepConfigLocal depConfigLocal = new DepConfigLocal();
                                            BeanUtils.copyProperties(e, depConfigLocal);
                                            return depConfigLocal;
                                        }).collect(Collectors.toList());
                                depConfigLocalMapper.batchInsert(depConfigLocals);

                                enterpriseConfigLocalMapper.truncate();
                                List<EnterpriseConfigLocal> enterpriseConfigLocals = allConfigs.stream().filter(e -> Objects.nonNull(e.getEnterpriseId()))
                                        .map(e -> {
                                            EnterpriseConfigLocal enterpriseConfigLocal = new EnterpriseConfigLocal();
                                            BeanUtils.copyProperties(e, enterpriseConfigLocal);
                                            return enterpriseConfigLocal;
                                        }).collect(Collectors.toList());
                                enterpriseConfigLocalMapper.batchInsert(enterpriseConfigLocals);
                            }
                        } catch (Exception e) {
                            log.error("batchInsert ck dep_config_local and enterprise_config_local afterCommit failed", e);
                        }
                        }
                    }
                });
            }
        });

        // 提交后清除阈值缓存并触发客流统计重算
        int enterpriseId = user.getEnterpriseId();
        // Boolean.TRUE.equals treats a null flag as false, so a null flag takes the single-store
        // branch.
        boolean enableEnterprise = Boolean.TRUE.equals(dto.getEnableEnterprise());
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
            @Override
            public void afterCommit() {
                asyncServiceExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<Integer> depIds;
                            // For an enterprise-wide save, the store list is fetched again at run
                            // time and each store's threshold entry is evicted.
                            if (enableEnterprise) {
                                depIds = departmentFeign.getDepIdsByEnterpriseId(enterpriseId);
                                for (Integer d : depIds) {
                                    thresholdProvider.evict(enterpriseId, d);
                                }
                            } else {
                                // For a single store, a null depId gives an empty list and no
                                // eviction, but recalculation is still triggered with that empty
                                // list.
                                depIds = depId == null ? Collections.emptyList() : Collections.singletonList(depId);
                                if (depId != null) {
                                    thresholdProvider.evict(enterpriseId, depId);
                                }
                            }
                            recalcTriggerService.triggerLastNDays(enterpriseId, depIds);
                        } catch (Exception e) {
                            log.error("trigger flowstat recalc afterCommit failed", e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns stay times in seconds per store for the valid-flow key. A store's own row is used
     * only if it is enabled with a stay time. A store with a disabled or incomplete own row gets
     * no entry and no fallback. A store without a row uses the enterprise-enabled row, or else the
     * enterprise-level value.
     */
    @Override
    public Map<Integer, Integer> getDepValidPassengerFlowStayTimeThrottle(Integer enterpriseId, List<Integer> depIds) {
        Map<Integer, Integer> result = new HashMap<>();
        // An empty store list returns an empty map without any query.
        if (CollectionUtils.isEmpty(depIds)) {
            return result;
        }
        List<DepCommonConfigModel> list = this.lambdaQuery().eq(DepCommonConfigModel::getEnterpriseId, enterpriseId)
                .eq(DepCommonConfigModel::getConfigKey, CommonConfigKeyEnum.DEP_VALID_PASSENGER_FLOW.getKey()).list();
        // With no valid-flow rows in the enterprise, the map comes back empty; the
        // enterprise-level value is not consulted in that case.
        if (CollectionUtils.isEmpty(list)) {
            return result;
        }

        // After an enterprise-wide save, all rows of the key hold the same value and flag, so the
        // first flagged row found stands for the enterprise.
        Optional<DepCommonConfigModel> enableEnterpriseOptional = list.stream().filter(DepCommonConfigModel::getEnableEnterprise).findFirst();
            // Collectors.toMap throws IllegalStateException if two rows share a depId, so this
            // relies on the one-row-per-store rule kept by the delete in the save.
            Map<Integer, DepCommonConfigModel> depIdCommonConfig = list.stream().collect(Collectors.toMap(DepCommonConfigModel::getDepId, Function.identity()));
            // Fetched once outside the loop, because it is the same for every store.
            String historyEnterpriseValue = commonConfigService.getEnterpriseIdCommonConfig(enterpriseId, CommonConfigKeyEnum.VALID_PASSENGER_FLOW.getKey());
            for (Integer depId : depIds) {
                DepCommonConfigModel model = depIdCommonConfig.get(depId);
                // 先检测这个门店下是否有配置
                if (Objects.nonNull(model)) {
                    if (StringUtils.isNotBlank(model.getConfigValue())) {
                        DepValidConfigVo vo = JSONObject.parseObject(model.getConfigValue(), DepValidConfigVo.class);
                        if (Objects.nonNull(vo) && vo.getValidFlowEnable() && Objects.nonNull(vo.getStayTime())) {
                            result.put(depId, vo.getStayTime());
                        }
                    }
                } else {
                    // 没有数据，看下企业是否启用，启用直接放到结果集中
                    if (enableEnterpriseOptional.isPresent()) {
                        DepCommonConfigModel enableEnterpriseDepCommonConfigModel = enableEnterpriseOptional.get();
                        if (StringUtils.isNotBlank(enableEnterpriseDepCommonConfigModel.getConfigValue())) {
                            DepValidConfigVo vo = JSONObject.parseObject(enableEnterpriseDepCommonConfigModel.getConfigValue(), DepValidConfigVo.class);
                            if (Objects.nonNull(vo) && vo.getValidFlowEnable() && Objects.nonNull(vo.getStayTime())) {
                                result.put(depId, vo.getStayTime());
                            }
                        }
                    } else if (StringUtils.isNotBlank(historyEnterpriseValue)) {
                        // A unit equal to SECOND is kept as is, and any other unit is multiplied
                        // by 60: stayTime 2 with a non-SECOND unit gives 120.
                        ValidStayTimeConfigVo config = JSONObject.parseObject(historyEnterpriseValue, ValidStayTimeConfigVo.class);
                        if (Objects.nonNull(config) && Objects.nonNull(config.getStayTime()) && Objects.nonNull(config.getTimeUnitType())) {
                            Integer stayTime = config.getStayTime();
                            Integer timeUnitType = config.getTimeUnitType();
                            Integer needStayTime = Objects.equals(timeUnitType, TimeUnitCommonEnum.SECOND.getType()) ? stayTime : (stayTime * 60);
                            result.put(depId, needStayTime);
                        }
                    }
                }
            }
        return result;
    }

    /**
     * Converts the second values in the dto's JSON to milliseconds on the given entity and returns
     * nothing. It changes nothing when the JSON parses to null, when a required field is missing,
     * or when the key is neither of the two handled.
     */
    private void getDepDictConfigModel(DepDictConfigModel depDictConfigModel, DepCommonConfigDto dto) {
        if (StringUtils.equals(dto.getConfigKey(), CommonConfigKeyEnum.DEP_VALID_PASSENGER_FLOW.getKey())) {
            DepValidConfigVo depValidConfigVo = JSONObject.parseObject(dto.getConfigValue(), DepValidConfigVo.class);
            if (Objects.nonNull(depValidConfigVo) && Objects.nonNull(depValidConfigVo.getStayTime())) {
                // A disabled valid flow clears the column to null, and an enabled one stores
                // stayTime × 1000. Values above 2147483 seconds overflow int.
                depDictConfigModel.setValidFlowStayTime(depValidConfigVo.getValidFlowEnable() ? depValidConfigVo.getStayTime() * 1000 : null);
            }
        } else if (StringUtils.equals(dto.getConfigKey(), CommonConfigKeyEnum.DEP_WANDERING_PASSENGER_FLOW.getKey())) {
            WanderingStayTimeConfigDetailVo wanderingVo = JSONObject.parseObject(dto.getConfigValue(), WanderingStayTimeConfigDetailVo.class);
            // The wandering bands are written only when all seven values are present, so a partial
            // JSON leaves every wandering column unchanged.
            if (Objects.nonNull(wanderingVo)
                    && Objects.nonNull(wanderingVo.getHoldStayTime())
                    && Objects.nonNull(wanderingVo.getWanderingLeftStayTime())
                    && Objects.nonNull(wanderingVo.getWanderingRightStayTime())
                    && Objects.nonNull(wanderingVo.getLikeLeftStayTime())
                    && Objects.nonNull(wanderingVo.getLikeRightStayTime())
                    && Objects.nonNull(wanderingVo.getWantBuyLeftStayTime())
                    && Objects.nonNull(wanderingVo.getWantBuyRightStayTime())) {
                // Each band is multiplied by 1000. For example, holdStayTime 5 becomes 5000, and
                // wanderingLeftStayTime 11 becomes 11000.
                depDictConfigModel
                        .setHoldStayTime(wanderingVo.getHoldStayTime() * 1000)
                        .setWanderingLeftStayTime(wanderingVo.getWanderingLeftStayTime() * 1000)
                        .setWanderingRightStayTime(wanderingVo.getWanderingRightStayTime() * 1000)
                        .setLikeLeftStayTime(wanderingVo.getLikeLeftStayTime() * 1000)
                        .setLikeRightStayTime(wanderingVo.getLikeRightStayTime() * 1000)
                        .setWantBuyLeftStayTime(wanderingVo.getWantBuyLeftStayTime() * 1000)
                        .setWantBuyRightStayTime(wanderingVo.getWantBuyRightStayTime() * 1000);
            }
        }
    }

    /**
     * Resolves one config as a view object. It uses the store's own row if present, else a row in
     * the enterprise flagged enterprise-wide, else getDefaultDepCommonConfigVo. A null depId or a
     * blank key returns an empty object with every field unset.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public DepCommonConfigVo getDepCommonConfigDto(Integer enterpriseId, Integer depId, String configKey) {
        DepCommonConfigVo result = new DepCommonConfigVo();
        if (Objects.isNull(depId) || StringUtils.isBlank(configKey)) {
            return result;
        }

        DepCommonConfigModel model = this.lambdaQuery()
                .eq(DepCommonConfigModel::getConfigKey, configKey)
                .eq(DepCommonConfigModel::getDepId, depId).one();
        if (Objects.isNull(model)) {
            List<DepCommonConfigModel> enterpriseConfigs = this.lambdaQuery().eq(DepCommonConfigModel::getConfigKey, configKey)
                    .eq(DepCommonConfigModel::getEnterpriseId, enterpriseId).list();
            if (CollectionUtils.isNotEmpty(enterpriseConfigs)) {
                // Rows of the key in the enterprise without the flag belong to other stores only,
                // so they are skipped and the default is used.
                Optional<DepCommonConfigModel> optional = enterpriseConfigs.stream().filter(DepCommonConfigModel::getEnableEnterprise).findFirst();
                boolean present = optional.isPresent();
                if (present) {
                    model = optional.get();
                    // The returned depId is the requested store, while the value and flag come
                    // from the enterprise row.
                    result.setDepId(depId)
                            .setConfigKey(model.getConfigKey())
                            .setConfigValue(model.getConfigValue())
                            .setEnableEnterprise(model.getEnableEnterprise());
                } else {
                    // 没有企业启用的配置，使用默认配置
                    result = this.getDefaultDepCommonConfigVo(enterpriseId, depId, configKey);
                }
            } else {
                result = this.getDefaultDepCommonConfigVo(enterpriseId, depId, configKey);
            }
        } else {
            result.setDepId(depId)
                    .setConfigKey(model.getConfigKey())
                    .setConfigValue(model.getConfigValue())
                    .setEnableEnterprise(model.getEnableEnterprise());
        }
        return result;
    }

    /**
     * Builds a fallback only for the two known keys. For any other key it returns an object whose
     * configValue is null, which getConfigVo turns into a default instance.
     */
    private DepCommonConfigVo getDefaultDepCommonConfigVo(Integer enterpriseId, Integer depId, String configKey) {
        DepCommonConfigVo result = new DepCommonConfigVo();
        if (CommonConfigKeyEnum.DEP_WANDERING_PASSENGER_FLOW.getKey().equals(configKey)) {
            WanderingStayTimeConfigDetailVo vo = new WanderingStayTimeConfigDetailVo();
            // Default bands in seconds: hold 5, wandering 11–60, like 61–300, want-buy 301–99999.
            vo.setHoldStayTime(5)
                    .setWanderingLeftStayTime(11)
                    .setWanderingRightStayTime(60)
                    .setLikeLeftStayTime(61)
                    .setLikeRightStayTime(300)
                    .setWantBuyLeftStayTime(301)
                    .setWantBuyRightStayTime(99999);
            result.setDepId(depId).setConfigKey(configKey).setConfigValue(JSONObject.toJSONString(vo)).setEnableEnterprise(true);
        } else if (CommonConfigKeyEnum.DEP_VALID_PASSENGER_FLOW.getKey().equals(configKey)) {
            // The valid-flow default comes from the enterprise-level value, converted to seconds
            // with the same non-SECOND ×60 rule used by the throttle method.
            String value = commonConfigService.getEnterpriseIdCommonConfig(enterpriseId, CommonConfigKeyEnum.VALID_PASSENGER_FLOW.getKey());
            DepValidConfigVo vo = new DepValidConfigVo();
            if (StringUtils.isNotBlank(value)) {
                ValidStayTimeConfigVo config = JSONObject.parseObject(value, ValidStayTimeConfigVo.class);
                // It is enabled only when the enterprise-level value parses with both stayTime and
                // timeUnitType. Otherwise the value is disabled and not flagged enterprise-wide.
                if (Objects.nonNull(config) && Objects.nonNull(config.getStayTime()) && Objects.nonNull(config.getTimeUnitType())) {
                    Integer stayTime = config.getStayTime();
                    Integer timeUnitType = config.getTimeUnitType();
                    vo.setValidFlowEnable(true).setStayTime(Objects.equals(timeUnitType, TimeUnitCommonEnum.SECOND.getType()) ? stayTime : (stayTime * 60));
                    result.setEnableEnterprise(true);
                } else {
                    vo.setValidFlowEnable(false);
                    result.setEnableEnterprise(false);
                }
            } else {
                vo.setValidFlowEnable(false);
                result.setEnableEnterprise(false);
            }
            result.setDepId(depId).setConfigKey(configKey).setConfigValue(JSONObject.toJSONString(vo));
        }
        return result;
    }

    /**
     * Any exception from the lookup or the JSON parse is swallowed and a fresh instance is
     * returned instead. clazz therefore needs an accessible no-argument constructor, or the call
     * ends in the RuntimeException below.
     */
    @Override
    public <T> T getConfigVo(Integer enterpriseId, Integer depId, String configKey, Class<T> clazz) {
        try {
            DepCommonConfigVo depCommonConfigVo = this.getDepCommonConfigDto(enterpriseId, depId, configKey);
            if (StringUtils.isNotBlank(depCommonConfigVo.getConfigValue())) {
                return JSONObject.parseObject(depCommonConfigVo.getConfigValue(), clazz);
            }
            return clazz.newInstance();
        } catch (Exception e) {
            try {
                return clazz.newInstance();
            } catch (Exception ex) {
                throw new RuntimeException("Failed to create instance", ex);
            }
        }
    }

    /**
     * Each store is resolved separately through getConfigVo, so every store costs its own queries.
     * A store id repeated in the list maps to one entry, and a null argument or an empty list
     * returns an empty map.
     */
    @Override
    public <T> Map<Integer, T> getDepIdsConfigVo(Integer enterpriseId, List<Integer> depIds, String configKey, Class<T> clazz) {
        Map<Integer, T> result = new HashMap<>();
        if (Objects.isNull(enterpriseId)
                || CollectionUtils.isEmpty(depIds) || StringUtils.isBlank(configKey) || Objects.isNull(clazz)) {
            return result;
        }
        for (Integer depId : depIds) {
            T configVo = this.getConfigVo(enterpriseId, depId, configKey, clazz);
            result.put(depId, configVo);
        }
        return result;
    }
}
