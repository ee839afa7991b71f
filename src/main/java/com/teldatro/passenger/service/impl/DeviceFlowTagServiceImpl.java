/*
 * Keeps the rows that bind a device (by id, MAC, product and device group) to a flow tag of a
 * department, with isDelete 0 marking a live binding. Reads go through MyBatis-Plus lambda queries
 * or the custom mapper. Several read paths add device names from the remote device client and drop
 * rows whose device is missing or deleted there. Unbinding never removes a row: live rows are
 * flagged isDelete 1 with a delete time, and a copy is inserted with no id, operateType 1, the
 * current time and the acting user, so the table also keeps a record of each unbind. Binding to a
 * department's primary-port or type-6 tag first makes sure the tag exists through the shop tag
 * service, then inserts only when no identical live binding exists; the counting methods join
 * per-department device counts to tag categories with localized names.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.device.cloud.common.model.mo.DeviceStatusMo;
import com.teldatro.passenger.core.entity.DeviceFlowTag;
import com.teldatro.passenger.feign.DeviceFeign;
import com.teldatro.passenger.mapper.DeviceFlowTagMapper;
import com.teldatro.passenger.model.DeviceFlowTagModel;
import com.teldatro.passenger.model.ShopFlowTagModel;
import com.teldatro.passenger.pojo.dto.StoreDeviceNumDto;
import com.teldatro.passenger.pojo.dto.StoreTagDeviceNumDto;
import com.teldatro.passenger.pojo.dto.TagStoreDeviceNumDto;
import com.teldatro.passenger.service.DeviceFlowTagService;
import com.teldatro.passenger.service.ShopFlowTagService;
import com.teldatro.pojo.DeviceFlowTagFeignVo;
import com.teldatro.pojo.DeviceFlowTagPojo;
import com.teldatro.pojo.ShopFlowTagPojo;
import com.teldatro.pojo.dto.DeviceFlowTagDto;
import com.teldatro.util.FlowTagUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Registered under the bean name deviceFlowTagService. It inherits MyBatis-Plus CRUD over
 * DeviceFlowTagModel (save, saveBatch, updateById, lambdaQuery, lambdaUpdate), so most queries
 * here run on the inherited base mapper, while custom SQL goes through the injected mapper field.
 */
@Service("deviceFlowTagService")
public class DeviceFlowTagServiceImpl extends ServiceImpl<DeviceFlowTagMapper, DeviceFlowTagModel> implements DeviceFlowTagService {

    private static final Logger log = LoggerFactory.getLogger(DeviceFlowTagServiceImpl.class);

    /**
     * Same mapper type as the inherited base mapper; used only for the custom queries that return
     * pojos, column maps or DTOs.
     */
    @Resource
    private DeviceFlowTagMapper deviceFlowTagMapper;

    /**
     * Remote device client that supplies device statuses (isDelete flag and name) and id-to-name
     * maps. Some paths call it once per row and getDeviceFlowTagPojos calls it once per list.
     */
    @Resource
    private DeviceFeign deviceFeign;

    /**
     * Owns the shop tag definitions; used to find, repair or create the primary-port and type-6
     * tags that devices are bound to.
     */
    @Resource
    private ShopFlowTagService shopFlowTagService;

    /**
     * Resolves localized tag names from the key "shop.flow.tag.type." followed by the tag type;
     * because no default message is passed, a missing key throws NoSuchMessageException.
     */
    @Resource
    private MessageSource messageSource;

    @Override
    public List<DeviceFlowTagModel> listAllByTagId(Integer tagId) {
        // A null tag id returns an empty mutable list without querying; otherwise rows of every
        // isDelete value are returned, unbind records included.
        if (tagId==null){
            return new ArrayList<>();
        }
        return lambdaQuery().eq(DeviceFlowTagModel::getTagId,tagId).list();
    }

    @Override
    public void saveOrUpdateDomains(List<DeviceFlowTag> domains) {
        // Each domain is converted and then saved on its own; MyBatis-Plus saveOrUpdate inserts
        // when the id is null and otherwise updates the row with that id.
        domains.stream().map(this::deviceFlowTagDomain2Po).forEach(this::saveOrUpdate);
    }


    /**
     * Copies every field of the domain. The two Boolean flags become 1 for true and 0 for false
     * and stay null when null, so isPrimaryPort true gives 1. A null domain gives null.
     */
    public DeviceFlowTagModel deviceFlowTagDomain2Po(DeviceFlowTag dto) {
        if ( dto == null ) {
            return null;
        }

        DeviceFlowTagModel po = new DeviceFlowTagModel();

        po.setId( dto.getId() );
        po.setDeviceId( dto.getDeviceId() );
        po.setTagId( dto.getTagId() );
        po.setIsDelete(Optional.ofNullable(dto.getIsDelete()).map(b->b?1:0).orElse(null));
        po.setIsPrimaryPort(Optional.ofNullable(dto.getIsPrimaryPort()).map(b->b?1:0).orElse(null));
        po.setDepId( dto.getDepId() );
        po.setMac( dto.getMac() );
        po.setDataType( dto.getDataType() );
        po.setCreateTime( dto.getCreateTime() );
        po.setCreateUserId( dto.getCreateUserId() );
        po.setDeviceName( dto.getDeviceName() );
        po.setOperateType( dto.getOperateType() );
        po.setProductId( dto.getProductId() );
        po.setDeleteTime( dto.getDeleteTime() );
        po.setDeviceGroupId( dto.getDeviceGroupId() );

        return po;
    }

