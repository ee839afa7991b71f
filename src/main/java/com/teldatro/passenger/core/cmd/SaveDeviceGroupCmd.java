/*
 * Reconciles the device groups stored for one NVR with the group, channel and area configuration
 * the NVR reported, then passes everything it built to NvrReidConfigService.saveAndIssued. The
 * four collaborators are injected through setters before execute runs, and execute does nothing if
 * any of them is missing. Reported groups without an id become new groups. Reported groups with an
 * id are matched to stored aggregates of the NVR's department and edited in place. Stored groups
 * that the report no longer carries are removed. getDeviceProductAreas turns one channel's areas,
 * lines and exits into DeviceProductArea rows, and getDevice resolves every channel id to an IPC
 * under the NVR, failing on unknown channels.
 */
package com.teldatro.passenger.core.cmd;

import com.alibaba.fastjson.JSONObject;
import com.teldatro.device.cloud.common.model.mo.SetMultiReidCfgMo;
import com.teldatro.device.signalling.model.response.SetMultiReidCfgRes;
import com.teldatro.passenger.common.Aggregate;
import com.teldatro.passenger.common.Command;
import com.teldatro.passenger.common.enums.ProductAreaTypeEnum;
import com.teldatro.passenger.core.entity.DeviceGroup;
import com.teldatro.passenger.core.entity.DeviceGroupRepository;
import com.teldatro.passenger.core.entity.DeviceProductArea;
import com.teldatro.passenger.core.entity.GroupDevice;
import com.teldatro.passenger.exception.BizException;
import com.teldatro.passenger.exception.ResultCodeEnum;
import com.teldatro.passenger.pojo.Authenticator;
import com.teldatro.passenger.service.NvrReidConfigService;
import com.teldatro.passenger.support.DeviceRepository;
import com.teldatro.passenger.support.DeviceStatus;
import com.teldatro.passenger.support.HotspotDeviceArea;
import com.teldatro.pojo.UserPojo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 保存nvr商品/分组返回信息的命令
 *
 */
public class SaveDeviceGroupCmd implements Command {
    private static final Logger log = LoggerFactory.getLogger(SaveDeviceGroupCmd.class);
    /**
     * Input for one run: the NVR's device-status id plus its parsed configuration; execute writes
     * the current user's id onto it before saving.
     */
    private SetMultiReidCfgMo setMultiReidCfgMo;
    private DeviceGroupRepository deviceGroupRepository;
    private DeviceRepository deviceRepository;
    private NvrReidConfigService nvrReidConfigService;

    public void setSetMultiReidCfgMo(SetMultiReidCfgMo setMultiReidCfgMo) {
        this.setMultiReidCfgMo = setMultiReidCfgMo;
    }

    public void setDeviceGroupRepository(DeviceGroupRepository deviceGroupRepository) {
        this.deviceGroupRepository = deviceGroupRepository;
    }

    public void setDeviceRepository(DeviceRepository deviceRepository) {
        this.deviceRepository = deviceRepository;
    }

    public void setNvrReidConfigService(NvrReidConfigService nvrReidConfigService) {
        this.nvrReidConfigService = nvrReidConfigService;
    }

