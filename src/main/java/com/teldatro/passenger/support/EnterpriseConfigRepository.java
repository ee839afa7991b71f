package com.teldatro.passenger.support;

import java.util.List;

/**
 * A null startDayTheWeek or stayTimeCalculationRule in a returned config reads as Monday start and
 * action rule.
 */
public interface EnterpriseConfigRepository {

    /**
     * 根据公司ID获取公司配置
     *
     * @param enterpriseId 企业id
     * @return
     */
    EnterpriseConfig getEnterpriseConfig(Integer enterpriseId);

    /**
     * 根据公司ID集合获取公司配置
     *
     * @param enterpriseList 企业集合
     * @return
     */
    List<EnterpriseConfig> listEnterpriseConfigByEnterpriseIds(List<Integer> enterpriseList);
}
