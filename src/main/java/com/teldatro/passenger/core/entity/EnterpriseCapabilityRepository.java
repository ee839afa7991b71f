package com.teldatro.passenger.core.entity;

import java.util.List;

/**
 * Lookups in both directions: capabilities per enterprise, and enterprise ids per flow type.
 */
public interface EnterpriseCapabilityRepository {

    /**
     *
     * @param enterpriseId 企业id
     * @return 该企业所拥有的能力以及相关信息
     */
    List<EnterpriseCapability> listByEnterpriseId(Integer enterpriseId);

    /**
     *
     * @param flowType 能力类型
     * @return 拥有该能力的企业集合
     */
    List<Integer> getEnterpriseIdsByFlowTypeId(Integer flowType);
}
