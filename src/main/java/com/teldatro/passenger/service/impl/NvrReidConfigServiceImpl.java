/*
 * Persists NVR re-identification group changes, binds passenger-flow tags to the devices in those
 * groups, and can push the configuration to the device through DeviceFeign. Both saveAndIssued and
 * the public autoConfig/reconfigure entry points build a mac → channel id → DeviceStatus map,
 * which supplies device names. They then pass groups to the private autoConfig (new groups) or
 * autoReconfigure (changed groups). Those helpers split each group's areas into primary-port items
 * and product items with fillConfigItems, and turn them into DeviceFlowTag rows through
 * getDeviceFlowTag. Callers pass in an addTags list that these helpers only append to; the callers
 * save it afterwards. reconfigure also compares the new tags with the existing ones and deletes
 * the tags that no longer appear.
 */
package com.teldatro.passenger.service.impl;

import com.teldatro.device.cloud.common.model.mo.SetMultiReidCfgMo;
import com.teldatro.device.signalling.model.response.SetMultiReidCfgRes;
import com.teldatro.passenger.common.Aggregate;
import com.teldatro.passenger.common.enums.GroupTypeEnum;
import com.teldatro.passenger.core.entity.DeviceFlowTag;
import com.teldatro.passenger.core.entity.DeviceGroup;
import com.teldatro.passenger.core.entity.DeviceGroupRepository;
import com.teldatro.passenger.core.entity.DeviceProductArea;
import com.teldatro.passenger.core.entity.GroupDevice;
import com.teldatro.passenger.core.entity.Product;
import com.teldatro.passenger.exception.BizException;
import com.teldatro.passenger.exception.ResultCodeEnum;
import com.teldatro.passenger.feign.DeviceFeign;
import com.teldatro.passenger.model.DeviceGroupModel;
import com.teldatro.passenger.model.ShopFlowTagModel;
import com.teldatro.passenger.pojo.bo.DeviceConfigItemBo;
import com.teldatro.passenger.pojo.bo.DeviceProductAreaBo;
import com.teldatro.passenger.service.DeviceFlowTagService;
import com.teldatro.passenger.service.DeviceGroupService;
import com.teldatro.passenger.service.DeviceProductAreaService;
import com.teldatro.passenger.service.NvrReidConfigService;
import com.teldatro.passenger.service.ShopFlowTagService;
import com.teldatro.passenger.support.DeviceStatus;
import com.teldatro.pojo.dto.DeviceStatusDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * nvr 重排重新配置信息
 **/
@Service("nvrReidConfigService")
public class NvrReidConfigServiceImpl implements NvrReidConfigService {

    private static final Logger log = LoggerFactory.getLogger(NvrReidConfigServiceImpl.class);

    /**
     * Loads and batch-saves DeviceGroup aggregates; reconfigure and the public autoConfig read
     * groups either by master mac or by group ids.
     */
    @Resource
    private DeviceGroupRepository deviceGroupRepository;

    /**
     * Remote device service, used here to fetch channel lists per NVR mac and to push the
     * multi-reid configuration.
     */
    @Resource
    private DeviceFeign deviceFeign;

    @Resource
    private ShopFlowTagService shopFlowTagService;

    @Resource
    private DeviceProductAreaService deviceProductAreaService;

    @Resource
    private DeviceFlowTagService deviceFlowTagService;

    @Resource
    private DeviceGroupService deviceGroupService;

