package com.teldatro.passenger.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.passenger.model.GroupDeviceFlowCountConfigModel;
import com.teldatro.passenger.pojo.dto.GroupDeviceFlowCountConfigDto;
import com.teldatro.passenger.pojo.dto.GroupDeviceFlowCountConfigQueryDto;

import java.util.List;

/**
 * Lookups exist both by MAC and by device group id. isFlowCountDisabled is overloaded on String
 * versus Integer, so a bare null argument needs a cast to pick one. deleteConfig keys on group and
 * department ids, while getConfig keys on device group id.
 */
public interface GroupDeviceFlowCountConfigService extends IService<GroupDeviceFlowCountConfigModel> {

    /**
     * 保存配置
     *
     * @param dto 配置DTO
     * @return 保存后的配置模型
     */
    GroupDeviceFlowCountConfigModel saveConfig(GroupDeviceFlowCountConfigDto dto);

    /**
     * 更新配置
     *
     * @param dto 配置DTO
     * @return 更新后的配置模型
     */
    GroupDeviceFlowCountConfigModel updateConfig(GroupDeviceFlowCountConfigDto dto);

    /**
     * 删除配置
     *
     * @param groupId 设备组ID
     * @param depId 部门ID
     * @return 是否删除成功
     */
    boolean deleteConfig(Integer groupId, Integer depId);

    /**
     * 根据设备组ID获取配置
     *
     * @param deviceGroupId 设备组ID
     * @return 配置模型
     */
    GroupDeviceFlowCountConfigModel getConfig(Integer deviceGroupId);

    /**
     * 根据查询条件列出配置
     *
     * @param queryDto 查询条件
     * @return 配置列表
     */
    List<GroupDeviceFlowCountConfigModel> listConfig(GroupDeviceFlowCountConfigQueryDto queryDto);

    /**
     * 根据查询条件分页查询配置
     *
     * @param queryDto 查询条件
     * @return 分页结果
     */
    IPage<GroupDeviceFlowCountConfigModel> pageConfig(GroupDeviceFlowCountConfigQueryDto queryDto);

    /**
     * 判断设备是否禁用了人数统计
     *
     * @param macAddr 设备MAC地址
     * @return 是否禁用了人数统计
     */
    boolean isFlowCountDisabled(String macAddr);

    /**
     * 判断设备组是否禁用了人数统计
     *
     * @param deviceGroupId 设备组ID
     * @return 是否禁用了人数统计
     */
    boolean isFlowCountDisabled(Integer deviceGroupId);

    /**
     * 获取最新的配置更新时间
     *
     * @param macAddr 设备MAC地址
     * @return 最新更新时间
     */
    Long getFlowCountConfigVersion(String macAddr);
}
