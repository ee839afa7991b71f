package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.core.entity.DeviceFlowTag;
import com.teldatro.passenger.model.DeviceFlowTagModel;
import com.teldatro.passenger.pojo.dto.StoreDeviceNumDto;
import com.teldatro.passenger.pojo.dto.TagStoreDeviceNumDto;
import com.teldatro.pojo.DeviceFlowTagFeignVo;
import com.teldatro.pojo.DeviceFlowTagPojo;
import com.teldatro.pojo.dto.DeviceFlowTagDto;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Several lookups come in a valid-only form and a valid-plus-invalid form; delete paths need the
 * latter so inactive links are found too.
 */
public interface DeviceFlowTagService extends IService<DeviceFlowTagModel> {

    /**
     * Takes a tag type id, whereas most other lookups here take a tag id.
     */
    List<DeviceFlowTagModel> listAllByTagId(Integer tagTypeId);

    /**
     * 保存集合
     */
    void saveOrUpdateDomains(List<DeviceFlowTag> domains);

    /**
     * 根据深度和设备id查询过滤道建(出口或入口)
     * @param id
     * @param deep 深度
     * @return
     */
    List<DeviceFlowTagPojo> findDeviceFlowTagsByDeviceId(Integer id, Integer deep);

    /**
     * 根据mac地址和类型查询过滤道建
     * @param mac
     * @param deep
     * @return
     */
    List<DeviceFlowTagPojo> findTagByMac(String mac, Integer deep, Integer id);

    /**
     * The first argument is declared as deviceId and is paired with the same deep filter as
     * findDeviceFlowTagsByDeviceId.
     */
    List<DeviceFlowTagPojo> getDeviceFlowTagsByDepId(Integer deviceId, Integer deep);

    /**
     * 查询设备所有建
     * @param deviceId
     * @return
     */
    List<DeviceFlowTagPojo> getDeviceFlowTagByDeviceId(Integer deviceId);

    /**
     * 根据设备id和tag_id查询关联
     * 可以查询无效的
     *
     * @param tagId
     * @param deviceId
     * @return
     */
    DeviceFlowTagPojo getDeviceFlowTagByTagIdAndDeviceId(Integer tagId, Integer deviceId);

    /**
     * 根据passValidTagId 查询有效的关联设备
     * @param tagId
     * @return
     */
    List<DeviceFlowTagPojo> getValidDeviceFlowTagsByTagId(Integer tagId);

    /**
     * 只考虑tagId, 查询所有有效无效关联关系
     * 用以删除操作
     */
    List<DeviceFlowTagPojo> getDeviceFlowTagsByTagId(Integer tagId);

    /**
     * Returns DTOs for many devices at once; getDeviceFlowTagByDeviceId returns pojos for a single
     * device.
     */
    List<DeviceFlowTagDto> getDeviceFlowTagsByDeviceIds(List<Integer> deviceIds);

    /**
     * Takes several tag ids at once and returns pojos rather than DTOs.
     */
    List<DeviceFlowTagPojo> getDeviceFlowTagsByTagIds(List<Integer> tagId);

    List<DeviceFlowTagPojo> listValidDeviceFlowTagByMac(String mac);

    /**
     * 列出无效设备
     * @param depId 部门id
     */
    List<DeviceFlowTagPojo> listUnboundDeviceFlowTagByDepId(Integer depId);

    /**
     * 根据设备id删除其所有关联的产品
     * @param deviceId 设备id
     * @param productIds 产品线id集合
     * @param deviceFlowTagStatus 变更后的状态
     * @param operator 操作人
     */
    void deleteByDeviceIdAndProductIds(Integer deviceId, List<Integer> productIds, Integer deviceFlowTagStatus, String operator);

    /**
     * 返回指定过滤道建关联的设备
     * @param tagIds 过滤道建id集合
     * @return
     */
    List<DeviceFlowTagModel> listDeviceFlowTagByTagId(List<Integer> tagIds);

    /**
     * 批量删除关联
     * @param deviceIds
     * @param productId
     */
    void deleteByDeviceIdsAndProductId(List<Integer> deviceIds, Integer productId , Integer deleteStatus);

    /**
     * 删除产品及其分类下的所有有效关联
     * @param deviceFlowTag
     * @param macMap
     * @param deviceFlowTagStatus
     */
    void deleteDeviceFlowTags(List<DeviceFlowTag> deviceFlowTag, Map<Integer, String> macMap, Integer deviceFlowTagStatus);

    /**
     * 将设备的关联做一次更新。先删除旧的的关联关系，再更新新的关联关系
     * @param flowDeviceId flow设备表id
     * @param tagId
     * @param flowMacAddr flow设备mac地址
     * @param userId 操作人
     * @param deviceFlowTagStatus 删除该设备原来的关联的变成什么状态
     */
    void insertDevice2PrimaryPort(Integer flowDeviceId,Integer tagId,String flowMacAddr,Integer userId, Integer deviceFlowTagStatus);