    /**
     * 保存信息并下发配置
     */
    @Override
    public void saveAndIssued(List<Aggregate<DeviceGroup>> aggregates,
                              Map<SetMultiReidCfgRes.GroupsDTO, DeviceGroup> deviceGroupMap,
                              Map<SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO.AreasDTO, DeviceProductArea> areaMap,
                              Map<SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO.LinesDTO, DeviceProductArea> lineMap,
                              List<DeviceGroup> addGroups,
                              List<Aggregate<DeviceGroup>> reconfigureGroups,
                              SetMultiReidCfgMo setMultiReidCfgMo, String nvrMac,
                              Map<Integer, DeviceStatus> channelIdDeviceMap,
                              List<GroupDevice> addAreaDevices,
                              Boolean issued) {

        // The groups are saved first, and the ids are copied into the response DTOs only
        // afterwards, so the DTO group ids and area/line ids come from entities that saveBatch has
        // already handled.
        deviceGroupRepository.saveBatch(aggregates);
        deviceGroupMap.forEach((deviceGroupDto, deviceGroup) -> deviceGroupDto.setGroupId(deviceGroup.getId()));
        // Areas and lines carry the product id of their DeviceProductArea, converted to a string,
        // rather than an area id.
        areaMap.forEach((areaDto, deviceProductArea) -> areaDto.setId(String.valueOf(deviceProductArea.getProductId())));
        lineMap.forEach((lineDto, deviceProductArea) -> lineDto.setId(String.valueOf(deviceProductArea.getProductId())));

        // Only the NVR's own channels are registered here, so a device whose slave mac differs
        // from nvrMac finds no entry and gets the fallback name in getDeviceName.
        Map<String, Map<Integer, DeviceStatus>> macChannelIdDeviceMap = new HashMap<>();
        macChannelIdDeviceMap.put(nvrMac, channelIdDeviceMap);

        // Both branches append to this shared list, so new and reconfigured groups are saved
        // together in one saveOrUpdateDomains call.
        List<DeviceFlowTag> addTags = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(addGroups)) {
            autoConfig(addGroups, macChannelIdDeviceMap, addTags, setMultiReidCfgMo.getUserId());
        }

        if (CollectionUtils.isNotEmpty(reconfigureGroups)) {
            autoReconfigure(reconfigureGroups, macChannelIdDeviceMap, addTags, setMultiReidCfgMo.getUserId());
        }

        if (CollectionUtils.isNotEmpty(addTags)) {
            deviceFlowTagService.saveOrUpdateDomains(addTags);
        }

