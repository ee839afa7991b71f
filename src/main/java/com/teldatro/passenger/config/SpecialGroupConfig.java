/*
 * Holds two sets of group IDs that are bound from configuration properties under the business
 * prefix, and answers membership checks on them for Integer IDs; a null ID is never a member of
 * either set.
 */
package com.teldatro.passenger.config;

import java.util.HashSet;
import java.util.Set;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 特殊分组配置类
 * 用于标识哪些分组是特殊分组，以及哪些分组参与客流统计
 */
@Component
@Data
@ConfigurationProperties(prefix = "business")
public class SpecialGroupConfig {
    
    /**
     * 特殊分组ID列表
     */
    private Set<Long> specialGroupIds;
    
    /**
     * 有效客流统计分组ID列表
     */
    private Set<Long> validFlowCalcGroupIds;
    
    /**
     * 构造函数，初始化空集合
     */
    public SpecialGroupConfig() {
        // Both sets start empty, so the checks return false instead of failing when no property is
        // configured.
        this.specialGroupIds = new HashSet<>();
        this.validFlowCalcGroupIds = new HashSet<>();
    }
    
    /**
     * 判断是否为特殊分组
     * @param groupId 分组ID
     * @return true 如果是特殊分组，false 如果不是
     */
    public boolean isSpecialGroup(Integer groupId) {
        if (groupId == null) {
            return false;
        }
        // The ID is widened to long because the set holds Long values and an Integer never equals
        // a Long, so contains would otherwise always be false.
        return specialGroupIds.contains(groupId.longValue());
    }
    
    /**
     * 判断是否为有效客流统计分组
     * @param groupId 分组ID
     * @return true 如果是有效客流统计分组，false 如果不是
     */
    public boolean isValidFlowCalcGroup(Integer groupId) {
        if (groupId == null) {
            return false;
        }
        return validFlowCalcGroupIds.contains(groupId.longValue());
    }
}
