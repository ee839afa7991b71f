/*
 * Deletes correction content rows matched by both mac and fast uuid, and logs each deletion
 * request.
 */
package com.teldatro.passenger.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.CorrectContentMapper;
import com.teldatro.passenger.model.CorrectContentModel;
import com.teldatro.passenger.service.CorrectContentService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CorrectContentServiceImpl extends ServiceImpl<CorrectContentMapper, CorrectContentModel> implements CorrectContentService {

    private static final Logger log = LoggerFactory.getLogger(CorrectContentServiceImpl.class);

    /**
     * 根据mac和uuid 删除修正内容
     * @param mac mac
     * @param uuid uuid
     * @return 删除结果 true成功 false失败
     */
    @Override
    public boolean removeByMacAndUuid(String mac, String uuid) {
        boolean result = false;
        // Blank arguments return false without a query, so a missing key never widens the delete
        // to rows matched by one field alone.
        if (StringUtils.isBlank(mac) || StringUtils.isBlank(uuid)) {
            return result;
        }
        log.info("删除修正内容, mac:{}, uuid:{}", mac, uuid);
        // remove reports true when at least one row was deleted, so false also covers a
        // well-formed pair with no matching row.
        result = this.lambdaUpdate()
                .eq(CorrectContentModel::getMac, mac)
                .eq(CorrectContentModel::getFastUuid, uuid)
                .remove();
        return result;
    }

}
