package com.teldatro.passenger.repository.impl;

import com.teldatro.passenger.common.Aggregate;
import com.teldatro.passenger.core.entity.DeviceFlowTag;
import com.teldatro.passenger.core.entity.DeviceGroup;
import com.teldatro.passenger.core.entity.DeviceGroupRepository;
import com.teldatro.passenger.core.entity.DeviceProductArea;
import com.teldatro.passenger.core.entity.GroupDevice;
import com.teldatro.passenger.model.DeviceFlowTagModel;
import com.teldatro.passenger.model.DeviceGroupModel;
import com.teldatro.passenger.model.DeviceProductAreaModel;
import com.teldatro.passenger.model.GroupDeviceModel;
import com.teldatro.passenger.model.ProductModel;
import com.teldatro.passenger.pojo.Authenticator;
import com.teldatro.passenger.service.DeviceFlowTagService;
import com.teldatro.passenger.service.DeviceGroupService;
import com.teldatro.passenger.service.DeviceProductAreaService;
import com.teldatro.passenger.service.GroupDeviceService;
import com.teldatro.passenger.service.ProductService;
import com.teldatro.pojo.UserPojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * 设备分组仓储: a group with its channel devices, each device with its product areas, lines and
 * exits, and each area with the flow tags bound to it in this group. Saving writes the difference
 * between the aggregate's snapshot and its root: what the root no longer holds is deleted, what
 * has no id yet is inserted, the rest is updated. Flow tags are only deleted here; the tags a
 * configuration generates are saved through DeviceFlowTagService.saveOrUpdateDomains.
 */
@Repository("deviceGroupRepository")
public class DeviceGroupRepositoryImpl implements DeviceGroupRepository {

    /**
     * Group rows; a group is only ever flagged deleted here, never removed.
     */
    @Resource
    private DeviceGroupService deviceGroupService;

    @Resource
    private GroupDeviceService groupDeviceService;

    /**
     * Product area rows, read per device and soft-deleted with a time and a user.
     */
    @Resource
    private DeviceProductAreaService deviceProductAreaService;

    /**
     * Used only to create a product for an area that has none.
     */
    @Resource
    private ProductService productService;