        // Devices marked master-in-use with a master group id trigger a reconfigure of those
        // master groups. Example: devices pointing to groups 3 and 8, where both groups have
        // master mac M, lead to one call reconfigure(M, [], [3, 8], userId).
        if (CollectionUtils.isNotEmpty(addAreaDevices)) {
            List<Integer> masterDeviceGroupIds = addAreaDevices.stream()
                    .filter(d -> d.getIsMasterInUse() != null && d.getIsMasterInUse())
                    .map(GroupDevice::getMasterDeviceGroupId)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(masterDeviceGroupIds)) {
                // This reads the master groups through the service after the save above, so each
                // master NVR is reconfigured from what its repository now holds.
                List<DeviceGroupModel> deviceGroupModels = deviceGroupService.listByIds(masterDeviceGroupIds);
                Map<String, List<Integer>> nvrDeviceGroupIdsMap = deviceGroupModels
                        .stream().collect(Collectors.groupingBy(DeviceGroupModel::getMasterMac, Collectors.mapping(DeviceGroupModel::getId, Collectors.toList())));
                // An empty slave list means only the master mac's channels are fetched for naming
                // inside reconfigure.
                nvrDeviceGroupIdsMap.forEach((masterMac, deviceGroupIds) -> {
                    reconfigure(masterMac, new ArrayList<>(), deviceGroupIds, setMultiReidCfgMo.getUserId());
                });
            }
        }

        // A null issued flag counts as false. The device push happens last, after every save and
        // tag change, and a failed push is logged and raised as DEVICE_ISSUANCE_FAILED.
        if (issued != null && issued) {
            boolean success = deviceFeign.setMultiReidCfg(setMultiReidCfgMo);
            if (!success) {
                log.error("下发设备配置失败,setMultiReidCfgMo:{}", setMultiReidCfgMo);
                throw new BizException(ResultCodeEnum.DEVICE_ISSUANCE_FAILED.getCode(), ResultCodeEnum.DEVICE_ISSUANCE_FAILED.getMessage());
            }
        }
    }

    /**
     * Rebuilds tags for changed groups. Tag ids and their primary-port flags are collected from
     * each aggregate's snapshot, then copied onto every primary-port item found in the root
     * groups. Product items get tags from their stored product areas instead. The new tags are
     * appended to addTags; nothing is saved here.
     */
    private void autoReconfigure(List<Aggregate<DeviceGroup>> reconfigureGroups,
                                 Map<String, Map<Integer, DeviceStatus>> macChannelIdDeviceMap,
                                 List<DeviceFlowTag> addTags, Integer userId) {

        if (CollectionUtils.isEmpty(reconfigureGroups)) {
            return;
        }

        // Snapshots supply the tag set, while roots supply the devices and areas that receive
        // tags. Null sides are dropped from each list independently.
        List<DeviceGroup> snapDeviceGroups = reconfigureGroups.stream().map(Aggregate::getSnapshot).filter(Objects::nonNull).collect(Collectors.toList());
        List<DeviceGroup> deviceGroups = reconfigureGroups.stream().map(Aggregate::getRoot).filter(Objects::nonNull).collect(Collectors.toList());
        // 设备组类类型
        Integer deviceGroupType = deviceGroups.get(0).getGroupType();
        // Only the first root's group type is checked, and that choice sets the data type of every
        // tag built in this call.
        boolean isCloudGroup = Objects.equals(deviceGroupType, GroupTypeEnum.CLOUD.getIndex());

        // 主入口标签
        Map<Integer, Boolean> tagIdMap = new HashMap<>();

        for (DeviceGroup deviceGroup : snapDeviceGroups) {
            List<GroupDevice> devices = deviceGroup.getDevices();
            if (CollectionUtils.isNotEmpty(devices)) {
                for (GroupDevice groupDevice : devices) {
                    // Master-in-use devices and product-type 0 areas are skipped here, the same
                    // way fillConfigItems excludes them from primary items.
                    if (groupDevice.getIsMasterInUse() != null && groupDevice.getIsMasterInUse()) {
                        continue;
                    }
                    List<DeviceProductArea> deviceProductAreas = groupDevice.getDeviceProductAreas();
                    if (CollectionUtils.isNotEmpty(deviceProductAreas)) {
                        for (DeviceProductArea deviceProductArea : deviceProductAreas) {
                            if (Objects.equals(0, deviceProductArea.getProductType())) {
                                continue;
                            }
                            List<DeviceFlowTag> deviceFlowTags = deviceProductArea.getDeviceFlowTags();
                            if (CollectionUtils.isNotEmpty(deviceFlowTags)) {
                                for (DeviceFlowTag deviceFlowTag : deviceFlowTags) {
                                    // The first occurrence of a tag id fixes its primary-port
                                    // flag. A later area carrying the same tag with a different
                                    // flag does not change it.
                                    if (tagIdMap.containsKey(deviceFlowTag.getTagId())) {
                                        continue;
                                    }
                                    tagIdMap.put(deviceFlowTag.getTagId(), deviceFlowTag.getIsPrimaryPort());
                                }
                            }
                        }
                    }
                }
            }
        }

        List<DeviceConfigItemBo> primaryDeviceItems = new ArrayList<>();
        List<DeviceConfigItemBo> productDeviceItems = new ArrayList<>();
        // Items come from the current roots, not the snapshots, so a device added since the
        // snapshot still receives the old tags.
        fillConfigItems(deviceGroups, macChannelIdDeviceMap, primaryDeviceItems, productDeviceItems);

        // Every primary item receives every collected tag. Example: 2 primary items and tags {4:
        // true, 8: false} produce 4 DeviceFlowTag rows. If no tags were collected, no primary tags
        // are produced.
        if (CollectionUtils.isNotEmpty(primaryDeviceItems) && !tagIdMap.isEmpty()) {
            for (DeviceConfigItemBo item : primaryDeviceItems) {
                for (Map.Entry<Integer, Boolean> entry : tagIdMap.entrySet()) {
                    Integer tagId = entry.getKey();
                    Boolean isPrimaryPort = entry.getValue();
                    addTags.add(getDeviceFlowTag(item, tagId, isPrimaryPort, userId, isCloudGroup));
                }
            }
        }

        autoProductAreaBindTag(addTags, userId, productDeviceItems, isCloudGroup);
    }

    /**
     * Adds one non-primary tag for each stored product area with a positive tag id that matches an
     * item's device and product. The lookup runs once for the whole batch, not once per item.
     */
    private void autoProductAreaBindTag(List<DeviceFlowTag> addTags, Integer userId, List<DeviceConfigItemBo> productDeviceItems, boolean isCloudGroup) {
        if (CollectionUtils.isNotEmpty(productDeviceItems)) {
            // The query is made with separate distinct device and product id lists, so it can
            // return pairs that no item has. The nested map lookup below keeps only pairs that
            // match an item.
            List<Integer> deviceIds = productDeviceItems.stream().map(DeviceConfigItemBo::getDeviceId).distinct().collect(Collectors.toList());
            List<Integer> productIds = productDeviceItems.stream().map(DeviceConfigItemBo::getProductId).distinct().collect(Collectors.toList());
            // 查询设备产品区域
            Map<Integer, Map<Integer, List<DeviceProductAreaBo>>> areaMap = deviceProductAreaService
                    .listDeviceProductAreaByDeviceIdsAndProductIds(deviceIds, productIds)
                    .stream().collect(Collectors.groupingBy(DeviceProductAreaBo::getDeviceId, Collectors.groupingBy(DeviceProductAreaBo::getProductId)));
            // Two items with the same device and product each add that pair's area tags, so
            // duplicates can reach addTags.
            for (DeviceConfigItemBo item : productDeviceItems) {
                Map<Integer, List<DeviceProductAreaBo>> productAreas = areaMap.get(item.getDeviceId());
                if (productAreas != null) {
                    List<DeviceProductAreaBo> areas = productAreas.get(item.getProductId());
                    if (areas != null) {
                        for (DeviceProductAreaBo area : areas) {
                            // A null tag id or one that is zero or below means the area has no
                            // tag, and it is skipped.
                            if (area.getTagId() != null && area.getTagId() > 0) {
                                addTags.add(getDeviceFlowTag(item, area.getTagId(), false, userId, isCloudGroup));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Tags newly added groups. Every primary-port item is bound to the store's primary tag with
     * isPrimaryPort true, and product items are then tagged from their stored areas.
     */
    private void autoConfig(List<DeviceGroup> deviceGroups,
                            Map<String, Map<Integer, DeviceStatus>> macChannelIdDeviceMap,
                            List<DeviceFlowTag> addTags,
                            Integer userId) {
        if (CollectionUtils.isEmpty(deviceGroups)) {
            return;
        }

        // 设备组类类型
        Integer deviceGroupType = deviceGroups.get(0).getGroupType();
        // As in autoReconfigure, the first group's type decides the data type for all tags in this
        // batch.
        boolean isCloudGroup = Objects.equals(deviceGroupType, GroupTypeEnum.CLOUD.getIndex());

        List<DeviceConfigItemBo> primaryDeviceItems = new ArrayList<>();
        List<DeviceConfigItemBo> productDeviceItems = new ArrayList<>();

        fillConfigItems(deviceGroups, macChannelIdDeviceMap, primaryDeviceItems, productDeviceItems);

        if (CollectionUtils.isNotEmpty(primaryDeviceItems)) {
            // The store is taken from the first primary item only, so every primary item in the
            // batch gets that store's primary tag, even when groups belong to different stores.
            Integer depId = primaryDeviceItems.get(0).getDepId();
            Integer tagId = Optional.ofNullable(shopFlowTagService.getPrimaryTag(depId))
                    .map(ShopFlowTagModel::getId)
                    .orElse(null);
            // If the primary tag is missing, repairMainEntrance is called once and the lookup is
            // repeated. If it is still missing, the whole call fails with EMPTY_PRIMARY_PORT
            // before any tag is added.
            if (tagId == null) {
                shopFlowTagService.repairMainEntrance(depId);
                tagId = Optional.ofNullable(shopFlowTagService.getPrimaryTag(depId))
                        .map(ShopFlowTagModel::getId)
                        .orElse(null);
                if (tagId == null) {
                    log.error("autoConfig门店没有主出入口标签,deviceGroups:{}", deviceGroups);
                    throw new BizException(ResultCodeEnum.EMPTY_PRIMARY_PORT.getCode(), ResultCodeEnum.EMPTY_PRIMARY_PORT.getMessage());
                }
            }
            for (DeviceConfigItemBo item : primaryDeviceItems) {
                addTags.add(getDeviceFlowTag(item, tagId, true, userId, isCloudGroup));
            }
        }

        // Product-area tags are added even when there are no primary items.
        autoProductAreaBindTag(addTags, userId, productDeviceItems, isCloudGroup);
    }

    /**
     * Walks group → device → product area and sorts each area into the output lists. The two tests
     * are independent, so an area goes into each list whose test it passes. Master-in-use devices
     * are skipped entirely.
     */
    private static void fillConfigItems(List<DeviceGroup> deviceGroups, Map<String, Map<Integer, DeviceStatus>> macChannelIdDeviceMap, List<DeviceConfigItemBo> primaryDeviceItems, List<DeviceConfigItemBo> productDeviceItems) {
        for (DeviceGroup deviceGroup : deviceGroups) {
            List<GroupDevice> devices = deviceGroup.getDevices();
            if (CollectionUtils.isNotEmpty(devices)) {
                for (GroupDevice groupDevice : devices) {
                    if (groupDevice.getIsMasterInUse() != null && groupDevice.getIsMasterInUse()) {
                        continue;
                    }
                    List<DeviceProductArea> deviceProductAreas = groupDevice.getDeviceProductAreas();
                    if (CollectionUtils.isNotEmpty(deviceProductAreas)) {
                        for (DeviceProductArea deviceProductArea : deviceProductAreas) {
                            // Primary-port items are chosen by Product.isPrimaryPortProduct on the
                            // area's product type. Product items are chosen by product type 0 on
                            // the next check.
                            if (Product.isPrimaryPortProduct(deviceProductArea.getProductType())) {
                                primaryDeviceItems.add(new DeviceConfigItemBo(deviceGroup.getDepId(), deviceGroup.getId(), groupDevice.getDeviceId(), groupDevice.getMac(), getDeviceName(deviceGroup, groupDevice, macChannelIdDeviceMap), deviceProductArea.getProductId(), deviceProductArea.getProductType()));
                            }
                            if (Objects.equals(0, deviceProductArea.getProductType())) {
                                productDeviceItems.add(new DeviceConfigItemBo(deviceGroup.getDepId(), deviceGroup.getId(), groupDevice.getDeviceId(), groupDevice.getMac(), getDeviceName(deviceGroup, groupDevice, macChannelIdDeviceMap), deviceProductArea.getProductId(), deviceProductArea.getProductType()));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves a display name from channel data, by slave mac first and then by the group's master
     * mac. A missing mac or channel yields the name of a newly constructed DeviceStatus instead of
     * failing, and a device with neither mac set gets null.
     */
    private static String getDeviceName(DeviceGroup deviceGroup, GroupDevice groupDevice, Map<String, Map<Integer, DeviceStatus>> macChannelIdDeviceMap) {
        if (StringUtils.isNotBlank(groupDevice.getSlaveMac())) {
            return macChannelIdDeviceMap
                    .getOrDefault(groupDevice.getSlaveMac(), new HashMap<>())
                    .getOrDefault(groupDevice.getChannelId(), new DeviceStatus())
                    .getName();
        } else if (StringUtils.isNotBlank(deviceGroup.getMasterMac())) {
            return macChannelIdDeviceMap
                    .getOrDefault(deviceGroup.getMasterMac(), new HashMap<>())
                    .getOrDefault(groupDevice.getChannelId(), new DeviceStatus())
                    .getName();
        }
        return null;
    }

    /**
     * Builds an unsaved tag row that is marked not deleted, with operate type 0 and the current
     * time as its creation time. It copies device, store, mac, name, product and group from the
     * item.
     */
    private DeviceFlowTag getDeviceFlowTag(DeviceConfigItemBo item, Integer tagId, Boolean isPrimaryPort, Integer userId, boolean isCloudGroup) {
        DeviceFlowTag deviceFlowTag = new DeviceFlowTag();
        deviceFlowTag.setDeviceId(item.getDeviceId());
        deviceFlowTag.setTagId(tagId);
        deviceFlowTag.setIsDelete(false);
        deviceFlowTag.setIsPrimaryPort(isPrimaryPort);
        deviceFlowTag.setDepId(item.getDepId());
        deviceFlowTag.setMac(item.getMac());
        // Cloud groups get data type 14 and all other groups get 12.
        deviceFlowTag.setDataType(isCloudGroup ? 14 : 12);
        deviceFlowTag.setCreateTime(new Date());
        deviceFlowTag.setCreateUserId(userId);
        deviceFlowTag.setOperateType(0);
        deviceFlowTag.setDeviceName(item.getDeviceName());
        deviceFlowTag.setProductId(item.getProductId());
        deviceFlowTag.setProductType(item.getProductType());
        deviceFlowTag.setDeviceGroupId(item.getDeviceGroupId());
        return deviceFlowTag;
    }

    /**
     * 自动配置
     */
    @Override
    public void autoConfig(String nvrMac, List<String> slaveMacs, List<Integer> deviceGroupIds, Integer userId) {
        // Tags groups of an NVR without saving the groups themselves. If nvrMac is blank, groups
        // are loaded by deviceGroupIds; otherwise the NVR's groups are loaded and kept only when
        // their id is in deviceGroupIds. Channel names for the NVR and its slave macs come from
        // the device service.
        boolean nvrMacBlank = StringUtils.isBlank(nvrMac);

        // A missing user id falls back to 1 and is stored as the tags' creator.
        if (userId == null) {
            userId = 1;
        }

        Map<String, Map<Integer, DeviceStatus>> macChannelIdDeviceMap = new HashMap<>();
        List<String> nvrMacs = new ArrayList<>();
        if (!nvrMacBlank) {
            nvrMacs.add(nvrMac);
        }
        if (CollectionUtils.isNotEmpty(slaveMacs)) {
            nvrMacs.addAll(slaveMacs);
        }
        // The NVR mac and the slave macs are fetched together. The request goes out even when both
        // are absent and the list is empty.
        Map<String, List<DeviceStatusDto>> nvrDeviceMap = deviceFeign.getNvrDeviceMapByNvrMacs(nvrMacs);
        if (nvrDeviceMap != null && !nvrDeviceMap.isEmpty()) {
            for (Map.Entry<String, List<DeviceStatusDto>> entry : nvrDeviceMap.entrySet()) {
                // Each mac maps channel id → DeviceStatus. If two channels share an id, the later
                // one replaces the earlier. Only flag value 1 turns passFlowUseDepTimeFlag on.
                macChannelIdDeviceMap.put(entry.getKey(), entry.getValue().stream().collect(Collectors.toMap(DeviceStatusDto::getChannelId, d -> {
                    DeviceStatus deviceStatus = new DeviceStatus();
                    deviceStatus.setId(d.getId());
                    deviceStatus.setName(d.getDeviceName());
                    deviceStatus.setMac(d.getMac());
                    deviceStatus.setChannelId(d.getChannelId());
                    deviceStatus.setDepId(d.getDepId());
                    deviceStatus.setEnterpriseId(d.getGroupId());
                    deviceStatus.setDType(d.getdType());
                    deviceStatus.setDeviceType(d.getDeviceType());
                    deviceStatus.setCapability(d.getCapability());
                    deviceStatus.setExtendCapacity(d.getExtendCapacity());
                    deviceStatus.setStartTime(d.getStartTime());
                    deviceStatus.setEndTime(d.getEndTime());
                    deviceStatus.setPassFlowUseDepTimeFlag(d.getPassFlowUseDepTimeFlag() != null && d.getPassFlowUseDepTimeFlag() == 1);
                    deviceStatus.setIsPassengerFlow(d.getIsPassengerFlow());
                    deviceStatus.setIsHotspot(d.getIsHotspot());
                    return deviceStatus;
                }, (oldValue, newValue) -> newValue)));
            }
        }

        List<Aggregate<DeviceGroup>> aggregates = new ArrayList<>();
        // Group ids only select groups when there is no NVR mac. With a mac, they filter the NVR's
        // groups in the loop below.
        if (nvrMacBlank) {
            aggregates.addAll(deviceGroupRepository.listByDeviceGroupIds(deviceGroupIds));
        } else {
            aggregates.addAll(deviceGroupRepository.listByMasterMac(nvrMac));
        }

        List<DeviceGroup> autoConfigDeviceGroups = new ArrayList<>();

        for (Aggregate<DeviceGroup> aggregate : aggregates) {
            DeviceGroup root = aggregate.getRoot();
            // Here the id filter is always applied when a mac is present. In reconfigure, an empty
            // id list keeps every group of the NVR instead.
            if (root == null || (!nvrMacBlank && !deviceGroupIds.contains(root.getId()))) {
                continue;
            }
            autoConfigDeviceGroups.add(root);
        }

        List<DeviceFlowTag> addTags = new ArrayList<>();
        // The private autoConfig fills addTags, and the list is saved once here.
        if (CollectionUtils.isNotEmpty(autoConfigDeviceGroups)) {
            autoConfig(autoConfigDeviceGroups, macChannelIdDeviceMap, addTags, userId);
        }
        if (CollectionUtils.isNotEmpty(addTags)) {
            deviceFlowTagService.saveOrUpdateDomains(addTags);
        }
    }

    /**
     * 重新配置
     */
    @Override
    public void reconfigure(String nvrMac, List<String> slaveMacs, List<Integer> deviceGroupIds, Integer userId) {
        // Recomputes the tags of an NVR's groups and applies only the difference. Existing tags on
        // the current roots are compared with the tags autoReconfigure would build; missing ones
        // are deleted and new ones are saved, while unchanged ones are left alone.
        boolean nvrMacBlank = StringUtils.isBlank(nvrMac);
        // With a mac, an empty or null id list means every group of the NVR is reconfigured.
        boolean emptyDeviceGroupIds = CollectionUtils.isEmpty(deviceGroupIds);

        if (userId == null) {
            userId = 1;
        }

        Map<String, Map<Integer, DeviceStatus>> macChannelIdDeviceMap = new HashMap<>();
        List<String> nvrMacs = new ArrayList<>();
        if (!nvrMacBlank) {
            nvrMacs.add(nvrMac);
        }
        if (CollectionUtils.isNotEmpty(slaveMacs)) {
            nvrMacs.addAll(slaveMacs);
        }
        // The same channel lookup as in autoConfig. The raw response is kept as well, because it
        // also supplies device names for deletions.
        Map<String, List<DeviceStatusDto>> nvrDeviceMap = deviceFeign.getNvrDeviceMapByNvrMacs(nvrMacs);
        if (nvrDeviceMap != null && !nvrDeviceMap.isEmpty()) {
            for (Map.Entry<String, List<DeviceStatusDto>> entry : nvrDeviceMap.entrySet()) {
                macChannelIdDeviceMap.put(entry.getKey(), entry.getValue().stream().collect(Collectors.toMap(DeviceStatusDto::getChannelId, d -> {
                    DeviceStatus deviceStatus = new DeviceStatus();
                    deviceStatus.setId(d.getId());
                    deviceStatus.setName(d.getDeviceName());
                    deviceStatus.setMac(d.getMac());
                    deviceStatus.setChannelId(d.getChannelId());
                    deviceStatus.setDepId(d.getDepId());
                    deviceStatus.setEnterpriseId(d.getGroupId());
                    deviceStatus.setDType(d.getdType());
                    deviceStatus.setDeviceType(d.getDeviceType());
                    deviceStatus.setCapability(d.getCapability());
                    deviceStatus.setExtendCapacity(d.getExtendCapacity());
                    deviceStatus.setStartTime(d.getStartTime());
                    deviceStatus.setEndTime(d.getEndTime());
                    deviceStatus.setPassFlowUseDepTimeFlag(d.getPassFlowUseDepTimeFlag() != null && d.getPassFlowUseDepTimeFlag() == 1);
                    deviceStatus.setIsPassengerFlow(d.getIsPassengerFlow());
                    deviceStatus.setIsHotspot(d.getIsHotspot());
                    return deviceStatus;
                }, (oldValue, newValue) -> newValue)));
            }
        }

        List<Aggregate<DeviceGroup>> aggregates = new ArrayList<>();
        if (nvrMacBlank) {
            aggregates.addAll(deviceGroupRepository.listByDeviceGroupIds(deviceGroupIds));
        } else {
            aggregates.addAll(deviceGroupRepository.listByMasterMac(nvrMac));
        }

        List<DeviceFlowTag> todoTags = new ArrayList<>();
        List<Aggregate<DeviceGroup>> reconfigureDeviceGroups = new ArrayList<>();

        for (Aggregate<DeviceGroup> aggregate : aggregates) {
            DeviceGroup root = aggregate.getRoot();
            // Groups kept here are passed on whole, snapshot included, to autoReconfigure.
            if (root == null || (!nvrMacBlank && !emptyDeviceGroupIds && !deviceGroupIds.contains(root.getId()))) {
                continue;
            }
            reconfigureDeviceGroups.add(aggregate);

            // Existing tags are collected from every device and area, including master-in-use
            // devices and product-type 0 areas that autoReconfigure does not tag from. Such tags
            // only survive if a product-area tag rebuilds the same key.
            List<GroupDevice> devices = root.getDevices();
            if (CollectionUtils.isEmpty(devices)) {
                continue;
            }
            for (GroupDevice device : devices) {
                List<DeviceProductArea> deviceProductAreas = device.getDeviceProductAreas();
                if (CollectionUtils.isEmpty(deviceProductAreas)) {
                    continue;
                }
                for (DeviceProductArea deviceProductArea : deviceProductAreas) {
                    List<DeviceFlowTag> deviceFlowTags = deviceProductArea.getDeviceFlowTags();
                    if (CollectionUtils.isEmpty(deviceFlowTags)) {
                        continue;
                    }
                    todoTags.addAll(deviceFlowTags);
                }
            }

        }

        List<DeviceFlowTag> reconfigureTags = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(reconfigureDeviceGroups)) {
            // The rebuilt tags go to a separate list so they can be compared with the existing
            // ones before anything is saved or deleted.
            autoReconfigure(reconfigureDeviceGroups, macChannelIdDeviceMap, reconfigureTags, userId);
        }

        // 按设备、产品、设备组、标签分组，比较已有标签与重新配置后的标签
        Map<DeviceFlowTag, List<DeviceFlowTag>> todoTagMap = todoTags.stream().collect(Collectors.groupingBy(t -> new DeviceFlowTag().setDeviceId(t.getDeviceId()).setProductId(t.getProductId()).setDeviceGroupId(t.getDeviceGroupId()).setTagId(t.getTagId())));
        // Both sides are grouped by a fresh DeviceFlowTag holding only the device, product, group
        // and tag ids. Two tags share a group when DeviceFlowTag equality treats those keys as
        // equal.
        Map<DeviceFlowTag, List<DeviceFlowTag>> reconfigureTagMap = reconfigureTags.stream().collect(Collectors.groupingBy(t -> new DeviceFlowTag().setDeviceId(t.getDeviceId()).setProductId(t.getProductId()).setDeviceGroupId(t.getDeviceGroupId()).setTagId(t.getTagId())));

        List<DeviceFlowTag> deleteTags = new ArrayList<>();
        // Example: existing keys (device 5, product 7, group 3, tag 9) and (5, 7, 3, tag 2),
        // rebuilt keys (5, 7, 3, 9) and (5, 7, 3, tag 4). The tag 2 rows are deleted, the tag 4
        // rows are added, and the tag 9 rows are not touched.
        todoTagMap.forEach((k, v) -> {
            if (!reconfigureTagMap.containsKey(k)) {
                deleteTags.addAll(v);
            }
        });
        List<DeviceFlowTag> addTags = new ArrayList<>();
        reconfigureTagMap.forEach((k, v) -> {
            if (!todoTagMap.containsKey(k)) {
                addTags.addAll(v);
            }
        });
        if (CollectionUtils.isNotEmpty(deleteTags)) {
            // The map goes from device id to name, and the first name wins when ids repeat. Null
            // names are filtered out because Collectors.toMap rejects null values.
            Map<Integer, String> deviceNameMap = nvrDeviceMap == null ? new HashMap<>() : nvrDeviceMap.values().stream().flatMap(Collection::stream).filter(d -> d.getDeviceName() != null).collect(Collectors.toMap(DeviceStatusDto::getId, DeviceStatusDto::getDeviceName, (k1, k2) -> k1));
            deviceFlowTagService.deleteDeviceFlowTags(deleteTags, deviceNameMap, userId);
        }
        if (CollectionUtils.isNotEmpty(addTags)) {
            // Deletions run before additions, and only keys missing from the existing tags are
            // saved.
            deviceFlowTagService.saveOrUpdateDomains(addTags);
        }

    }
}