    /**
     * The working maps and lists are local to each call, while the stored aggregates loaded here
     * are changed in place and handed to saveAndIssued together with those maps.
     */
    @Override
    public void execute() {
        if (setMultiReidCfgMo == null || deviceGroupRepository == null || deviceRepository == null
                || nvrReidConfigService == null) {
            return;
        }
        Integer nvrDeviceId = setMultiReidCfgMo.getDeviceStatusId();
        DeviceStatus nvrDevice = deviceRepository.getById(nvrDeviceId);
        // An unknown NVR id only logs a warning; no group is touched and nothing is saved.
        if (nvrDevice == null) {
            log.warn("nvr设备不存在, setMultiReidCfgMo:{}", setMultiReidCfgMo);
            return;
        }
        // When the current user has no group id, the NVR's enterprise id is written onto the
        // returned user object.
        UserPojo user = Authenticator.getInstance().getCurrentUser();
        if (user.getGroupId() == null) {
            user.setGroupId(nvrDevice.getEnterpriseId());
        }
        // Channel-to-IPC index for the IPCs under this NVR, and every later channel lookup goes
        // through getDevice against it; Collectors.toMap throws IllegalStateException if two IPCs
        // share a channel id.
        Map<Integer, DeviceStatus> channelIdDeviceMap = deviceRepository.listIpcByNvrDeviceId(nvrDeviceId).stream()
                .collect(Collectors.toMap(DeviceStatus::getChannelId, Function.identity()));
        // The returned list must accept add, because new groups are appended to it just before
        // saving.
        List<Aggregate<DeviceGroup>> aggregates = deviceGroupRepository.listByMasterMac(nvrDevice.getMac());
        SetMultiReidCfgRes config = setMultiReidCfgMo.getConfig();
        // A null config or null group list is treated as an empty report, which leads to every
        // stored group being removed below.
        List<SetMultiReidCfgRes.GroupsDTO> deviceGroups = Optional.ofNullable(config).map(SetMultiReidCfgRes::getGroups)
                .orElse(Collections.emptyList());
        // 如果分组为空
        if (CollectionUtils.isEmpty(deviceGroups)) {
            // 分组全删
            aggregates.forEach(Aggregate::remove);
        }
        // 一些后续使用的数据
        Map<SetMultiReidCfgRes.GroupsDTO, DeviceGroup> deviceGroupMap = new HashMap<>();
        // These two maps receive only areas and lines that arrived without an id, keyed by the DTO
        // each row was built from; getDeviceProductAreas fills them as a side effect.
        Map<SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO.AreasDTO, DeviceProductArea> areaMap = new HashMap<>();
        Map<SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO.LinesDTO, DeviceProductArea> lineMap = new HashMap<>();
        // Groups created from id-less DTOs; they are wrapped into aggregates and appended to the
        // stored list at the end.
        List<DeviceGroup> addGroups = new ArrayList<>();
        // 需要重新下发配置的分组
        List<Aggregate<DeviceGroup>> reconfigureGroups = new ArrayList<>();
        // 需要增加配置区域的设备集合
        List<GroupDevice> addAreaDevices = new ArrayList<>();
        // Iterating from the end lets deviceGroups.remove(i) drop an unmatched entry without
        // shifting the entries still to be visited.
        for (int i = deviceGroups.size() - 1; i >= 0; i--) {
            SetMultiReidCfgRes.GroupsDTO deviceGroupDto = deviceGroups.get(i);
            // groupId为空新增
            if (deviceGroupDto.getGroupId() == null) {
                // The new group has no id yet, so unlike devices added to existing groups its
                // devices get no deviceGroupId here.
                DeviceGroup deviceGroup = new DeviceGroup();
                deviceGroup.setDepId(nvrDevice.getDepId());
                deviceGroup.setMasterMac(nvrDevice.getMac());
                deviceGroup.setName(deviceGroupDto.getGroupName());
                deviceGroup.setIsDelete(false);
                List<GroupDevice> devices = new ArrayList<>();
                List<SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO> deviceDtoList = deviceGroupDto.getChannelCfgs();
                if (CollectionUtils.isNotEmpty(deviceDtoList)) {
                    for (SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO deviceDto : deviceDtoList) {
                        GroupDevice groupDevice = new GroupDevice();
                        groupDevice.setChannelId(deviceDto.getChannelId());
                        // getDevice throws BizException for a channel that is not under this NVR,
                        // ending execute before saveAndIssued is reached.
                        DeviceStatus device = getDevice(deviceDto.getChannelId(), channelIdDeviceMap);
                        groupDevice.setDeviceId(device.getId());
                        groupDevice.setMac(device.getMac());
                        groupDevice.setIsDelete(false);
                        devices.add(groupDevice);
                        // Rows for id-less areas and lines built here are also recorded in areaMap
                        // and lineMap.
                        List<DeviceProductArea> deviceProductAreas = getDeviceProductAreas(deviceDto, areaMap, lineMap,
                                channelIdDeviceMap);
                        groupDevice.setDeviceProductAreas(deviceProductAreas);
                    }
                }
                deviceGroup.setDevices(devices);
                addGroups.add(deviceGroup);
                // Only newly created groups are entered in this DTO-to-group map.
                deviceGroupMap.put(deviceGroupDto, deviceGroup);
            }
            // 否则更新
            else {
                // A stored group matches only if both its id and its department equal the reported
                // id and the NVR's department; a same-id group from another department falls to
                // the else branch below.
                Aggregate<DeviceGroup> aggregate = aggregates.stream()
                        .filter(agg -> agg.getRoot().getId().equals(deviceGroupDto.getGroupId())
                                && Objects.equals(agg.getRoot().getDepId(), nvrDevice.getDepId()))
                        .findFirst().orElse(null);
                if (aggregate != null) {
                    DeviceGroup deviceGroup = aggregate.getRoot();
                    deviceGroup.setName(deviceGroupDto.getGroupName());
                    List<GroupDevice> devices = deviceGroup.getDevices();
                    List<SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO> deviceDtos = deviceGroupDto.getChannelCfgs();
                    // Devices dropped from the group; after either branch, those with isSlaveAdd
                    // true are appended back to devices, so slave-added devices survive removal.
                    List<GroupDevice> removeDevices = new ArrayList<>();
                    // An empty channel list empties the group, apart from the slave-added devices
                    // restored afterwards.
                    if (CollectionUtils.isEmpty(deviceDtos)) {
                        removeDevices.addAll(devices);
                        devices.clear();
                    }
                    else {
                        // 是否重新下发
                        boolean reconfigure = false;
                        // 删除设备 nvr没有了
                        for (GroupDevice groupDevice : devices) {
                            // A stored device is kept only if some reported channel resolves to
                            // the same device id and MAC and has the same channel id; any unknown
                            // channel reached in this check throws through getDevice.
                            if (deviceDtos.stream().noneMatch(deviceDto -> {
                                DeviceStatus device = getDevice(deviceDto.getChannelId(), channelIdDeviceMap);
                                return device.getId().equals(groupDevice.getDeviceId())
                                        && device.getMac().equals(groupDevice.getMac())
                                        && deviceDto.getChannelId().equals(groupDevice.getChannelId());
                            })) {
                                removeDevices.add(groupDevice);
                            }
                        }
                        if (CollectionUtils.isNotEmpty(removeDevices)) {
                            // Removal happens after the loop, because removing from devices while
                            // iterating it would throw ConcurrentModificationException.
                            removeDevices.forEach(devices::remove);
                        }
                        // 编辑设备信息
                        for (GroupDevice device : devices) {
                            // Each device left after removal matched a reported channel by this
                            // same device id, MAC and channel test, so its DTO is found here.
                            SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO deviceDto = deviceDtos.stream().filter(dto -> {
                                DeviceStatus d = getDevice(dto.getChannelId(), channelIdDeviceMap);
                                return d.getId().equals(device.getDeviceId()) && d.getMac().equals(device.getMac())
                                        && dto.getChannelId().equals(device.getChannelId());
                            }).findFirst().orElse(null);
                            // The reported rows are rebuilt for each device; rows for id-less
                            // areas and lines are recorded in areaMap and lineMap during that
                            // rebuild.
                            if (deviceDto != null) {
                                // 取到当前更新后的区域
                                List<DeviceProductArea> deviceProductAreas = getDeviceProductAreas(deviceDto, areaMap,
                                        lineMap, channelIdDeviceMap);
                                // 删除商品区域 nvr没有了
                                List<DeviceProductArea> removeDeviceProductAreas = device.getDeviceProductAreas()
                                        .stream()
                                        .filter(deviceProductArea -> deviceProductAreas.stream()
                                                .noneMatch(productArea -> Objects.equals(productArea.getProductId(),
                                                        deviceProductArea.getProductId())))
                                        .collect(Collectors.toList());
                                // Stored rows whose productId no longer appears in the report are
                                // dropped; with stored ids 5 and 7 and reported ids 5 and none,
                                // row 7 goes.
                                if (CollectionUtils.isNotEmpty(removeDeviceProductAreas)) {
                                    device.getDeviceProductAreas().removeAll(removeDeviceProductAreas);
                                }
                                // 编辑商品区域信息
                                device.getDeviceProductAreas().forEach(deviceProductArea -> {
                                    // Surviving stored rows take the name, info-publisher MAC,
                                    // shelf and touch flag from the reported row with the same
                                    // productId.
                                    DeviceProductArea productArea = deviceProductAreas.stream()
                                            .filter(area -> Objects.equals(area.getProductId(),
                                                    deviceProductArea.getProductId()))
                                            .findFirst().orElse(null);
                                    if (productArea != null) {
                                        deviceProductArea.setProductName(productArea.getProductName());
                                        deviceProductArea.setInfoPubMac(productArea.getInfoPubMac());
                                        deviceProductArea.setShelfId(productArea.getShelfId());
                                        deviceProductArea.setEnableTouch(productArea.getEnableTouch());
                                        // Hotspot data follows the report: it is attached when
                                        // newly present, detached when gone, and edited in place
                                        // when present on both sides.
                                        if (productArea.getHotspotDeviceArea() != null
                                                && deviceProductArea.getHotspotDeviceArea() == null) {
                                            deviceProductArea.setHotspotDeviceArea(productArea.getHotspotDeviceArea());
                                        }
                                        else if (productArea.getHotspotDeviceArea() == null
                                                && deviceProductArea.getHotspotDeviceArea() != null) {
                                            // Clearing the area id together with the hotspot
                                            // object removes both the embedded hotspot and its
                                            // link.
                                            deviceProductArea.setHotspotDeviceArea(null);
                                            deviceProductArea.setHotspotAreaId(null);
                                        }
                                        else if (productArea.getHotspotDeviceArea() != null
                                                && deviceProductArea.getHotspotDeviceArea() != null) {
                                            // The existing hotspot object keeps its identity; only
                                            // its product name and points are replaced.
                                            deviceProductArea.getHotspotDeviceArea()
                                                    .setProductName(productArea.getProductName())
                                                    .setPoints(productArea.getHotspotDeviceArea().getPoints());
                                        }
                                    }
                                });
                                // 新增商品区域
                                List<DeviceProductArea> addDeviceProductAreas = deviceProductAreas.stream()
                                        .filter(productArea -> productArea.getProductId() == null)
                                        .collect(Collectors.toList());
                                // 报文中有id但数据库中不存在的商品区域
                                List<DeviceProductArea> removeDeviceProductAreasInDto = deviceProductAreas.stream()
                                        .filter(productArea -> productArea.getProductId() != null
                                                && device.getDeviceProductAreas().stream().noneMatch(
                                                        deviceProductArea -> Objects.equals(
                                                                deviceProductArea.getProductId(),
                                                                productArea.getProductId())))
                                        .collect(Collectors.toList());
                                // Reported rows that carry an id the stored device lacks are
                                // handled here: exit rows (type 2) are re-added as new rows and
                                // keep their reported id, while area and line rows of this kind
                                // are not added back.
                                if (CollectionUtils.isNotEmpty(removeDeviceProductAreasInDto)) {
                                    // 出入口补充为新增, 区域和线从报文中移除
                                    removeDeviceProductAreasInDto.stream()
                                            .filter(productArea -> Objects.equals(productArea.getProductType(), 2))
                                            .forEach(addDeviceProductAreas::add);
                                    // The stale-id rows are logged before the report's areas and
                                    // lines are filtered against them.
                                    log.warn("商品区域报文中有id 但数据库中不存在, removeDeviceProductAreasInDto:{}",
                                            removeDeviceProductAreasInDto);
                                    Optional.ofNullable(deviceDto.getAreas())
                                            .ifPresent(a -> a.removeIf(area -> removeDeviceProductAreasInDto.stream()
                                                    .anyMatch(productArea -> Objects.equals(productArea.getProductId(),
                                                            area.getId()))));
                                    Optional.ofNullable(deviceDto.getLines())
                                            .ifPresent(a -> a.removeIf(line -> removeDeviceProductAreasInDto.stream()
                                                    .anyMatch(productArea -> Objects.equals(productArea.getProductId(),
                                                            line.getId()))));
                                }
                                // Any added row marks the group for reconfiguration and lists this
                                // device in addAreaDevices.
                                if (CollectionUtils.isNotEmpty(addDeviceProductAreas)) {
                                    reconfigure = true;
                                    addAreaDevices.add(device);
                                    device.getDeviceProductAreas().addAll(addDeviceProductAreas);
                                }
                            }
                        }
                        // 新增设备
                        List<SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO> addDevices = new ArrayList<>();
                        // A reported channel counts as a new device when no stored device has the
                        // same device id, MAC and channel id.
                        for (SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO deviceDto : deviceDtos) {
                            DeviceStatus device = getDevice(deviceDto.getChannelId(), channelIdDeviceMap);
                            if (devices.stream().noneMatch(groupDevice -> groupDevice.getDeviceId().equals(device.getId()
                            ) && groupDevice.getMac().equals(device.getMac())
                                    && groupDevice.getChannelId().equals(deviceDto.getChannelId()))) {
                                addDevices.add(deviceDto);
                            }
                        }
                        // Added devices also mark the group for reconfiguration.
                        if (CollectionUtils.isNotEmpty(addDevices)) {
                            reconfigure = true;
                            for (SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO deviceDto : addDevices) {
                                DeviceStatus device = getDevice(deviceDto.getChannelId(), channelIdDeviceMap);
                                GroupDevice groupDevice = new GroupDevice();
                                // Devices added to an existing group take the group's id directly,
                                // because that group has already been stored.
                                groupDevice.setDeviceGroupId(deviceGroup.getId());
                                groupDevice.setChannelId(deviceDto.getChannelId());
                                groupDevice.setDeviceId(device.getId());
                                groupDevice.setMac(device.getMac());
                                groupDevice.setIsDelete(false);
                                devices.add(groupDevice);
                                List<DeviceProductArea> deviceProductAreas = getDeviceProductAreas(deviceDto, areaMap,
                                        lineMap, channelIdDeviceMap);
                                groupDevice.setDeviceProductAreas(deviceProductAreas);
                            }
                        }
                        // 重新下发配置
                        if (reconfigure) {
                            // Only added areas or added devices set this flag; removals and field
                            // edits alone do not.
                            reconfigureGroups.add(aggregate);
                            // 清空商品区域对应的flowTag
                            for (GroupDevice device : devices) {
                                List<DeviceProductArea> deviceProductAreas = device.getDeviceProductAreas();
                                if (CollectionUtils.isNotEmpty(deviceProductAreas)) {
                                    for (DeviceProductArea deviceProductArea : deviceProductAreas) {
                                        // Flow tags are cleared on every area of every device in
                                        // the group, not just on the changed ones; null tag lists
                                        // are skipped.
                                        Optional.ofNullable(deviceProductArea.getDeviceFlowTags()).ifPresent(List::clear);
                                    }
                                }
                            }
                        }
                    }
                    // 保留被移除设备中的从属添加设备
                    devices.addAll(removeDevices.stream()
                            .filter(device -> device.getIsSlaveAdd() != null && device.getIsSlaveAdd())
                            .collect(Collectors.toList()));
                }
                else {
                    // A reported id with no stored group in the NVR's department is logged, and
                    // its DTO is removed so that the deletion pass below treats the id as absent.
                    log.warn("分组不存在或者是脏数据, groupId:{}", deviceGroupDto.getGroupId());
                    // With the DTO gone, a stored group with that id but from another department
                    // finds no match and is removed.
                    deviceGroups.remove(i);
                }
            }
        }
        // 删除的分组
        aggregates.stream()
                .filter(aggregate -> deviceGroups.stream()
                        .noneMatch(deviceGroupDto -> deviceGroupDto.getGroupId() != null && deviceGroupDto.getGroupId()
                                .equals(aggregate.getRoot().getId())))
                .forEach(Aggregate::remove);
        // 移除不属于当前nvr部门的分组
        aggregates.stream()
                .filter(aggregate -> aggregate.getRoot() != null
                        && !Objects.equals(aggregate.getRoot().getDepId(), nvrDevice.getDepId()))
                .forEach(Aggregate::remove);

        // Before this point the stored groups that no reported id names, and those outside the
        // NVR's department, have been removed; with an empty report the first pass repeats the
        // earlier remove-all. New groups are wrapped with a null first argument and appended.
        addGroups.forEach(deviceGroup -> aggregates.add(new Aggregate<>(null, deviceGroup)));
        // The saved configuration carries the current user's id.
        setMultiReidCfgMo.setUserId(user.getId());
        // All collected state goes to one call: the full aggregate list, the maps for new groups,
        // areas and lines, the groups to add or reconfigure, and the devices that gained areas.
        nvrReidConfigService.saveAndIssued(aggregates, deviceGroupMap, areaMap, lineMap, addGroups, reconfigureGroups,
                setMultiReidCfgMo, nvrDevice.getMac(), channelIdDeviceMap, addAreaDevices, true);
        return;
    }

