package com.teldatro.passenger.service;

import com.teldatro.device.sdk.common.model.vo.GetDepVideoListByMacsFeignVo;

import java.util.List;
import java.util.Map;

/**
 * 设备部门领域服务
 */
public interface DepVideoService {

    /**
     * 根据设备MAC地址获取部门视频列表
     * @param depId 部门ID
     * @param macs 设备MAC地址列表
     * @return 设备MAC地址和部门视频列表
     */
    Map<String, GetDepVideoListByMacsFeignVo> fetchByMacs(Integer depId, List<String> macs);
}