    @Override
    public List<DeviceFlowTagPojo> findDeviceFlowTagsByDeviceId(Integer deviceId, Integer dataType) {
        // Rows come back as column maps. Each value is turned to text and parsed, so any value
        // whose text is a plain integer works; a missing key or a null value gives a null field,
        // and other text throws NumberFormatException. No device name is filled in here.
        List<Map<String, Object>> list = deviceFlowTagMapper.findDeviceFlowTagsMapByDeviceId(deviceId, dataType);
        List<DeviceFlowTagPojo> result = new ArrayList<>();
        for (Map<String, Object> map : list) {
            DeviceFlowTagPojo bo = new DeviceFlowTagPojo();
            bo.setId(map.get("id") == null ? null : Integer.parseInt(map.get("id").toString()));
            bo.setDeviceId(map.get("deviceId") == null ? null :Integer.parseInt(map.get("deviceId").toString()));
            bo.setTagId(map.get("tagId") == null ? null :Integer.parseInt(map.get("tagId").toString()));
            bo.setTagName(map.get("tagName") == null ? null :map.get("tagName").toString());
            bo.setIsDelete(map.get("isDelete") == null ? null :Integer.parseInt(map.get("isDelete").toString()));
            bo.setIsPrimaryPort(map.get("isPrimaryPort") == null ? null :Integer.parseInt(map.get("isPrimaryPort").toString()));
            bo.setDataType(map.get("dataType") == null ? null :Integer.parseInt(map.get("dataType").toString()));
            bo.setDepId(map.get("depId") == null ? null :Integer.parseInt(map.get("depId").toString()));
            result.add(bo);
        }
        return result;
    }

    @Override
    public List<DeviceFlowTagPojo> findTagByMac(String mac, Integer depId, Integer dataType) {
        return deviceFlowTagMapper.findTagByMac(mac,depId,dataType);
    }

    @Override
    public List<DeviceFlowTagPojo> getDeviceFlowTagsByDepId(Integer depId, Integer dataType) {
        // Mapper rows pass through getDeviceFlowTagPojos, so rows whose device is unknown or
        // deleted remotely are dropped and the rest get the remote name.
        List<DeviceFlowTagPojo> list=deviceFlowTagMapper.getDeviceFlowTagsByDepId(depId,dataType);
        List<DeviceFlowTagPojo> reList=getDeviceFlowTagPojos(list);
        return reList;
    }

    @Override
    public List<DeviceFlowTagPojo> getDeviceFlowTagByDeviceId(Integer deviceId) {
        // Same map-to-pojo parsing as findDeviceFlowTagsByDeviceId, but without the depId column,
        // so depId stays null in these results.
        List<Map<String, Object>> list = deviceFlowTagMapper.getDeviceFlowTagByDeviceId(deviceId);
        List<DeviceFlowTagPojo> result = new ArrayList<>();
        for (Map<String, Object> map : list) {
            DeviceFlowTagPojo bo = new DeviceFlowTagPojo();
            bo.setId(map.get("id") == null ? null : Integer.parseInt(map.get("id").toString()));
            bo.setDeviceId(map.get("deviceId") == null ? null :Integer.parseInt(map.get("deviceId").toString()));
            bo.setTagId(map.get("tagId") == null ? null :Integer.parseInt(map.get("tagId").toString()));
            bo.setTagName(map.get("tagName") == null ? null :map.get("tagName").toString());
            bo.setIsDelete(map.get("isDelete") == null ? null :Integer.parseInt(map.get("isDelete").toString()));
            bo.setIsPrimaryPort(map.get("isPrimaryPort") == null ? null :Integer.parseInt(map.get("isPrimaryPort").toString()));
            bo.setDataType(map.get("dataType") == null ? null :Integer.parseInt(map.get("dataType").toString()));
            result.add(bo);
        }
        return result;
    }

    @Override
    public DeviceFlowTagPojo getDeviceFlowTagByTagIdAndDeviceId(Integer tagId, Integer deviceId) {
        // Only the first matching row is used, and the device status is fetched for that row
        // alone.
        List<DeviceFlowTagPojo> deviceFlowTags = deviceFlowTagMapper.getDeviceFlowTagByTagIdAndDeviceId(tagId, deviceId);
        if (!CollectionUtils.isEmpty(deviceFlowTags)){
            DeviceFlowTagPojo pojo = deviceFlowTags.get(0);
            DeviceStatusMo status = deviceFeign.getDeviceStatusById(pojo.getDeviceId());
            // Null is returned when the mapper found nothing, when the status lookup returned
            // null, or when the device's isDelete is not 0. Only in the remaining case is the
            // remote name copied onto the row.
            if (Objects.nonNull(status) && status.getIsDelete()==0){
                pojo.setDeviceName(status.getDeviceName());
                return pojo;
            }
        }
        return null;
    }

    @Override
    public List<DeviceFlowTagPojo> getValidDeviceFlowTagsByTagId(Integer tagId) {
        // Valid rows from the mapper, then the same remote-status filter as
        // getDeviceFlowTagsByDepId.
        List<DeviceFlowTagPojo> list = deviceFlowTagMapper.getValidDeviceFlowTagsByTagId(tagId);
        List<DeviceFlowTagPojo> reList=getDeviceFlowTagPojos(list);
        return reList;
    }

