/*
 * Maintains per-group-device flow count settings that copy a snapshot of the group device and its
 * device group, and keeps a remote cache of a per-master-MAC version taken from the newest row's
 * update time. Save, update and delete each write the row inside a transaction and then recompute
 * the version for the affected master MAC, so callers of getFlowCountConfigVersion see a new
 * number after any change. Rows are soft-deleted through isDelete, and every read except the
 * version rebuild filters on isDelete = false. isFlowCountDisabled answers, by MAC or by device
 * id, whether a live row has counting turned off.
 */
package com.teldatro.passenger.service.impl;

import com.alicp.jetcache.Cache;
import com.alicp.jetcache.anno.CacheType;
import com.alicp.jetcache.anno.CreateCache;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.GroupDeviceFlowCountConfigMapper;
import com.teldatro.passenger.model.DeviceGroupModel;
import com.teldatro.passenger.model.GroupDeviceFlowCountConfigModel;
import com.teldatro.passenger.model.GroupDeviceModel;
import com.teldatro.passenger.pojo.dto.GroupDeviceFlowCountConfigDto;
import com.teldatro.passenger.pojo.dto.GroupDeviceFlowCountConfigQueryDto;
import com.teldatro.passenger.service.DeviceGroupService;
import com.teldatro.passenger.service.GroupDeviceFlowCountConfigService;
import com.teldatro.passenger.service.GroupDeviceService;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 群设备客流统计配置服务实现
 */