    /**
     * Lists tags by group, device and product for reads, and deletes the tags a save drops.
     */
    @Resource
    private DeviceFlowTagService deviceFlowTagService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean save(Aggregate<DeviceGroup> aggregate) {
        DeviceGroup root = aggregate.getRoot();
        DeviceGroup snapshot = aggregate.getSnapshot();
        // With no current user, userId stays null and every creator, updater and deleter field
        // written in this save is null.
        UserPojo user = Authenticator.getInstance().getCurrentUser();
        Integer userId = user == null ? null : user.getId();
        // One timestamp for the whole save, so every row written or deleted in this call carries
        // the same time.
        Date now = new Date();
        // With a null root, devices(root) is empty, so the removal step below treats every device,
        // area and tag of the snapshot as removed.
        if (root == null) {
            if (snapshot != null) {
                // Only the delete flag is set on the group; the snapshot must carry the group's
                // id.
                deviceGroupService.lambdaUpdate().eq(DeviceGroupModel::getId, snapshot.getId())
                        .set(DeviceGroupModel::getIsDelete, true).update();
            }
        } else {
            // saveOrUpdate from MyBatis-Plus inserts when the id is null and puts the generated id
            // into the model.
            DeviceGroupModel groupModel = new DeviceGroupModel();
            groupModel.setId(root.getId());
            groupModel.setDepId(root.getDepId());
            groupModel.setName(root.getName());
            groupModel.setGroupType(root.getGroupType());
            groupModel.setMasterMac(root.getMasterMac());
            groupModel.setIsDelete(root.getIsDelete());
            deviceGroupService.saveOrUpdate(groupModel);
            // The id goes back into the domain, so the devices below get it and a later save of
            // the same root updates instead of inserting again.
            root.setId(groupModel.getId());
            for (GroupDevice device : devices(root)) {
                // Keeps the domain device consistent with the row written just after.
                device.setDeviceGroupId(root.getId());
                GroupDeviceModel deviceModel = new GroupDeviceModel();
                deviceModel.setId(device.getId());
                deviceModel.setDeviceGroupId(root.getId());
                deviceModel.setDeviceId(device.getDeviceId());
                deviceModel.setMac(device.getMac());
                deviceModel.setChannelId(device.getChannelId());
                deviceModel.setIsDelete(device.getIsDelete());
                deviceModel.setIsSlaveAdd(device.getIsSlaveAdd());
                deviceModel.setSlaveMac(device.getSlaveMac());
                groupDeviceService.saveOrUpdate(deviceModel);
                // Areas need no device row id, but a later save of this root does, to update
                // rather than insert.
                device.setId(deviceModel.getId());
                for (DeviceProductArea area : areas(device)) {
                    // Channel devices are listed without their store; theirs is the group's.
                    if (area.getDepId() == null) {
                        area.setDepId(root.getDepId());
                    }
                    // Areas are written here; their flow tags are not, since this class only
                    // deletes tags.
                    saveArea(area, user, now);
                }
            }
        }

        // Devices, areas and tags of the snapshot that the root no longer holds.
        List<Integer> removedDeviceIds = removedIds(devices(snapshot), devices(root), GroupDevice::getId);
        // Skips the update when nothing was removed, so no IN with an empty list is built.
        if (!removedDeviceIds.isEmpty()) {
            // Devices only get the delete flag; unlike areas, no delete time or user is recorded.
            groupDeviceService.lambdaUpdate().in(GroupDeviceModel::getId, removedDeviceIds)
                    .set(GroupDeviceModel::getIsDelete, true).update();
        }
        // The snapshot's areas are kept in a variable because the snapshot's tags are read from
        // them below.
        List<DeviceProductArea> snapshotAreas = areas(snapshot);
        // Ids are compared across the whole group, not per device, so an area that moves to
        // another device of the group keeps its row.
        List<Integer> removedAreaIds = removedIds(snapshotAreas, areas(root), DeviceProductArea::getId);
        if (!removedAreaIds.isEmpty()) {
            deviceProductAreaService.lambdaUpdate().in(DeviceProductAreaModel::getId, removedAreaIds)
                    .set(DeviceProductAreaModel::getIsDelete, true)
                    .set(DeviceProductAreaModel::getDeleteTime, now)
                    .set(DeviceProductAreaModel::getDeleteUserId, userId).update();
        }
        List<DeviceFlowTag> snapshotTags = tags(snapshotAreas);
        // A set, so that filtering the snapshot's tags below is a constant-time lookup per tag.
        Set<Integer> removedTagIds = new HashSet<>(removedIds(snapshotTags, tags(areas(root)), DeviceFlowTag::getId));
        if (!removedTagIds.isEmpty()) {
            // The full tag objects go to the service, not only their ids.
            List<DeviceFlowTag> removedTags = snapshotTags.stream().filter(t -> removedTagIds.contains(t.getId()))
                    .collect(Collectors.toList());
            Map<Integer, String> deviceNameMap = new HashMap<>();
            // The first name seen per device wins: tags of device 7 named "A" and then "B" give 7
            // mapped to "A".
            removedTags.forEach(t -> deviceNameMap.putIfAbsent(t.getDeviceId(), t.getDeviceName()));
            deviceFlowTagService.deleteDeviceFlowTags(removedTags, deviceNameMap, userId);
        }
        // Returns true whenever it returns normally; a failure ends in an exception instead.
        return true;
    }

    /**
     * Saves the root as it is, as if it had been loaded empty.
     */
    @Override
    public boolean save(DeviceGroup root) {
        // With no snapshot, every before list in removedIds is empty, so this path never deletes a
        // device, area or tag, and a null root writes nothing.
        return save(new Aggregate<>(null, root));
    }

