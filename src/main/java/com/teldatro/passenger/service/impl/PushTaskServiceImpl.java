/*
 * Finds push tasks for an enterprise and narrows them to one department, keeping each enterprise's
 * list of task rows in a JetCache cache for 300 seconds. listPushTaskBoByPushTarget reads through
 * listPushTaskBoByEnterpriseId, which serves the cached list or loads it from the mapper and
 * stores it, so changes to tasks may take up to the expiry to show.
 * getHourCommonTaskByEnterpriseId queries the table directly, bypassing the cache.
 */
package com.teldatro.passenger.service.impl;

import com.alicp.jetcache.Cache;
import com.alicp.jetcache.anno.CreateCache;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.passenger.mapper.PushTaskMapper;
import com.teldatro.passenger.model.PushTaskModel;
import com.teldatro.passenger.pojo.bo.PushTaskBo;
import com.teldatro.passenger.service.PushTaskService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 表服务实现类
 *
 */
@Service
public class PushTaskServiceImpl extends ServiceImpl<PushTaskMapper, PushTaskModel> implements PushTaskService {

    private static final Logger log = LoggerFactory.getLogger(PushTaskServiceImpl.class);

    @Resource
    private PushTaskMapper pushTaskMapper;
    /**
     * The cache is keyed by enterprise id, and its value is the list that the mapper returned.
     */
    @CreateCache(name = "PushTaskServiceImpl.listPushTaskBoByEnterpriseId", expire = 300)
    private Cache<Integer, List<PushTaskBo>> pushTaskCache;

    @Override
    public List<PushTaskBo> listPushTaskBoByPushTarget(Integer enterpriseId, Integer depId) {
        // A null enterprise or department returns an empty list without touching the cache.
        if (enterpriseId == null || depId == null) {
            return Collections.emptyList();
        }
        List<PushTaskBo> pushTaskBos = listPushTaskBoByEnterpriseId(enterpriseId);
        if (CollectionUtils.isEmpty(pushTaskBos)) {
            return Collections.emptyList();
        }

        List<PushTaskBo> res = new ArrayList<>();
        // A task can appear in several rows, one per target department, so rows are grouped by
        // task id and each task is returned at most once.
        Map<Integer, List<PushTaskBo>> collect = pushTaskBos.stream().collect(Collectors.groupingBy(PushTaskBo::getId));
        collect.forEach((id, pushTaskBoList) -> {
            PushTaskBo pushTaskBo = pushTaskBoList.get(0);
            // A null department on the first row of a task makes it apply to every department, so
            // it is kept.
            if (pushTaskBo.getDepId() == null) {
                res.add(pushTaskBo);
                return;
            }
            // 考虑多个部门一样
            if (pushTaskBoList.stream().anyMatch(t -> depId.equals(t.getDepId()))) {
                // For example, if task 7 has rows for departments 3 and 5 and department 5 is
                // requested, the first row is returned with its department set to 5.
                pushTaskBo.setDepId(depId);
                res.add(pushTaskBo);
            }
        });

        return res;
    }

    public List<PushTaskBo> listPushTaskBoByEnterpriseId(Integer enterpriseId) {
        if (enterpriseId == null) {
            return Collections.emptyList();
        }
        // A cache hit returns the cached list itself; on a miss, the mapper result is stored
        // before it is returned.
        List<PushTaskBo> pushTaskBos = pushTaskCache.get(enterpriseId);
        if (pushTaskBos != null) {
            return pushTaskBos;
        }
        log.info("listPushTaskBoByEnterpriseId,enterpriseId={}", enterpriseId);

        pushTaskBos = pushTaskMapper.listPushTaskBoByEnterpriseId(enterpriseId);
        pushTaskCache.put(enterpriseId, pushTaskBos);

        return pushTaskBos;
    }

    @Override
    public PushTaskModel getHourCommonTaskByEnterpriseId(Integer enterpriseId) {
        if (enterpriseId == null) {
            return null;
        }
        // Selects the enterprise's task of type 0; "limit 1" keeps one() to a single row, and null
        // is returned when there is none.
        return lambdaQuery().eq(PushTaskModel::getEnterpriseId, enterpriseId)
                .eq(PushTaskModel::getTaskType, 0)
                .last("limit 1")
                .one();
    }
}
