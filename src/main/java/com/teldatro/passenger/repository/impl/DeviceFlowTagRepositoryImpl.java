/*
 * Turns flow-tag rows from DeviceFlowTagService into DeviceFlowTag domain objects and passes
 * domain objects to the service for writing. Each read sends its arguments to the service
 * unchanged and converts every returned DeviceFlowTagModel through model2Domain, keeping the
 * service's order. Writes pass the domain list straight through, so any mapping for storage
 * happens in the service. The class keeps no state of its own beyond the injected service, and no
 * method here depends on another having been called first.
 */
package com.teldatro.passenger.repository.impl;

import com.teldatro.passenger.core.entity.DeviceFlowTag;
import com.teldatro.passenger.core.entity.DeviceFlowTagRepository;
import com.teldatro.passenger.model.DeviceFlowTagModel;
import com.teldatro.passenger.service.DeviceFlowTagService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Device and flow-tag bindings, handed on to DeviceFlowTagService. Methods without a matching
 * service method are not supported.
 */
@Service("deviceFlowTagRepository")
public class DeviceFlowTagRepositoryImpl implements DeviceFlowTagRepository {

    /**
     * The only collaborator; every supported method ends in a call on it.
     */
    @Resource
    private DeviceFlowTagService deviceFlowTagService;

    @Override
    public Boolean havaFlowDevice(List<Integer> deviceIds) {
        // This and the other unsupported methods throw on every call, so a caller gets an
        // exception rather than a false or empty default.
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Integer> getHavaFlowDeviceDepIds(List<Integer> depIds) {
        throw new UnsupportedOperationException();
    }

    /**
     * Live bindings of the tag; a null tag id gives an empty list.
     */
    @Override
    public List<DeviceFlowTag> listDeviceFlowTagByTagId(Integer tagId) {
        // Without this check, Collections.singletonList(null) would send a list holding one null
        // to the service.
        if (tagId == null) {
            // A new modifiable list, so a caller may add to the result.
            return new ArrayList<>();
        }
        // Goes through the list variant so both lookups share one service call and one conversion.
        return listDeviceFlowTagByTagIds(Collections.singletonList(tagId));
    }

    @Override
    public List<DeviceFlowTag> listDeviceFlowTagByTagIds(List<Integer> tagIds) {
        // The service method takes the whole list despite its singular name; model2Domains needs a
        // non-null result, or stream() throws NullPointerException.
        return model2Domains(deviceFlowTagService.listDeviceFlowTagByTagId(tagIds));
    }

    @Override
    public List<DeviceFlowTag> listDeviceFlowTagByDepId(Integer depId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void saveOrUpdate(List<DeviceFlowTag> deviceFlowTags) {
        // No conversion here: the service receives the domain objects as they are.
        deviceFlowTagService.saveOrUpdateDomains(deviceFlowTags);
    }

    @Override
    public List<DeviceFlowTag> listAllDeviceFlowTagByTagId(Integer tagId) {
        // Same conversion as the live lookup; which rows count as all is decided inside the
        // service.
        return model2Domains(deviceFlowTagService.listAllByTagId(tagId));
    }

    @Override
    public void deleteByDeviceIdAndProductIds(Integer deviceId, List<Integer> productIdList, Integer tagId, String mac) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteByDeviceIdsAndProductId(List<Integer> deviceIds, Integer productId, Integer tagId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean haveFlowDevice(List<Integer> depIds, String mac, String productIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<Integer, Boolean> haveFlowDeviceEachDep(List<Integer> depIds, String mac, String productIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Boolean> haveTrendFlowDevice(List<Integer> deviceIds, String mac, String productIds, Integer flowType, Integer orientation, Integer dataType, Boolean includeBeforeDate) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<Integer, Map<String, Boolean>> haveTrendFlowDeviceEachDep(List<Integer> depIds, String mac, String productIds, Integer flowType, Integer orientation, Integer dataType, Boolean includeBeforeDate) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<DeviceFlowTag> listBoundByTagId(Integer tagId, Date date) {
        // The date goes to the service unchanged; the binding rules for that date are the
        // service's.
        return model2Domains(deviceFlowTagService.listBoundByTagId(tagId, date));
    }

    @Override
    public List<DeviceFlowTag> listPeriodBoundByTagIds(List<Integer> tagList, String startTime, String endTime) {
        // Start and end stay strings; their format and how they are compared are up to the
        // service.
        return model2Domains(deviceFlowTagService.listPeriodBoundByTagIds(tagList, startTime, endTime));
    }

    @Override
    public List<DeviceFlowTag> listUnrepeatedPeriodBoundByTagIds(List<Integer> tagList, String startTime, String endTime) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<DeviceFlowTag> listUnrepeatedPeriodBound(List<DeviceFlowTag> tags) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<DeviceFlowTag> listUnrepeatedPeriodBound(List<DeviceFlowTag> tags, Boolean isPrimaryEntry) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean getIncludeEntryRate(Integer depId, Date time) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<DeviceFlowTag> listByDeviceId(Integer deviceId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<DeviceFlowTag> listByDeviceIds(List<Integer> deviceIds) {
        throw new UnsupportedOperationException();
    }

    /**
     * The stores among depIds with a live main-entrance binding.
     */
    @Override
    public List<Integer> getDepIdsHaveEnterDeviceDep(List<Integer> depIds) {
        // The service returns one model per binding, so a store with two entrance bindings would
        // appear twice; distinct keeps the first occurrence and its order.
        return deviceFlowTagService.getDepIdsHaveEnterDeviceDep(depIds).stream()
                .map(DeviceFlowTagModel::getDepId).distinct().collect(Collectors.toList());
    }

    @Override
    public List<Integer> getDepIdsByDepIdsAndTagType(List<Integer> depIds, Integer tagType) {
        // Unlike the entrance lookup above, the service's id list is returned as it is, with no
        // deduplication.
        return deviceFlowTagService.getDepIdsByDepIdsAndTagType(depIds, tagType);
    }

    /**
     * Keeps the order of the models, one domain object per model.
     */
    private List<DeviceFlowTag> model2Domains(List<DeviceFlowTagModel> models) {
        return models.stream().map(DeviceFlowTagRepositoryImpl::model2Domain).collect(Collectors.toList());
    }

    /**
     * The 0/1 flags become Booleans; null stays null. DeviceGroupRepositoryImpl uses it too.
     */
    static DeviceFlowTag model2Domain(DeviceFlowTagModel model) {
        // Any flag value other than 1 becomes false: 1 gives true, while 0 or 2 give false.
        // Product name and type stay unset here; DeviceGroupRepositoryImpl.toDeviceFlowTag fills
        // them from the area.
        return new DeviceFlowTag()
                .setId(model.getId())
                .setDeviceId(model.getDeviceId())
                .setTagId(model.getTagId())
                .setIsDelete(model.getIsDelete() == null ? null : model.getIsDelete() == 1)
                .setIsPrimaryPort(model.getIsPrimaryPort() == null ? null : model.getIsPrimaryPort() == 1)
                .setDepId(model.getDepId())
                .setMac(model.getMac())
                .setDataType(model.getDataType())
                .setCreateTime(model.getCreateTime())
                .setCreateUserId(model.getCreateUserId())
                .setOperateType(model.getOperateType())
                .setDeviceName(model.getDeviceName())
                .setProductId(model.getProductId())
                .setDeleteTime(model.getDeleteTime())
                .setDeviceGroupId(model.getDeviceGroupId());
    }
}