    /**
     * 根据flow mac地址 删除flow设备关联的过滤道建
     * @param mac flow设备地址
     * @param userId
     */
    void deleteDeviceFlowTagByMac(String mac, Integer userId);

    /**
     * 根据flow设备ID 删除flow设备关联的过滤道建
     * @param id flow设备id
     * @param userId
     */
    void deleteDeviceFlowTagByDeviceId(Integer id, Integer userId);

    /**
     * 获取过滤道建设备数量
     * @param tagIds 过滤道建id集合
     * @return
     */
    List<StoreDeviceNumDto> listDeviceNum(List<Integer> tagIds);

    /**
     * 判断该防区是否分配有设备
     *
     * @param tagId
     * @return
     */
    Boolean haveDevicesByTagId(Integer tagId, Integer type);

    /**
     * 通过建id 和建类型 获取设备
     *
     * @param tagId
     * @param tagType
     * @return
     */
    List<DeviceFlowTagFeignVo> getDeviceTagByTagIdAndType(Integer tagId, Integer tagType);

    /**
     * 验证flow设备与过滤道建的关系
     *
     * @param flowDeviceId
     * @return
     */
    List<Integer> checkDeviceIdList(List<Integer> flowDeviceId);

    /**
     * 将设备分配成主区域出入口, 绑定的设备肯定是无效的
     *
     * @param mainAreaId
     * @param flowDeviceId
     * @param macAddr
     * @param depId
     * @param userId
     */
    void insertDevice2Pass(Integer mainAreaId, Integer flowDeviceId, String macAddr, Integer depId, Integer userId);

    /**
     * Takes one tag id and a single Date; listPeriodBoundByTagIds takes several tag ids and a
     * start and end date.
     */
    List<DeviceFlowTagModel> listBoundByTagId(Integer passTagId, Date date);

    /**
     * Start and end dates are passed as strings here, unlike the Date in listBoundByTagId.
     */
    List<DeviceFlowTagModel> listPeriodBoundByTagIds(List<Integer> flowTagIds,  String startDate, String endDate);

    List<TagStoreDeviceNumDto> listTagStoreDeviceNum(List<Integer> resultIds, Integer type, Locale locale);

    List<DeviceFlowTagDto> listDeviceFlowTagDtoByDeviceId(Integer deviceId, Integer tagType);

    List<DeviceFlowTagDto> listDeviceFlowTagDtoByDepId(Integer depId, Integer tagType);

    List<DeviceFlowTagDto> listDeviceFlowTagDtoByProductId(Integer productId, Integer type);

    /**
     * Takes MAC plus id like findTagByMac, but without the deep filter, and returns DTOs.
     */
    List<DeviceFlowTagDto> listDeviceFlowTagDtoByMac(String mac, Integer id);

    List<DeviceFlowTagDto> listDeviceFlowTagDtoByProductIds(List<Integer> productIds, List<Integer> depIds);

    List<DeviceFlowTagDto> listDeviceFlowTagDtoByDeviceGroup(Integer tagType, List<Integer> deviceIds, List<Integer> depIds);

    /**
     * Both status lists are accepted together, so one call can match several link statuses and run
     * statuses.
     */
    List<DeviceFlowTagModel> listByDeviceGroups(List<Integer> deviceIds, List<Integer> deviceFlowTagStatuses, List<Integer> deviceFlowTagRunStatuss);

    List<DeviceFlowTagDto> listDeviceFlowTagDtoByTagId(Integer tagId);

    /**
     * Like the other delete methods here, takes the status the deleted link is set to, along with
     * an operator string.
     */
    void delete(DeviceFlowTagModel deviceFlowTagModel, Integer deviceFlowTagStatus, String simpleUserString);

    /**
     * Same arguments as listDeviceFlowTagDtoByDeviceGroup minus depIds, returning models instead
     * of DTOs.
     */
    List<DeviceFlowTagModel> listByDeviceGroupIds(Integer tagType, List<Integer> deviceIds);

    /**
     * Returns link models for the given departments; getDepIdsByDepIdsAndTagType returns bare
     * department ids.
     */
    List<DeviceFlowTagModel> getDepIdsHaveEnterDeviceDep(List<Integer> depIds);

    /**
     * 根据部门id和type获取有关联设备的部门id集合
     *
     * @param depIds
     * @param type
     * @return
     */
    List<Integer> getDepIdsByDepIdsAndTagType(List<Integer> depIds, Integer type);

    List<DeviceFlowTagModel> getMainDevicesByDepIds(List<Integer> depIds);
}