    /**
     * Shared filter for mapper results: one batch status call covers all device ids of the list,
     * and a pass keeps only the matching rows. Example: rows for devices 5, 7 and 9 with statuses
     * 5 (isDelete 0, name "A") and 7 (isDelete 1), and none for 9, give one row, device 5 named
     * "A". Input order and repeated rows are kept, and the kept pojos are changed in place.
     */
    private List<DeviceFlowTagPojo> getDeviceFlowTagPojos(List<DeviceFlowTagPojo> list) {
        List<DeviceStatusMo> deviceStatusMos=deviceFeign.getDeviceStatusListByIds(list.stream().map(DeviceFlowTagPojo::getDeviceId).collect(Collectors.toList()));
        // A device without a name keeps its row with a null name; a repeated id keeps its first name.
        Map<Integer,String> idNameMap=deviceStatusMos.stream().filter(a-> a.getIsDelete()==0)
                .collect(HashMap<Integer, String>::new, (m, a) -> m.putIfAbsent(a.getId(), a.getDeviceName()), HashMap::putAll);
        List<DeviceFlowTagPojo> reList=new ArrayList<>();
        for(DeviceFlowTagPojo pojo:list){
            // Membership is checked on the key set rather than on a null name, so a live device
            // with no name still keeps its row.
            if(idNameMap.keySet().contains(pojo.getDeviceId())){
                pojo.setDeviceName(idNameMap.get(pojo.getDeviceId()));
                reList.add(pojo);
            }
        }
        return reList;
    }

    @Override
    public List<DeviceFlowTagPojo> getDeviceFlowTagsByTagId(Integer tagId) {
        // No isDelete filter, so live rows, soft-deleted rows and unbind records of the tag are
        // all copied. BeanUtils copies properties with matching names and compatible types, so
        // pojo fields that the model lacks stay null.
        List<DeviceFlowTagModel> deviceFlowTags = lambdaQuery().eq(DeviceFlowTagModel::getTagId, tagId).list();
        List<DeviceFlowTagPojo> pojos = new ArrayList<>();
        if (!CollectionUtils.isEmpty(deviceFlowTags)){
            for (DeviceFlowTagModel tag : deviceFlowTags) {
                DeviceFlowTagPojo pojo = new DeviceFlowTagPojo();
                BeanUtils.copyProperties(tag,pojo);
                pojos.add(pojo);
            }
        }
        return pojos;
    }

    @Override
    public List<DeviceFlowTagDto> getDeviceFlowTagsByDeviceIds(List<Integer> deviceIds) {
        // Null or empty input returns an empty list without calling the mapper.
        if (CollectionUtils.isEmpty(deviceIds)){
            return new ArrayList<>();
        }
        return deviceFlowTagMapper.getDeviceFlowTagsByDeviceIds(deviceIds);
    }

    @Override
    public List<DeviceFlowTagPojo> getDeviceFlowTagsByTagIds(List<Integer> tagIds) {
        // Unlike getDeviceFlowTagsByTagId, only live rows are read; tagIds is used as given, with
        // no empty check.
        List<DeviceFlowTagModel> deviceFlowTags = lambdaQuery().in(DeviceFlowTagModel::getTagId, tagIds).eq(DeviceFlowTagModel::getIsDelete, 0).list();
        List<DeviceFlowTagPojo> res = new ArrayList<>();
        if (!CollectionUtils.isEmpty(deviceFlowTags)){
            for (DeviceFlowTagModel tag : deviceFlowTags) {
                DeviceFlowTagPojo pojo = new DeviceFlowTagPojo();
                BeanUtils.copyProperties(tag,pojo);
                res.add(pojo);
            }
        }
        return res;
    }

    @Override
    public List<DeviceFlowTagPojo> listValidDeviceFlowTagByMac(String mac) {
        // Live rows for the MAC from the mapper, then the shared remote-status filter.
        List<DeviceFlowTagPojo> list = deviceFlowTagMapper.listValidDeviceFlowTagByMac(mac);
        List<DeviceFlowTagPojo> reList=getDeviceFlowTagPojos(list);
        return reList;
    }

    @Override
    public List<DeviceFlowTagPojo> listUnboundDeviceFlowTagByDepId(Integer depId) {
        return deviceFlowTagMapper.listUnboundDeviceFlowTagByDepId(depId);
    }

    @Override
    public void deleteByDeviceIdAndProductIds(Integer deviceId, List<Integer> productIds, Integer userId, String deviceName) {
        // The live rows are read first so that an unbind record can be built from each one before
        // the rows are flagged.
        List<DeviceFlowTagModel> deleteDeviceFlowTags = lambdaQuery().eq(DeviceFlowTagModel::getDeviceId, deviceId)
                .in(DeviceFlowTagModel::getProductId, productIds)
                .eq(DeviceFlowTagModel::getIsDelete, 0).list();
        if (CollectionUtils.isEmpty(deleteDeviceFlowTags)){
            return;
        }
        Date now = new Date();
        List<DeviceFlowTagModel> untieDeviceFlowTags = new ArrayList<>();
        for (DeviceFlowTagModel tag : deleteDeviceFlowTags) {
            DeviceFlowTagModel untieTag = new DeviceFlowTagModel();
            BeanUtils.copyProperties(tag,untieTag);
            // Clearing the id makes saveBatch insert a new row rather than overwrite the original.
            // The copy keeps the original's tag, department, MAC and product, and the deleteTime
            // value read before the update. Every copy gets the caller's device name.
            untieTag.setId(null);
            untieTag.setIsDelete(1);
            untieTag.setOperateType(1);
            untieTag.setCreateTime(now);
            untieTag.setDeviceName(deviceName);
            untieTag.setCreateUserId(userId);
            untieDeviceFlowTags.add(untieTag);
        }

        // The update repeats the read's conditions, so it flags the same live rows and stamps them
        // with the shared time now. The inserted records already have isDelete 1, so they never
        // match the isDelete 0 filter.
        lambdaUpdate().eq(DeviceFlowTagModel::getDeviceId,deviceId)
                .in(DeviceFlowTagModel::getProductId,productIds)
                .eq(DeviceFlowTagModel::getIsDelete,0)
                .set(DeviceFlowTagModel::getIsDelete,1)
                .set(DeviceFlowTagModel::getDeleteTime,now).update();
        this.saveBatch(untieDeviceFlowTags);
    }

