/*
 * Reads one configuration value for an enterprise and key from the common configuration table, or
 * null if no row matches.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.PassengerCommonConfigMapper;
import com.teldatro.passenger.model.PassengerCommonConfigModel;
import com.teldatro.passenger.service.PassengerCommonConfigService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class PassengerCommonConfigServiceImpl extends ServiceImpl<PassengerCommonConfigMapper, PassengerCommonConfigModel> implements PassengerCommonConfigService {

    @Override
    public String getEnterpriseIdCommonConfig(Integer enterpriseId, String configKey) {
        // Neither argument is checked, so both are put into the equality conditions as given.
        List<PassengerCommonConfigModel> list = lambdaQuery()
                .eq(PassengerCommonConfigModel::getEnterpriseId, enterpriseId)
                .eq(PassengerCommonConfigModel::getConfigKey, configKey)
                .list();
        // No matching row yields null, which callers must treat as an unset value.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        // If several rows match, the first in the unordered result list wins.
        return list.get(0).getConfigValue();
    }
}