    /**
     * 获取设备所有的商品/区域
     *
     */
    private List<DeviceProductArea> getDeviceProductAreas(SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO deviceDto,
            Map<SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO.AreasDTO, DeviceProductArea> areaMap,
            Map<SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO.LinesDTO, DeviceProductArea> lineMap,
            Map<Integer, DeviceStatus> channelIdDeviceMap) {
        // One row is built for each reported area (type 0), line (type 1) and exit (type 2), in
        // that order, each stamped with the channel device's id, name, MAC and department.
        List<DeviceProductArea> deviceProductAreas = new ArrayList<>();
        // The channel is resolved once for all rows and throws BizException if it is unknown.
        DeviceStatus device = getDevice(deviceDto.getChannelId(), channelIdDeviceMap);
        // 区域, 商品
        if (CollectionUtils.isNotEmpty(deviceDto.getAreas())) {
            for (SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO.AreasDTO area : deviceDto.getAreas()) {
                DeviceProductArea deviceProductArea = new DeviceProductArea();
                // A null area id means a new area and gives a null productId; a non-numeric id
                // throws NumberFormatException.
                deviceProductArea.setProductId(Optional.ofNullable(area.getId()).map(Integer::parseInt).orElse(null));
                deviceProductArea.setProductType(0);
                deviceProductArea.setProductName(area.getName());
                deviceProductArea.setDeviceId(device.getId());
                deviceProductArea.setDeviceName(device.getName());
                deviceProductArea.setMac(device.getMac());
                deviceProductArea.setDepId(device.getDepId());
                deviceProductArea.setIsDelete(false);
                deviceProductArea.setInfoPubMac(area.getXfMac());
                deviceProductArea.setShelfId(area.getShelfId());
                deviceProductArea.setEnableTouch(area.getEnableTouch());
                // 热力图配置
                if (area.getType() != null && (area.getType() == ProductAreaTypeEnum.BOTH_P_H.getType()
                        || area.getType() == ProductAreaTypeEnum.HOTSPOT.getType())) {
                    // A hotspot is attached only for area type HOTSPOT (1) or BOTH_P_H (2);
                    // PASSENGER_FLOW (0) or a null type gets none.
                    HotspotDeviceArea hotspotDeviceArea = new HotspotDeviceArea();
                    hotspotDeviceArea.setDeviceId(device.getId());
                    hotspotDeviceArea.setMac(device.getMac());
                    hotspotDeviceArea.setPoints(getPoints(area.getVertex()));
                    hotspotDeviceArea.setProductName(area.getName());
                    deviceProductArea.setHotspotDeviceArea(hotspotDeviceArea);
                }
                deviceProductAreas.add(deviceProductArea);
                // Only id-less areas are recorded in areaMap.
                if (area.getId() == null) {
                    areaMap.put(area, deviceProductArea);
                }
            }
        }
        // 线
        if (CollectionUtils.isNotEmpty(deviceDto.getLines())) {
            for (SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO.LinesDTO line : deviceDto.getLines()) {
                DeviceProductArea deviceProductArea = new DeviceProductArea();
                // Line rows carry no hotspot, shelf or touch data, and a null line id marks a new
                // line.
                deviceProductArea.setProductId(Optional.ofNullable(line.getId()).map(Integer::parseInt).orElse(null));
                deviceProductArea.setProductType(1);
                deviceProductArea.setProductName(line.getName());
                deviceProductArea.setDeviceId(device.getId());
                deviceProductArea.setDeviceName(device.getName());
                deviceProductArea.setMac(device.getMac());
                deviceProductArea.setDepId(device.getDepId());
                deviceProductArea.setIsDelete(false);
                deviceProductAreas.add(deviceProductArea);
                // Only id-less lines are recorded in lineMap.
                if (line.getId() == null) {
                    lineMap.put(line, deviceProductArea);
                }
            }
        }
        // 出入口
        if (CollectionUtils.isNotEmpty(deviceDto.getPass())) {
            for (SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO.PassDTO pass : deviceDto.getPass()) {
                DeviceProductArea deviceProductArea = new DeviceProductArea();
                // Exit ids are parsed without a null check, so each exit must carry a numeric id;
                // exits never enter areaMap or lineMap.
                deviceProductArea.setProductId(Integer.parseInt(pass.getId()));
                deviceProductArea.setProductType(2);
                deviceProductArea.setProductName(pass.getName());
                deviceProductArea.setDeviceId(device.getId());
                deviceProductArea.setDeviceName(device.getName());
                deviceProductArea.setMac(device.getMac());
                deviceProductArea.setDepId(device.getDepId());
                deviceProductArea.setIsDelete(false);
                deviceProductAreas.add(deviceProductArea);
            }
        }
        // The list is empty when the channel reports no areas, lines or exits.
        return deviceProductAreas;
    }