    @Override
    public List<DeviceFlowTagModel> listDeviceFlowTagByTagId(List<Integer> tagIds) {
        List<DeviceFlowTagModel> result = new ArrayList<>();
        // Null or empty tagIds return an empty list without querying; otherwise only live rows are
        // read.
        if (CollectionUtils.isEmpty(tagIds)) {
            return result;
        }
        result = lambdaQuery().in(DeviceFlowTagModel::getTagId,tagIds).eq(DeviceFlowTagModel::getIsDelete,0).list();
        return result;
    }

    @Override
    public void deleteByDeviceIdsAndProductId(List<Integer> deviceIds, Integer productId, Integer userId) {
        List<DeviceFlowTagModel> deleteDeviceFlowTags = lambdaQuery().in(DeviceFlowTagModel::getDeviceId, deviceIds)
                .eq(DeviceFlowTagModel::getProductId, productId)
                .eq(DeviceFlowTagModel::getIsDelete, 0)
                .list();
        if (CollectionUtils.isEmpty(deleteDeviceFlowTags)){
            return;
        }
        // Names come from one remote call for the devices actually found, keyed by device id. A
        // device missing from the map gets a null name on its record.
        List<Integer> deleteDeviceIds = deleteDeviceFlowTags.stream().map(DeviceFlowTagModel::getDeviceId).collect(Collectors.toList());
        Map<Integer, String> deviceNameMap = deviceFeign.getDeviceName(deleteDeviceIds);
        Date now = new Date();
        List<DeviceFlowTagModel> untieDeviceFlowTags = new ArrayList<>();
        for (DeviceFlowTagModel tag : deleteDeviceFlowTags) {
            DeviceFlowTagModel untieTag = new DeviceFlowTagModel();
            BeanUtils.copyProperties(tag,untieTag);
            untieTag.setId(null);
            untieTag.setIsDelete(1);
            untieTag.setOperateType(1);
            untieTag.setCreateTime(now);
            untieTag.setDeviceName(deviceNameMap.get(tag.getDeviceId()));
            untieTag.setCreateUserId(userId);
            untieDeviceFlowTags.add(untieTag);
        }

        // Filters by the caller's deviceIds rather than deleteDeviceIds, but with the same product
        // and isDelete conditions as the read, so it hits the same rows.
        lambdaUpdate().in(DeviceFlowTagModel::getDeviceId,deviceIds)
                .eq(DeviceFlowTagModel::getProductId,productId)
                .eq(DeviceFlowTagModel::getIsDelete,0)
                .set(DeviceFlowTagModel::getIsDelete,1)
                .set(DeviceFlowTagModel::getDeleteTime,now).update();
        this.saveBatch(untieDeviceFlowTags);
    }

    @Override
    public void deleteDeviceFlowTags(List<DeviceFlowTag> tags, Map<Integer,String> deviceNameMap, Integer userId) {
        // Only the ids drive the update; an empty tags list returns before any write.
        List<Integer> ids = tags.stream().map(DeviceFlowTag::getId).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(ids)){
            return;
        }
        Date now = new Date();
        List<DeviceFlowTagModel> untieDeviceFlowTags = new ArrayList<>();
        // Records are built field by field from the caller's domains rather than from database
        // rows, so they get deleteTime now and no id. One record is inserted for every element of
        // tags, even when its database row was already soft-deleted and so is untouched by the
        // update below.
        for (DeviceFlowTag tag : tags) {
            DeviceFlowTagModel untieTag = new DeviceFlowTagModel();
            untieTag.setDeviceId(tag.getDeviceId());
            untieTag.setTagId(tag.getTagId());
            untieTag.setIsDelete(1);
            untieTag.setIsPrimaryPort(Optional.ofNullable(tag.getIsPrimaryPort()).map(isPrimaryPort->isPrimaryPort?1:0).orElse(null));
            untieTag.setDepId(tag.getDepId());
            untieTag.setMac(tag.getMac());
            untieTag.setDataType(tag.getDataType());
            untieTag.setCreateTime(now);
            untieTag.setCreateUserId(userId);
            untieTag.setOperateType(1);
            // The name comes from the caller's map; a missing device id gives null.
            untieTag.setDeviceName(deviceNameMap.get(tag.getDeviceId()));
            untieTag.setProductId(tag.getProductId());
            untieTag.setDeleteTime(now);
            untieTag.setDeviceGroupId(tag.getDeviceGroupId());
            untieDeviceFlowTags.add(untieTag);
        }