@Service
public class GroupDeviceFlowCountConfigServiceImpl extends ServiceImpl<GroupDeviceFlowCountConfigMapper, GroupDeviceFlowCountConfigModel>
        implements GroupDeviceFlowCountConfigService {

    @Resource
    private GroupDeviceService groupDeviceService;

    @Resource
    private DeviceGroupService deviceGroupService;

    /**
     * Keys are lower-cased master MACs and values are epoch-millisecond versions; entries live in
     * the remote cache for 365 days and are Java-serialized.
     */
    @CreateCache(name = "GroupDeviceFlowCountConfigServiceImpl.configVersion", cacheType = CacheType.REMOTE, expire = 365, timeUnit = TimeUnit.DAYS, serialPolicy = "JAVA")
    private Cache<String, Long> configVersionCache;

    /**
     * Upserts the live config for the group device resolved from the DTO, so repeated saves for
     * the same group device update one row instead of adding another; only a new row gets creation
     * time, creator and isDelete = false.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public GroupDeviceFlowCountConfigModel saveConfig(GroupDeviceFlowCountConfigDto dto) {
        // resolveDeviceId accepts either deviceId or groupDeviceId, so the check passes when only
        // groupDeviceId is given.
        if (dto == null || resolveDeviceId(dto) == null || dto.getIsCountEnabled() == null) {
            throw new IllegalArgumentException("deviceId and isCountEnabled are required");
        }
        GroupDeviceModel groupDevice = getGroupDeviceByDeviceId(dto);

        // limit 1 keeps one() from failing if several live rows already exist for this group
        // device.
        GroupDeviceFlowCountConfigModel config = lambdaQuery()
                .eq(GroupDeviceFlowCountConfigModel::getGroupDeviceId, groupDevice.getId())
                .eq(GroupDeviceFlowCountConfigModel::getIsDelete, false)
                .last("limit 1")
                .one();
        if (config == null) {
            config = new GroupDeviceFlowCountConfigModel();
            config.setCreateTime(new Date());
            config.setCreatorId(getUserId(dto.getUserId()));
            config.setIsDelete(false);
        }

        // The snapshot is refreshed on every save, so group, MAC and channel fields follow the
        // current group device even for an existing row.
        fillSnapshot(config, groupDevice);
        config.setIsCountEnabled(dto.getIsCountEnabled());
        config.setRemark(dto.getRemark());
        config.setUpdateTime(new Date());
        config.setUpdateUserId(getUserId(dto.getUserId()));
        // saveOrUpdate inserts when the model has no id and updates otherwise.
        saveOrUpdate(config);
        // The version is recomputed after the write so this row's new update time is the newest
        // for its master MAC.
        refreshConfigVersion(config.getMasterMac());
        return config;
    }

    /**
     * Partial update of a live config by id: a null isCountEnabled or remark keeps the stored
     * value, and a device reference, if given, can move the config to another group device.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public GroupDeviceFlowCountConfigModel updateConfig(GroupDeviceFlowCountConfigDto dto) {
        if (dto == null || dto.getId() == null) {
            throw new IllegalArgumentException("id is required");
        }
        GroupDeviceFlowCountConfigModel config = getConfig(dto.getId());
        if (config == null) {
            throw new IllegalArgumentException("config not found");
        }

        // Read before the snapshot can change, because a move to a group device under another
        // device group changes masterMac and both MACs then need a new version.
        String oldMasterMac = config.getMasterMac();
        if (resolveDeviceId(dto) != null) {
            GroupDeviceModel groupDevice = getGroupDeviceByDeviceId(dto);
            // Only a change of group device needs the duplicate check and a new snapshot; the same
            // group device keeps its stored snapshot as is.
            if (!Objects.equals(groupDevice.getId(), config.getGroupDeviceId())) {
                // Excluding this row by id means it never counts as its own duplicate.
                GroupDeviceFlowCountConfigModel sameGroupDeviceConfig = lambdaQuery()
                        .eq(GroupDeviceFlowCountConfigModel::getGroupDeviceId, groupDevice.getId())
                        .eq(GroupDeviceFlowCountConfigModel::getIsDelete, false)
                        .ne(GroupDeviceFlowCountConfigModel::getId, dto.getId())
                        .last("limit 1")
                        .one();
                if (sameGroupDeviceConfig != null) {
                    throw new IllegalArgumentException("group device config already exists");
                }
                fillSnapshot(config, groupDevice);
            }
        }
        if (dto.getIsCountEnabled() != null) {
            config.setIsCountEnabled(dto.getIsCountEnabled());
        }
        if (dto.getRemark() != null) {
            config.setRemark(dto.getRemark());
        }
        config.setUpdateTime(new Date());
        config.setUpdateUserId(getUserId(dto.getUserId()));
        updateById(config);
        // When the master MAC is unchanged both calls write the same key and the second simply
        // recomputes it.
        refreshConfigVersion(oldMasterMac);
        refreshConfigVersion(config.getMasterMac());
        return config;
    }

    /**
     * Soft-deletes by setting isDelete and stamping the update time; the row is read first because
     * after the update getConfig no longer finds it and its masterMac would be unknown.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean deleteConfig(Integer id, Integer userId) {
        if (id == null) {
            throw new IllegalArgumentException("id is required");
        }
        GroupDeviceFlowCountConfigModel config = getConfig(id);
        // The isDelete = false condition makes a second delete of the same id change nothing and
        // return false.
        boolean updated = lambdaUpdate()
                .eq(GroupDeviceFlowCountConfigModel::getId, id)
                .eq(GroupDeviceFlowCountConfigModel::getIsDelete, false)
                .set(GroupDeviceFlowCountConfigModel::getIsDelete, true)
                .set(GroupDeviceFlowCountConfigModel::getUpdateTime, new Date())
                .set(GroupDeviceFlowCountConfigModel::getUpdateUserId, getUserId(userId))
                .update();
        // The stamped updateTime matters here: rebuildConfigVersion does not filter on isDelete,
        // so the deleted row's new time becomes the master MAC's latest version.
        if (updated && config != null) {
            refreshConfigVersion(config.getMasterMac());
        }
        return updated;
    }

    /**
     * Returns null for a null id and for an absent or soft-deleted row.
     */
    @Override
    public GroupDeviceFlowCountConfigModel getConfig(Integer id) {
        if (id == null) {
            return null;
        }
        return lambdaQuery()
                .eq(GroupDeviceFlowCountConfigModel::getId, id)
                .eq(GroupDeviceFlowCountConfigModel::getIsDelete, false)
                .one();
    }

    @Override
    public List<GroupDeviceFlowCountConfigModel> listConfig(GroupDeviceFlowCountConfigQueryDto query) {
        return list(buildQuery(query));
    }

    @Override
    public IPage<GroupDeviceFlowCountConfigModel> pageConfig(GroupDeviceFlowCountConfigQueryDto query) {
        // Missing or non-positive values fall back to page 1 and size 20, e.g. pageNum 0 with
        // pageSize -5 becomes page 1 of 20 rows.
        int pageNum = query == null || query.getPageNum() == null || query.getPageNum() <= 0 ? 1 : query.getPageNum();
        int pageSize = query == null || query.getPageSize() == null || query.getPageSize() <= 0 ? 20 : query.getPageSize();
        return page(new Page<>(pageNum, pageSize), buildQuery(query));
    }

    /**
     * True only when a live row for this MAC has counting off; a blank MAC, no row or an enabled
     * row all give false, so unconfigured devices are counted.
     */
    @Override
    public boolean isFlowCountDisabled(String mac) {
        if (StringUtils.isBlank(mac)) {
            return false;
        }
        return lambdaQuery()
                .eq(GroupDeviceFlowCountConfigModel::getMac, mac)
                .eq(GroupDeviceFlowCountConfigModel::getIsCountEnabled, false)
                .eq(GroupDeviceFlowCountConfigModel::getIsDelete, false)
                .last("limit 1")
                .one() != null;
    }

    /**
     * Same rule as the MAC overload, matched on deviceId; a null id gives false.
     */
    @Override
    public boolean isFlowCountDisabled(Integer deviceId) {
        if (deviceId == null) {
            return false;
        }
        return lambdaQuery()
                .eq(GroupDeviceFlowCountConfigModel::getDeviceId, deviceId)
                .eq(GroupDeviceFlowCountConfigModel::getIsCountEnabled, false)
                .eq(GroupDeviceFlowCountConfigModel::getIsDelete, false)
                .last("limit 1")
                .one() != null;
    }

    /**
     * Read-through lookup: a blank MAC gives 0, a cached value is returned as is, and a miss
     * rebuilds from the database and stores the result.
     */
    @Override
    public Long getFlowCountConfigVersion(String masterMac) {
        if (StringUtils.isBlank(masterMac)) {
            return 0L;
        }
        // Lower-casing the key lets upper- and lower-case spellings of a MAC share one entry,
        // while the database query still uses the MAC as given.
        String key = masterMac.toLowerCase();
        Long version = configVersionCache.get(key);
        if (version != null) {
            return version;
        }
        Long rebuiltVersion = rebuildConfigVersion(masterMac);
        configVersionCache.put(key, rebuiltVersion);
        return rebuiltVersion;
    }

    /**
     * Finds a live group device by deviceId when it is set, otherwise by the group device's own id
     * from groupDeviceId; deviceGroupId narrows either lookup when present. It throws when nothing
     * matches, so callers always receive a non-null result.
     */
    private GroupDeviceModel getGroupDeviceByDeviceId(GroupDeviceFlowCountConfigDto dto) {
        GroupDeviceModel groupDevice = groupDeviceService.lambdaQuery()
                .eq(dto.getDeviceId() != null, GroupDeviceModel::getDeviceId, dto.getDeviceId())
                .eq(dto.getDeviceId() == null, GroupDeviceModel::getId, dto.getGroupDeviceId())
                .eq(dto.getDeviceGroupId() != null, GroupDeviceModel::getDeviceGroupId, dto.getDeviceGroupId())
                .eq(GroupDeviceModel::getIsDelete, false)
                .last("limit 1")
                .one();
        if (groupDevice == null || Boolean.TRUE.equals(groupDevice.getIsDelete())) {
            throw new IllegalArgumentException("group device not found");
        }
        return groupDevice;
    }

    /**
     * Used only as a presence check before getGroupDeviceByDeviceId, which applies the same
     * deviceId-first precedence.
     */
    private Integer resolveDeviceId(GroupDeviceFlowCountConfigDto dto) {
        if (dto == null) {
            return null;
        }
        // When deviceId is null, groupDeviceId names the group device instead.
        return dto.getDeviceId() == null ? dto.getGroupDeviceId() : dto.getDeviceId();
    }

    /**
     * Copies device group and group device fields onto the config so filters and the version key
     * masterMac need no joins; a missing or soft-deleted device group throws, which rolls back the
     * caller's transaction.
     */
    private void fillSnapshot(GroupDeviceFlowCountConfigModel config, GroupDeviceModel groupDevice) {
        DeviceGroupModel deviceGroup = deviceGroupService.getById(groupDevice.getDeviceGroupId());
        if (deviceGroup == null || Boolean.TRUE.equals(deviceGroup.getIsDelete())) {
            throw new IllegalArgumentException("device group not found");
        }
        config.setDepId(deviceGroup.getDepId());
        config.setDeviceGroupId(deviceGroup.getId());
        config.setGroupDeviceId(groupDevice.getId());
        config.setGroupName(deviceGroup.getName());
        config.setGroupType(deviceGroup.getGroupType());
        config.setMasterMac(deviceGroup.getMasterMac());
        config.setChannelId(groupDevice.getChannelId());
        config.setDeviceId(groupDevice.getDeviceId());
        config.setMac(groupDevice.getMac());
        // A null isSlaveAdd is stored as false.
        config.setIsSlaveAdd(Boolean.TRUE.equals(groupDevice.getIsSlaveAdd()));
        config.setSlaveMac(groupDevice.getSlaveMac());
    }

    /**
     * Shared filter for list and page: live rows only, each non-null or non-blank query field adds
     * an equality, and results come newest update first with id breaking ties.
     */
    private LambdaQueryWrapper<GroupDeviceFlowCountConfigModel> buildQuery(GroupDeviceFlowCountConfigQueryDto query) {
        LambdaQueryWrapper<GroupDeviceFlowCountConfigModel> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(GroupDeviceFlowCountConfigModel::getIsDelete, false);
        if (query == null) {
            return wrapper
                    .orderByDesc(GroupDeviceFlowCountConfigModel::getUpdateTime)
                    .orderByDesc(GroupDeviceFlowCountConfigModel::getId);
        }
        wrapper.eq(query.getId() != null, GroupDeviceFlowCountConfigModel::getId, query.getId());
        wrapper.eq(query.getDepId() != null, GroupDeviceFlowCountConfigModel::getDepId, query.getDepId());
        wrapper.eq(query.getDeviceGroupId() != null, GroupDeviceFlowCountConfigModel::getDeviceGroupId, query.getDeviceGroupId());
        wrapper.eq(query.getGroupDeviceId() != null, GroupDeviceFlowCountConfigModel::getGroupDeviceId, query.getGroupDeviceId());
        wrapper.eq(query.getDeviceId() != null, GroupDeviceFlowCountConfigModel::getDeviceId, query.getDeviceId());
        wrapper.eq(query.getIsCountEnabled() != null, GroupDeviceFlowCountConfigModel::getIsCountEnabled, query.getIsCountEnabled());
        wrapper.eq(StringUtils.isNotBlank(query.getMac()), GroupDeviceFlowCountConfigModel::getMac, query.getMac());
        wrapper.eq(StringUtils.isNotBlank(query.getMasterMac()), GroupDeviceFlowCountConfigModel::getMasterMac, query.getMasterMac());
        wrapper.eq(StringUtils.isNotBlank(query.getSlaveMac()), GroupDeviceFlowCountConfigModel::getSlaveMac, query.getSlaveMac());
        return wrapper
                .orderByDesc(GroupDeviceFlowCountConfigModel::getUpdateTime)
                .orderByDesc(GroupDeviceFlowCountConfigModel::getId);
    }

    /**
     * A null user id becomes 1 for creator and updater fields.
     */
    private Integer getUserId(Integer userId) {
        return userId == null ? 1 : userId;
    }

    /**
     * Overwrites the cached version instead of evicting it, so the next read needs no database
     * query.
     */
    private void refreshConfigVersion(String masterMac) {
        if (StringUtils.isBlank(masterMac)) {
            return;
        }
        configVersionCache.put(masterMac.toLowerCase(), rebuildConfigVersion(masterMac));
    }

    /**
     * The version is the epoch milliseconds of the newest row for the master MAC, soft-deleted
     * rows included, ordered by updateTime then createTime; 0 when no row or no time exists.
     */
    private Long rebuildConfigVersion(String masterMac) {
        GroupDeviceFlowCountConfigModel latestConfig = lambdaQuery()
                .eq(GroupDeviceFlowCountConfigModel::getMasterMac, masterMac)
                .orderByDesc(GroupDeviceFlowCountConfigModel::getUpdateTime)
                .orderByDesc(GroupDeviceFlowCountConfigModel::getCreateTime)
                .last("limit 1")
                .one();
        if (latestConfig == null) {
            return 0L;
        }
        // A row with null updateTime and createTime 1000 ms yields version 1000.
        Date updateTime = latestConfig.getUpdateTime() == null ? latestConfig.getCreateTime() : latestConfig.getUpdateTime();
        return updateTime == null ? 0L : updateTime.getTime();
    }
}