    /**
     * 热力图区域赋值
     *
     */
    private String getPoints(List<SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO.AreasDTO.VertexDTO> vertex) {

        // A null or empty vertex list yields null points.
        if (CollectionUtils.isEmpty(vertex)) {
            return null;

        }
        // Vertex coordinates arrive as fractions from 0 to 1 and are scaled to a 320 by 240 grid,
        // truncated by the int cast; x 0.5 and y 0.25 give [160, 60].
        List<List<Integer>> pointList = new ArrayList<>();
        for (SetMultiReidCfgRes.GroupsDTO.ChannelCfgsDTO.AreasDTO.VertexDTO vertexDTO : vertex) {
            List<Integer> point = new ArrayList<>();
            // 热力图格式 320 * 240, 跟nvr返回数据 0 - 1 转换下

            point.add((int) (vertexDTO.getX() * 320));
            point.add((int) (vertexDTO.getY() * 240));
            pointList.add(point);
        }
        // fastjson serializes the points as nested arrays, such as [[160,60],[319,239]].
        return JSONObject.toJSONString(pointList);
    }

    /**
     * Resolves a channel to its IPC; an unknown channel throws BizException with the EMPTY_DEVICE
     * code, which ends the whole execute.
     */
    private DeviceStatus getDevice(Integer channelId, Map<Integer, DeviceStatus> channelIdDeviceMap) {
        DeviceStatus device = channelIdDeviceMap.get(channelId);
        if (device == null) {

            throw new BizException(ResultCodeEnum.EMPTY_DEVICE.getCode(), "设备不存在, channelId:" + channelId);
        }
        return device;
    }
}