        lambdaUpdate().in(DeviceFlowTagModel::getId,ids)
                .eq(DeviceFlowTagModel::getIsDelete,0)
                .set(DeviceFlowTagModel::getIsDelete,1)
                .set(DeviceFlowTagModel::getDeleteTime,now).update();
        this.saveBatch(untieDeviceFlowTags);
    }

    @Override
    public void insertDevice2PrimaryPort(Integer depId, Integer deviceId, String mac, Integer dataType, Integer userId) {
        ShopFlowTagPojo primaryPort = shopFlowTagService.getPrimaryPortByDeptId(depId);
        if (primaryPort != null){
            insertPrimaryDeviceFlowTag(depId, deviceId, mac, dataType, userId, primaryPort);
        } else {
            //修复生成失败的主端口标签，再重新获取主端口标签
            shopFlowTagService.correctFailedToCreatePrimaryPortTag(depId);
            primaryPort = shopFlowTagService.getPrimaryPortByDeptId(depId);
            // When no primary-port tag exists even after the repair, the method returns without
            // inserting and without signalling anything.
            if (primaryPort != null) {
                insertPrimaryDeviceFlowTag(depId, deviceId, mac, dataType, userId, primaryPort);
            }
        }
    }

    private void insertPrimaryDeviceFlowTag(Integer depId, Integer deviceId, String mac, Integer dataType, Integer userId, ShopFlowTagPojo primaryPort) {
        // The insert is skipped when a live row already has the same department, device, MAC, tag
        // and data type, so repeated calls bind only once.
        DeviceFlowTagModel repeatDeviceFlowTag = getRepeatDeviceFlowTag(depId, deviceId, mac, primaryPort.getId(),dataType);
        if (repeatDeviceFlowTag == null){
            DeviceFlowTagModel tag = new DeviceFlowTagModel();
            tag.setDepId(depId);
            tag.setCreateTime(new Date());
            tag.setDataType(dataType);
            tag.setDeviceId(deviceId);
            tag.setMac(mac);
            tag.setCreateUserId(userId);
            tag.setIsDelete(0);
            tag.setOperateType(0);
            tag.setTagId(primaryPort.getId());
            // Marks the binding as primary-port, with operateType 0 as on every new binding here;
            // the pass path builds the same row with isPrimaryPort 0.
            tag.setIsPrimaryPort(1);
            // The name is fetched remotely once per insert. A null status leaves the name null,
            // and the insert happens whatever the device's remote isDelete value is.
            DeviceStatusMo deviceStatus = deviceFeign.getDeviceStatusById(tag.getDeviceId());
            tag.setDeviceName(deviceStatus != null ? deviceStatus.getDeviceName() : null);
            deviceFlowTagMapper.insert(tag);
        }
    }

    /**
     * Returns the first live row that matches all five equality conditions, or null when there is
     * none.
     */
    private DeviceFlowTagModel getRepeatDeviceFlowTag(Integer depId, Integer deviceId, String mac, Integer tagId, Integer dataType) {
        List<DeviceFlowTagModel> deviceFlowTags = lambdaQuery().eq(DeviceFlowTagModel::getDeviceId, deviceId)
                .eq(DeviceFlowTagModel::getTagId, tagId)
                .eq(DeviceFlowTagModel::getDepId, depId)
                .eq(DeviceFlowTagModel::getMac, mac)
                .eq(DeviceFlowTagModel::getDataType, dataType)
                .eq(DeviceFlowTagModel::getIsDelete, 0)
                .list();
        if (!CollectionUtils.isEmpty(deviceFlowTags)){
            return deviceFlowTags.get(0);
        }
        return null;
    }

    @Override
    public void deleteDeviceFlowTagByMac(String mac, Integer userId) {
        // Live rows with this MAC across all departments, each unbound through delete().
        List<DeviceFlowTagModel> deviceFlowTags = getValidDeviceFlowTagByMac(mac);
        deleteDeviceFlowTags(userId, deviceFlowTags);
    }

    @Override
    public void deleteDeviceFlowTagByDeviceId(Integer deviceId, Integer userId) {
        // Every live row of the device, whatever its tag or department.
        List<DeviceFlowTagModel> deviceFlowTags = lambdaQuery().eq(DeviceFlowTagModel::getDeviceId, deviceId).eq(DeviceFlowTagModel::getIsDelete, 0).list();
        deleteDeviceFlowTags(userId, deviceFlowTags);
    }

    /**
     * Unlike getDeviceFlowTagPojos, this makes one remote status call per row. A null status
     * passes a null name, and delete() then keeps the stored name.
     */
    private void deleteDeviceFlowTags(Integer userId, List<DeviceFlowTagModel> deviceFlowTags) {
        if (!CollectionUtils.isEmpty(deviceFlowTags)){
            for (DeviceFlowTagModel tag : deviceFlowTags) {
                DeviceStatusMo status = deviceFeign.getDeviceStatusById(tag.getDeviceId());
                String deviceName = status != null?status.getDeviceName():null;
                delete(tag,userId,deviceName);
            }
        }
    }

    @Override
    public List<StoreDeviceNumDto> listDeviceNum(List<Integer> depIds) {
        List<StoreDeviceNumDto> res = new ArrayList<>();
        // One query covers all departments; counts are grouped by department so that each input
        // department is looked up once.
        List<StoreTagDeviceNumDto> tagDeviceNums = deviceFlowTagMapper.listTagDeviceNum(depIds);
        Map<Integer, List<StoreTagDeviceNumDto>> depTagDeviceNumMap = tagDeviceNums.stream().collect(Collectors.groupingBy(StoreTagDeviceNumDto::getDepId));
        // The result has one entry per input depId in input order, including departments with no
        // counts, whose dto has only depId set.
        for (Integer depId : depIds) {
            StoreDeviceNumDto dto = new StoreDeviceNumDto();
            dto.setDepId(depId);
            List<StoreTagDeviceNumDto> tagDeviceNum = depTagDeviceNumMap.get(depId);
            if (!CollectionUtils.isEmpty(tagDeviceNum)){
                for (StoreTagDeviceNumDto tag : tagDeviceNum) {
                    // Only codes 1 and 2 are used and other codes are ignored. If a department has
                    // several rows with the same code, the last one wins.
                    int tagCode = FlowTagUtils.getTagCode(tag.getTagType(), tag.getIsPrimaryPort(), tag.getCanDelete());
                    if (tagCode == 1) {
                        //主端口
                        dto.setPrimaryDeviceNum(tag.getDeviceNum());
                    }else if (tagCode == 2) {
                        dto.setOutsideDeviceNum(tag.getDeviceNum());
                    }
                }
            }
            res.add(dto);
        }
        return res;
    }

    private List<DeviceFlowTagModel> getValidDeviceFlowTagByMac(String mac) {
        // No department filter, so the same MAC bound in several departments yields rows from
        // each.
        List<DeviceFlowTagModel> deviceFlowTags = lambdaQuery().eq(DeviceFlowTagModel::getMac, mac).eq(DeviceFlowTagModel::getIsDelete, 0).list();
        return deviceFlowTags;
    }

    @Override
    public Boolean haveDevicesByTagId(Integer tagId, Integer tagType) {
        // A null tag id answers false without querying; otherwise the answer is true when the
        // mapper returns any row for the tag and type.
        if (tagId == null) {
            return false;
        }
        List<DeviceFlowTagFeignVo> list = deviceFlowTagMapper.haveDevicesByTagId(tagId, tagType);
        return !CollectionUtils.isEmpty(list);
    }

    @Override
    public List<DeviceFlowTagFeignVo> getDeviceTagByTagIdAndType(Integer tagId, Integer tagType) {
        if (tagId==null){
            return new ArrayList<>();
        }
        // Same mapper query as haveDevicesByTagId, returning the rows instead of a flag.
        return deviceFlowTagMapper.haveDevicesByTagId(tagId, tagType);
    }

    @Override
    public List<Integer> checkDeviceIdList(List<Integer> deviceIdList) {
        return deviceFlowTagMapper.checkDeviceIdList(deviceIdList);
    }

    @Override
    public void insertDevice2Pass(Integer depId, Integer deviceId, String mac, Integer dataType, Integer userId) {
        // Looks up the department's tag of type 6, the tag that this method binds devices to.
        ShopFlowTagPojo tag = shopFlowTagService.findShopFlowTagByDeptIdAndTagType(depId, 6);
        if (tag == null){
            // Default tags are set up only for a department that is not initialized yet. The
            // type-6 sub-level tag is then created with the given name texts and the same type 6.
            if (!shopFlowTagService.hasInit(depId, 0)) {
                shopFlowTagService.setDefaultTag(depId,0);
            }
            shopFlowTagService.insertSubLevleTag(depId,"区域","过店客流",0,0,6);
        }
        // The tag is queried again even when the first lookup succeeded. If creation did not
        // produce it, nothing is inserted.
        tag = shopFlowTagService.findShopFlowTagByDeptIdAndTagType(depId, 6);
        if (tag != null) {
            insertPassDeviceFlowTag(depId, deviceId, mac, dataType, userId, tag);
        }
    }

    private void insertPassDeviceFlowTag(Integer depId, Integer deviceId, String mac, Integer dataType, Integer userId, ShopFlowTagPojo passTag) {
        // Same duplicate check as the primary path, keyed on the type-6 tag id.
        DeviceFlowTagModel repeatDeviceFlowTag = getRepeatDeviceFlowTag(depId, deviceId, mac, passTag.getId(),dataType);
        if (repeatDeviceFlowTag == null){
            DeviceFlowTagModel tag = new DeviceFlowTagModel();
            tag.setDepId(depId);
            tag.setCreateTime(new Date());
            tag.setDataType(dataType);
            tag.setDeviceId(deviceId);
            tag.setMac(mac);
            tag.setCreateUserId(userId);
            tag.setIsDelete(0);
            tag.setOperateType(0);
            tag.setTagId(passTag.getId());
            tag.setIsPrimaryPort(0);
            DeviceStatusMo status = deviceFeign.getDeviceStatusById(tag.getDeviceId());
            tag.setDeviceName(status != null?status.getDeviceName():null);
            deviceFlowTagMapper.insert(tag);
        }
    }

    @Override
    public List<DeviceFlowTagModel> listBoundByTagId(Integer tagId, Date time) {
        // Either a null tag id or a null time returns an empty list without querying.
        if (tagId==null||time==null){
            return new ArrayList<>();
        }
        return deviceFlowTagMapper.listBoundByTagId(tagId,time);
    }

    @Override
    public List<DeviceFlowTagModel> listPeriodBoundByTagIds(List<Integer> tagIds, String startTime, String endTime) {
        // All three inputs must be present, and blank times return empty. The times are passed to
        // the mapper as text.
        if (CollectionUtils.isEmpty(tagIds)||StringUtils.isBlank(startTime)||StringUtils.isBlank(endTime)){
            return new ArrayList<>();
        }
        return deviceFlowTagMapper.listPeriodBoundByTagIds(tagIds,startTime,endTime);
    }

    @Override
    public List<TagStoreDeviceNumDto> listTagStoreDeviceNum(List<Integer> depIds, Integer enterpriseId, Locale locale) {
        // Categories come first. With none there is nothing to attach counts to, and with no
        // counts the categories are returned with their maps unset.
        List<TagStoreDeviceNumDto> res = listTagStoreDeviceNumByEnterpriseId(enterpriseId, locale);
        if (CollectionUtils.isEmpty(res)) {
            return res;
        }
        List<StoreTagDeviceNumDto> tagDeviceNums = deviceFlowTagMapper.listTagDeviceNum(depIds);
        if (CollectionUtils.isEmpty(tagDeviceNums)) {
            return res;
        }
        // The map is keyed by a fresh dto that holds only tagName and tagCode, so grouping and the
        // later lookup from res depend on TagStoreDeviceNumDto's equals and hashCode comparing
        // those values. Names are built the same way as in listTagStoreDeviceNumByEnterpriseId so
        // that keys from both sides can match.
        Map<TagStoreDeviceNumDto, Map<Integer, Integer>> tagStoreDeviceNumMap = new HashMap<>();
        tagDeviceNums.stream().forEach(t -> {
            TagStoreDeviceNumDto dto = new TagStoreDeviceNumDto();
            int tagCode = FlowTagUtils.getTagCode(t.getTagType(), t.getIsPrimaryPort(), t.getCanDelete());
            // Rows with code -1 use the tag's own name; all other rows use the localized name for
            // the tag type.
            if (tagCode == -1) {
                dto.setTagName(t.getTagName());
            }else {
                dto.setTagName(messageSource.getMessage("shop.flow.tag.type."+t.getTagType(),null,locale));
            }
            dto.setTagCode(tagCode);
            Map<Integer, Integer> storeDeviceNumMap = tagStoreDeviceNumMap.get(dto);
            if (storeDeviceNumMap == null) {
                storeDeviceNumMap = new HashMap<>();
                tagStoreDeviceNumMap.put(dto, storeDeviceNumMap);
            }
            // Example: rows (dep 10, code 1, 3 devices) and (dep 11, code 1, 5 devices) with the
            // same name go under one key as {10=3, 11=5}. A repeated depId under one key keeps the
            // last count.
            storeDeviceNumMap.put(t.getDepId(), t.getDeviceNum());
        });
        res.stream().forEach(t -> {
            // Categories with no matching key keep their map unchanged.
            Map<Integer, Integer> storeDeviceNumMap = tagStoreDeviceNumMap.get(t);
            if (storeDeviceNumMap != null) {
                t.setStoreDeviceNumMap(storeDeviceNumMap);
            }
        });
        return res;
    }

    private List<TagStoreDeviceNumDto> listTagStoreDeviceNumByEnterpriseId(Integer enterpriseId, Locale locale) {
        // Produces one dto per tag category of the enterprise, in the order the shop tag service
        // returns them.
        List<ShopFlowTagModel> shopFlowTags = shopFlowTagService.listTagCategoryByEnterpriseId(enterpriseId);
        return shopFlowTags.stream().map(t -> {
            TagStoreDeviceNumDto dto = new TagStoreDeviceNumDto();
            int tagCode = FlowTagUtils.getTagCode(t.getTagType(), t.getIsPrimaryPort(), t.getCanDelete());
            if (tagCode == -1) {
                dto.setTagName(t.getName());
            }else {
                dto.setTagName(messageSource.getMessage("shop.flow.tag.type."+t.getTagType(),null,locale));
            }
            dto.setTagCode(tagCode);
            return dto;
        }).collect(Collectors.toList());
    }

    @Override
    public List<DeviceFlowTagDto> listDeviceFlowTagDtoByDeviceId(Integer deviceId, Integer dataType) {
        return deviceFlowTagMapper.listDeviceFlowTagDtoByDeviceId(deviceId, dataType);
    }

    @Override
    public List<DeviceFlowTagDto> listDeviceFlowTagDtoByDepId(Integer depId, Integer dataType) {
        return deviceFlowTagMapper.listDeviceFlowTagDtoByDepId(depId,dataType);
    }

    @Override
    public List<DeviceFlowTagDto> listDeviceFlowTagDtoByProductId(Integer productId, Integer deviceId) {
        // The mapper takes deviceId before productId, the reverse of this method's parameter
        // order.
        return deviceFlowTagMapper.listDeviceFlowTagDtoByProductId(deviceId,productId);
    }

    @Override
    public List<DeviceFlowTagDto> listDeviceFlowTagDtoByMac(String mac, Integer productId) {
        // A null or blank MAC returns an empty list without querying.
        if (StringUtils.isBlank(mac)) {
            return new ArrayList<>();
        }
        return deviceFlowTagMapper.listDeviceFlowTagDtoByMac(mac,productId);
    }

    @Override
    public List<DeviceFlowTagDto> listDeviceFlowTagDtoByProductIds(List<Integer> deviceIds, List<Integer> productIds) {
        if (CollectionUtils.isEmpty(deviceIds)||CollectionUtils.isEmpty(productIds)){
            return new ArrayList<>();
        }
        return deviceFlowTagMapper.listDeviceFlowTagDtoByProductIds(deviceIds,productIds);
    }

    @Override
    public List<DeviceFlowTagDto> listDeviceFlowTagDtoByDeviceGroup(Integer deviceGroupId, List<Integer> productIds, List<Integer> deviceIds) {
        // The mapper takes deviceIds before productIds, the reverse of this method's parameter
        // order; there are no empty checks here.
        return deviceFlowTagMapper.listDeviceFlowTagDtoByDeviceGroup(deviceGroupId, deviceIds, productIds);
    }

    @Override
    public List<DeviceFlowTagModel> listByDeviceGroups(List<Integer> deviceGroupIds, List<Integer> productIds, List<Integer> deviceIds) {
        // Each list becomes an IN condition, so if any of them is empty the method returns empty
        // before querying.
        if (CollectionUtils.isEmpty(deviceGroupIds) || CollectionUtils.isEmpty(productIds) || CollectionUtils.isEmpty(deviceIds)) {
            return new ArrayList<>();
        }
        return this.lambdaQuery().in(DeviceFlowTagModel::getDeviceId, deviceIds)
                .in(DeviceFlowTagModel::getDeviceGroupId, deviceGroupIds)
                .in(DeviceFlowTagModel::getProductId, productIds)
                .eq(DeviceFlowTagModel::getIsDelete, 0).list();
    }

    @Override
    public List<DeviceFlowTagDto> listDeviceFlowTagDtoByTagId(Integer tagId) {
        log.info("listDeviceFlowTagDtoByTagId tagId:{}", tagId);
        if (tagId == null) {
            return new ArrayList<>();
        }
        QueryWrapper<DeviceFlowTagModel> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(DeviceFlowTagModel::getTagId, tagId)
                .eq(DeviceFlowTagModel::getIsDelete, 0);
        // Live rows for the tag, each mapped through deviceFlowTagPo2Dto.
        return this.list(wrapper).stream().map(this::deviceFlowTagPo2Dto).collect(Collectors.toList());
    }

    /**
     * Copies thirteen fields one to one; deleteTime and deviceGroupId are not carried over to the
     * DTO.
     */
    public DeviceFlowTagDto deviceFlowTagPo2Dto(DeviceFlowTagModel po) {
        if ( po == null ) {
            return null;
        }

        DeviceFlowTagDto dto = new DeviceFlowTagDto();

        dto.setId( po.getId() );
        dto.setDeviceId( po.getDeviceId() );
        dto.setTagId( po.getTagId() );
        dto.setIsDelete( po.getIsDelete() );
        dto.setIsPrimaryPort( po.getIsPrimaryPort() );
        dto.setDepId( po.getDepId() );
        dto.setMac( po.getMac() );
        dto.setDataType( po.getDataType() );
        dto.setCreateTime( po.getCreateTime() );
        dto.setCreateUserId( po.getCreateUserId() );
        dto.setDeviceName( po.getDeviceName() );
        dto.setOperateType( po.getOperateType() );
        dto.setProductId( po.getProductId() );

        return dto;
    }

    @Override
    public void delete(DeviceFlowTagModel m, Integer userId, String deviceName) {
        Date now = new Date();
        m.setDeleteTime(now);
        m.setIsDelete(1);
        // A null name keeps the name already on the row, and that name also flows into the copy.
        if (deviceName!=null){
            m.setDeviceName(deviceName);
        }
        this.updateById(m);

        // The copy is taken after the row was flagged, so it carries isDelete 1 and the same
        // deleteTime. Its id is cleared so that save inserts a new row.
        DeviceFlowTagModel model2 = new DeviceFlowTagModel();
        BeanUtils.copyProperties(m,model2);
        model2.setId(null);
        model2.setOperateType(1);
        model2.setCreateTime(now);
        model2.setCreateUserId(userId);
        save(model2);
    }

    @Override
    public List<DeviceFlowTagModel> listByDeviceGroupIds(Integer depId, List<Integer> deviceGroupIds) {
        // A null depId or an empty group list returns an empty list without querying.
        if (CollectionUtils.isEmpty(deviceGroupIds) || depId == null) {
            return new ArrayList<>();
        }
        return this.lambdaQuery().eq(DeviceFlowTagModel::getDepId, depId).in(DeviceFlowTagModel::getDeviceGroupId, deviceGroupIds).eq(DeviceFlowTagModel::getIsDelete, 0).list();
    }

    @Override
    public List<DeviceFlowTagModel> getDepIdsHaveEnterDeviceDep(List<Integer> depIds) {
        List<DeviceFlowTagModel> models = new ArrayList<>();

        // Empty input returns the new empty list. Otherwise the IN with the single value 1 selects
        // the same rows as getMainDevicesByDepIds.
        if(CollectionUtils.isEmpty(depIds)) return models;

        // 查询未删除并且是入口设备的数据
        return this.lambdaQuery().in(DeviceFlowTagModel::getDepId,depIds)
                .in(DeviceFlowTagModel::getIsPrimaryPort, 1)
                .eq(DeviceFlowTagModel::getIsDelete, 0)
                .list();
    }

    @Override
    public List<Integer> getDepIdsByDepIdsAndTagType(List<Integer> depIds, Integer tagType) {
        List<Integer> result = new ArrayList<>();

        if(CollectionUtils.isEmpty(depIds)) return result;

        // A null tagType also returns empty without querying.
        if(Objects.isNull(tagType)) return result;

        result = this.deviceFlowTagMapper.getDepIdsByDepIdsAndTagType(depIds,tagType);

        return result;
    }

    @Override
    public List<DeviceFlowTagModel> getMainDevicesByDepIds(List<Integer> depIds) {
        List<DeviceFlowTagModel> result = new ArrayList<>();
        if(CollectionUtils.isEmpty(depIds)) return result;

        // Live primary-port rows of the given departments, read through the inherited base mapper.
        result = this.lambdaQuery().in(DeviceFlowTagModel::getDepId,depIds)
                .eq(DeviceFlowTagModel::getIsPrimaryPort, 1)
                .eq(DeviceFlowTagModel::getIsDelete, 0)
                .list();

        return result;
    }
}