    @Override
    public Aggregate<DeviceGroup> get(Integer id) {
        // Null when no group has that id; only the first result is used.
        return listByDeviceGroupIds(Collections.singletonList(id)).stream().findFirst().orElse(null);
    }

    @Override
    public DeviceGroup getByIdAndMasterMac(String masterMac, Integer id) {
        DeviceGroupModel model = deviceGroupService.getByIdAndMasterMac(masterMac, id);
        // A single model always yields exactly one group, so get(0) cannot fail here.
        return model == null ? null : toDomains(Collections.singletonList(model)).get(0);
    }

    @Override
    public List<DeviceGroup> listByDepId(Integer id) {
        // Plain groups rather than aggregates, still fully built with devices, areas and tags.
        return toDomains(deviceGroupService.listByDepId(id));
    }

    @Override
    public List<Aggregate<DeviceGroup>> listByMasterMac(String mac) {
        // Each built group is wrapped through Aggregate.of, ready to be passed to save.
        return toAggregates(deviceGroupService.listByMasterMac(mac));
    }

    @Override
    public List<Aggregate<DeviceGroup>> listByMasterMacFilterOutSlaveDevices(String mac) {
        return toAggregates(deviceGroupService.listByMasterMacFilterOutSlaveDevices(mac));
    }

