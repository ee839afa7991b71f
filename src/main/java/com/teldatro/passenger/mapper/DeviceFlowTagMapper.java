/*
 * Queries over device-to-tag bindings, layered on MyBatis-Plus CRUD for DeviceFlowTagModel. They
 * look bindings up by device id, MAC, department, tag id, product, device group, or a time or
 * period. Results come in several shapes: column-keyed maps, DeviceFlowTagPojo, DeviceFlowTagDto,
 * DeviceFlowTagFeignVo, StoreTagDeviceNumDto, models, and plain id lists. Several lookups also
 * take dataType as an extra filter, and callers must pick the method whose return type their code
 * expects. The interface keeps no state.
 */
package com.teldatro.passenger.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.model.DeviceFlowTagModel;
import com.teldatro.passenger.pojo.dto.StoreTagDeviceNumDto;
import com.teldatro.pojo.DeviceFlowTagFeignVo;
import com.teldatro.pojo.DeviceFlowTagPojo;
import com.teldatro.pojo.dto.DeviceFlowTagDto;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备标签表 Mapper 接口
 * </p>
 *
 */
public interface DeviceFlowTagMapper extends BaseMapper<DeviceFlowTagModel> {
    /**
     * Each row is a Map keyed by the SQL's column labels, so callers must read values using those
     * exact names.
     */
    List<Map<String, Object>> findDeviceFlowTagsMapByDeviceId(@Param("deviceId") Integer deviceId, @Param("dataType") Integer dataType);

    /**
     * Narrows by depId and dataType as well as mac, whereas listValidDeviceFlowTagByMac takes the
     * MAC alone.
     */
    List<DeviceFlowTagPojo> findTagByMac(@Param("mac") String mac, @Param("depId") Integer depId, @Param("dataType") Integer dataType);

    List<DeviceFlowTagPojo> getDeviceFlowTagsByDepId(@Param("depId") Integer depId, @Param("dataType") Integer dataType);

    /**
     * Returns the same map shape as findDeviceFlowTagsMapByDeviceId but takes no dataType
     * argument.
     */
    List<Map<String,Object>> getDeviceFlowTagByDeviceId(@Param("deviceId") Integer deviceId);

    List<DeviceFlowTagPojo> getDeviceFlowTagByTagIdAndDeviceId(@Param("tagId") Integer tagId, @Param("deviceId") Integer deviceId);


    List<DeviceFlowTagPojo> getValidDeviceFlowTagsByTagId(@Param("tagId") Integer tagId);

    List<DeviceFlowTagDto> getDeviceFlowTagsByDeviceIds(@Param("deviceIds") List<Integer> deviceIds);

    List<DeviceFlowTagPojo> listValidDeviceFlowTagByMac(@Param("mac") String mac);

    List<DeviceFlowTagPojo> listUnboundDeviceFlowTagByDepId(@Param("depId") Integer depId);

    void updateByPrimaryKey(DeviceFlowTagModel deviceFlowTagModel);

    /**
     * Takes a list of department ids and returns StoreTagDeviceNumDto rows.
     */
    List<StoreTagDeviceNumDto> listTagDeviceNum(@Param("depIds") List<Integer> depIds);


    /***
      *@descr tagId 标签关联的设备
      */
    List<DeviceFlowTagFeignVo> haveDevicesByTagId(@Param("tagId") Integer tagId, @Param("tagType") Integer tagType);

    /**
     * The Java argument flowDeviceIds is bound under the name deviceIds, and that is the name the
     * SQL sees.
     */
    List<Integer> checkDeviceIdList(@Param("deviceIds") List<Integer> flowDeviceIds);

    /**
     * time is a Date here, while listPeriodBoundByTagIds takes its range as Strings whose format
     * must suit the SQL comparison.
     */
    List<DeviceFlowTagModel> listBoundByTagId(@Param("tagId") Integer tagId, @Param("time") Date time);

    List<DeviceFlowTagModel> listPeriodBoundByTagIds(@Param("tagIds") List<Integer> tagIds, @Param("startTime") String startTime, @Param("endTime") String endTime);

    /**
     * 根据设备Id查询设备的所有标签
     * @param deviceId 设备Id
     * @param dataType 数据类型
     * @return 标签列表
     */
    List<DeviceFlowTagDto> listDeviceFlowTagDtoByDeviceId(@Param("deviceId")Integer deviceId, @Param("dataType")Integer dataType);

    /**
     * 根据部门Id查询设备的所有标签
     * @param depId 部门Id
     * @param dataType 数据类型
     * @return 标签列表
     */
    List<DeviceFlowTagDto> listDeviceFlowTagDtoByDepId(@Param("depId")Integer depId, @Param("dataType") Integer dataType);

    /**
     * 根据设备Id和产品Id查询设备的标签
     * @param deviceId 设备Id
     * @param productId 产品Id
     * @return 标签列表
     */
    List<DeviceFlowTagDto> listDeviceFlowTagDtoByProductId(@Param("deviceId")Integer deviceId, @Param("productId") Integer productId);

    /**
     * 根据设备的MAC和产品Id查询设备的标签
     * @param mac 设备MAC
     * @param productId 产品Id
     * @return 标签列表
     */
    List<DeviceFlowTagDto> listDeviceFlowTagDtoByMac(@Param("mac") String mac, @Param("productId") Integer productId);

    /**
     * 根据多个设备Id和产品Id查询设备的标签
     *
     * @param deviceIds 设备Id列表
     * @param productIds 产品Id列表
     * @return 标签列表
     */
    List<DeviceFlowTagDto> listDeviceFlowTagDtoByProductIds(@Param("deviceIds") List<Integer> deviceIds, @Param("productIds") List<Integer> productIds);

    /**
     * 根据设备组Id查询设备组下设备的标签
     * @param deviceGroupId 设备组Id
     * @param deviceIds 设备Id列表
     * @param productIds 产品Id列表
     * @return 标签列表
     */
    List<DeviceFlowTagDto> listDeviceFlowTagDtoByDeviceGroup(@Param("deviceGroupId") Integer deviceGroupId, @Param("deviceIds") List<Integer> deviceIds, @Param("productIds") List<Integer> productIds);

    /**
     * Returns department ids, filtered by the given list and tagType.
     */
    List<Integer> getDepIdsByDepIdsAndTagType(@Param("depIds") List<Integer> depIds, @Param("tagType") Integer tagType);
}