    @Override
    public List<Aggregate<DeviceGroup>> listByDeviceGroupIds(List<Integer> deviceGroupIds) {
        // The batch lookup that get also uses, with a one-element list.
        return toAggregates(deviceGroupService.listByDeviceGroupIds(deviceGroupIds));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveBatch(List<Aggregate<DeviceGroup>> deviceGroups) {
        // Saves in list order; an exception from one group stops those after it.
        deviceGroups.forEach(this::save);
    }

    /**
     * A new area, line or product area without a product first gets its product, in the enterprise
     * of the current user.
     */
    private void saveArea(DeviceProductArea area, UserPojo user, Date now) {
        Integer userId = user == null ? null : user.getId();
        // The product gets the area's name and type, and the enterprise is the current user's
        // group id, or null when there is no user.
        if (area.getProductId() == null) {
            ProductModel product = new ProductModel();
            product.setName(area.getProductName());
            product.setProductType(area.getProductType());
            product.setEnterpriseId(user == null ? null : user.getGroupId());
            product.setIsDelete(false);
            product.setCreatorId(userId);
            product.setCreateTime(now);
            // MyBatis-Plus save fills the generated id into the model, which the area takes next.
            productService.save(product);
            area.setProductId(product.getId());
        }
        // A null id marks a new area, which gets creator fields; a stored one gets update fields,
        // and its other pair stays as it was loaded.
        if (area.getId() == null) {
            area.setCreatorId(userId);
            area.setCreateTime(now);
        } else {
            area.setUpdateUserId(userId);
            area.setUpdateTime(now);
        }
        // Built only after the steps above, so the row carries the new product id and the fresh
        // timestamps.
        DeviceProductAreaModel model = new DeviceProductAreaModel()
                .setId(area.getId())
                .setDeviceId(area.getDeviceId())
                .setDeviceName(area.getDeviceName())
                .setMac(area.getMac())
                .setDepId(area.getDepId())
                .setProductId(area.getProductId())
                .setProductType(area.getProductType())
                .setProductName(area.getProductName())
                .setTagId(area.getTagId())
                .setCreatorId(area.getCreatorId())
                .setCreateTime(area.getCreateTime())
                .setIsDelete(area.getIsDelete())
                .setUpdateUserId(area.getUpdateUserId())
                .setUpdateTime(area.getUpdateTime())
                .setHotspotAreaId(area.getHotspotAreaId())
                .setInfoPubMac(area.getInfoPubMac())
                .setShelfId(area.getShelfId())
                .setEnableTouch(area.getEnableTouch());
        deviceProductAreaService.saveOrUpdate(model);
        // A later save of the same root then updates this row instead of inserting it again.
        area.setId(model.getId());
    }

    private List<Aggregate<DeviceGroup>> toAggregates(List<DeviceGroupModel> models) {
        return toDomains(models).stream().map(Aggregate::of).collect(Collectors.toList());
    }

    /**
     * Builds the groups with their devices, the devices' live areas and the live tags bound to
     * each area in that group. A device is in use by a master group when a live device of another
     * group was added to it from this group's NVR as a slave.
     */
    private List<DeviceGroup> toDomains(List<DeviceGroupModel> models) {
        // Null or empty input returns at once, before any service is queried.
        if (CollectionUtils.isEmpty(models)) {
            return new ArrayList<>();
        }
        // A group whose device list is null adds no devices to the batch.
        List<GroupDeviceModel> deviceModels = models.stream().filter(m -> m.getDevices() != null)
                .flatMap(m -> m.getDevices().stream()).collect(Collectors.toList());
        // Distinct, so a device held by two groups is queried only once.
        List<Integer> deviceIds = deviceModels.stream().map(GroupDeviceModel::getDeviceId).distinct().collect(Collectors.toList());
        List<Integer> groupIds = models.stream().map(DeviceGroupModel::getId).collect(Collectors.toList());
        // Areas are keyed by device only, so every group holding a device gets that device's
        // areas.
        Map<Integer, List<DeviceProductAreaModel>> areaMap = deviceProductAreaService.listProductAreaByDeviceIds(deviceIds)
                .stream().collect(Collectors.groupingBy(DeviceProductAreaModel::getDeviceId));
        List<Integer> productIds = areaMap.values().stream().flatMap(Collection::stream)
                .map(DeviceProductAreaModel::getProductId).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        // The key is "groupId_deviceId_productId": group 3, device 12 and product 40 give
        // "3_12_40", so a tag bound in another group never reaches this group's area.
        Map<String, List<DeviceFlowTagModel>> tagMap = deviceFlowTagService.listByDeviceGroups(groupIds, productIds, deviceIds)
                .stream().collect(Collectors.groupingBy(t -> t.getDeviceGroupId() + "_" + t.getDeviceId() + "_" + t.getProductId()));
        // Groups without a master MAC add nothing here, so the slave lookup only covers real
        // master MACs.
        List<String> masterMacs = models.stream().map(DeviceGroupModel::getMasterMac).filter(Objects::nonNull).distinct()
                .collect(Collectors.toList());
        Map<String, Integer> masterGroupMap = new HashMap<>();
        // Skips the query when either IN list would be empty.
        if (!masterMacs.isEmpty() && !deviceIds.isEmpty()) {
            // Finds live rows added as slaves whose slave MAC is one of these master MACs; for
            // each MAC and device pair, the first group found is kept.
            groupDeviceService.lambdaQuery().in(GroupDeviceModel::getSlaveMac, masterMacs)
                    .in(GroupDeviceModel::getDeviceId, deviceIds)
                    .eq(GroupDeviceModel::getIsSlaveAdd, true)
                    .eq(GroupDeviceModel::getIsDelete, false).list()
                    .forEach(m -> masterGroupMap.putIfAbsent(m.getSlaveMac() + "_" + m.getDeviceId(), m.getDeviceGroupId()));
        }

        List<DeviceGroup> groups = new ArrayList<>();
        for (DeviceGroupModel model : models) {
            List<GroupDevice> devices = new ArrayList<>();
            for (GroupDeviceModel deviceModel : Objects.requireNonNullElse(model.getDevices(), new ArrayList<GroupDeviceModel>())) {
                // A group with a null master MAC builds a key starting "null_", which never
                // matches, since the map's keys come from non-null slave MACs.
                Integer masterDeviceGroupId = masterGroupMap.get(model.getMasterMac() + "_" + deviceModel.getDeviceId());
                List<DeviceProductArea> areas = new ArrayList<>();
                // A fresh area object is built per group, even when groups share a device.
                for (DeviceProductAreaModel areaModel : areaMap.getOrDefault(deviceModel.getDeviceId(), new ArrayList<>())) {
                    DeviceProductArea area = areaModel.model2Domain();
                    // The same key pattern as tagMap; a null product id gives "..._null" on both
                    // sides, so those tags still match.
                    area.setDeviceFlowTags(tagMap.getOrDefault(model.getId() + "_" + areaModel.getDeviceId() + "_" + areaModel.getProductId(),
                            new ArrayList<>()).stream().map(t -> toDeviceFlowTag(t, area)).collect(Collectors.toList()));
                    areas.add(area);
                }
                devices.add(new GroupDevice()
                        .setId(deviceModel.getId())
                        .setDeviceGroupId(deviceModel.getDeviceGroupId())
                        .setChannelId(deviceModel.getChannelId())
                        .setDeviceId(deviceModel.getDeviceId())
                        .setMac(deviceModel.getMac())
                        .setSlaveMac(deviceModel.getSlaveMac())
                        .setIsSlaveAdd(deviceModel.getIsSlaveAdd())
                        .setIsMasterInUse(masterDeviceGroupId != null)
                        .setMasterDeviceGroupId(masterDeviceGroupId)
                        .setIsDelete(deviceModel.getIsDelete())
                        .setDeviceProductAreas(areas));
            }
            groups.add(new DeviceGroup()
                    .setId(model.getId())
                    .setDepId(model.getDepId())
                    .setMasterMac(model.getMasterMac())
                    .setName(model.getName())
                    .setGroupType(model.getGroupType())
                    .setIsDelete(model.getIsDelete())
                    .setDevices(devices));
        }
        return groups;
    }

    private DeviceFlowTag toDeviceFlowTag(DeviceFlowTagModel model, DeviceProductArea area) {
        // Product name and type come from the area the tag is bound to.
        return DeviceFlowTagRepositoryImpl.model2Domain(model)
                .setProductName(area.getProductName())
                .setProductType(area.getProductType());
    }

    private static List<GroupDevice> devices(DeviceGroup group) {
        // A null group, as with a deleted root or a missing snapshot, or a null device list gives
        // a new empty list.
        return group == null || group.getDevices() == null ? new ArrayList<>() : group.getDevices();
    }

    private static List<DeviceProductArea> areas(GroupDevice device) {
        // Same null handling for a single device's areas.
        return device.getDeviceProductAreas() == null ? new ArrayList<>() : device.getDeviceProductAreas();
    }

    private static List<DeviceProductArea> areas(DeviceGroup group) {
        // Flattens all areas of the group in device order.
        return devices(group).stream().flatMap(d -> areas(d).stream()).collect(Collectors.toList());
    }

    private static List<DeviceFlowTag> tags(List<DeviceProductArea> areas) {
        // Areas with a null tag list contribute no tags.
        return areas.stream().filter(a -> a.getDeviceFlowTags() != null).flatMap(a -> a.getDeviceFlowTags().stream())
                .collect(Collectors.toList());
    }

    /**
     * Ids held by before and no longer by after.
     */
    private static <T> List<Integer> removedIds(List<T> before, List<T> after, Function<T, Integer> id) {
        // Null ids in after are new items not saved yet, so they cannot keep anything.
        Set<Integer> kept = after.stream().map(id).filter(Objects::nonNull).collect(Collectors.toSet());
        // Null ids in before are skipped and duplicates collapse: before 1, 2, 2, null with after
        // 2, null gives just 1.
        return before.stream().map(id).filter(i -> i != null && !kept.contains(i)).distinct().collect(Collectors.toList());
    }
}
