/*
 * Resolves stay-time thresholds for an enterprise and department in three tiers and memoizes each
 * answer per pair. get checks the in-memory map first and calls loadFromDb only on a miss.
 * loadFromDb tries the department row, then the enterprise default row, then the coded defaults,
 * and toThresholds turns the chosen row into a Thresholds with ordered left and right bounds.
 * Entries never expire, so evict must be called after the stored configuration for a pair changes.
 */
package com.teldatro.passenger.ck.service.Impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.teldatro.passenger.mapper.DepDictConfigMapper;
import com.teldatro.passenger.model.DepDictConfigModel;
import com.teldatro.passenger.pojo.dto.Thresholds;

import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 统一阈值读取：部门优先 -> 企业默认(部门为空或0) -> 代码常量
 */
@Service
public class ThresholdProvider {

    private static final Logger log = LoggerFactory.getLogger(ThresholdProvider.class);

    private final DepDictConfigMapper mapper;
    /**
     * Keyed by "enterpriseId|depId", so enterprise 7 and department 12 give "7|12"; fallback
     * results are cached too.
     */
    private final ConcurrentHashMap<String, Thresholds> cache = new ConcurrentHashMap<>();

    public ThresholdProvider(DepDictConfigMapper mapper) {
        this.mapper = mapper;
    }

    public Thresholds get(int enterpriseId, int depId) {
        String key = enterpriseId + "|" + depId;
        Thresholds hit = cache.get(key);
        // A miss takes no lock: two threads missing the same key together each query the database,
        // and the later put is the one kept.
        if (hit != null) return hit;

        Thresholds t = loadFromDb(enterpriseId, depId);
        cache.put(key, t);
        return t;
    }

    public void evict(int enterpriseId, int depId) {
        cache.remove(enterpriseId + "|" + depId);
    }

    /**
     * The department query filters on depId alone, and limit 1 keeps a single row when several
     * match.
     */
    private Thresholds loadFromDb(int enterpriseId, int depId) {
        // 1) 先部门级（各项全非空才有效）
        DepDictConfigModel depCfg = mapper.selectOne(
                Wrappers.<DepDictConfigModel>lambdaQuery()
                        .eq(DepDictConfigModel::getDepId, depId)
                        .last("limit 1")
        );
        // A row counts only when all seven stay times are set; one null field skips the whole row,
        // not just that field.
        if (depCfg != null && depCfg.getHoldStayTime()!=null &&
                depCfg.getWanderingLeftStayTime()!=null && depCfg.getWanderingRightStayTime()!=null &&
                depCfg.getLikeLeftStayTime()!=null && depCfg.getLikeRightStayTime()!=null &&
                depCfg.getWantBuyLeftStayTime()!=null && depCfg.getWantBuyRightStayTime()!=null) {
            return toThresholds(depCfg, true);
        }

        // 2) 再企业级默认（depId 为空或 0）
        DepDictConfigModel entCfg = mapper.selectOne(
                Wrappers.<DepDictConfigModel>lambdaQuery()
                        .eq(DepDictConfigModel::getEnterpriseId, enterpriseId)
                        .and(q -> q.isNull(DepDictConfigModel::getDepId).or().eq(DepDictConfigModel::getDepId, 0))
                        .last("limit 1")
        );
        // The enterprise row must pass the same seven-field check; otherwise
        // Thresholds.defaultsSeconds is returned.
        if (entCfg != null && entCfg.getHoldStayTime()!=null &&
                entCfg.getWanderingLeftStayTime()!=null && entCfg.getWanderingRightStayTime()!=null &&
                entCfg.getLikeLeftStayTime()!=null && entCfg.getLikeRightStayTime()!=null &&
                entCfg.getWantBuyLeftStayTime()!=null && entCfg.getWantBuyRightStayTime()!=null) {
            return toThresholds(entCfg, false);
        }

        // 3) 最后代码兜底
        return Thresholds.defaultsSeconds();
    }

    private Thresholds toThresholds(DepDictConfigModel m, boolean depLevel) {
        // Starting from the coded defaults means a null column keeps its default, though both
        // callers above pass only rows with all seven fields set.
        Thresholds t = Thresholds.defaultsSeconds();
        if (m.getHoldStayTime()!=null)            t.setHoldMs(m.getHoldStayTime().longValue());
        if (m.getWanderingLeftStayTime()!=null)   t.setStrollLeftMs(m.getWanderingLeftStayTime().longValue());
        if (m.getWanderingRightStayTime()!=null)  t.setStrollRightMs(m.getWanderingRightStayTime().longValue());
        if (m.getLikeLeftStayTime()!=null)        t.setInterestLeftMs(m.getLikeLeftStayTime().longValue());
        if (m.getLikeRightStayTime()!=null)       t.setInterestRightMs(m.getLikeRightStayTime().longValue());
        if (m.getWantBuyLeftStayTime()!=null)     t.setPurchaseLeftMs(m.getWantBuyLeftStayTime().longValue());
        if (m.getWantBuyRightStayTime()!=null)    t.setPurchaseRightMs(m.getWantBuyRightStayTime().longValue());

        // 简单保护，确保左<=右
        if (t.getStrollLeftMs() > t.getStrollRightMs()) {
            // Swaps the pair in place, so stroll left 30 and right 10 become 10 and 30; equal
            // values stay as they are, and the hold value has no partner and is never reordered.
            long tmp = t.getStrollLeftMs(); t.setStrollLeftMs(t.getStrollRightMs()); t.setStrollRightMs(tmp);
        }
        if (t.getInterestLeftMs() > t.getInterestRightMs()) {
            long tmp = t.getInterestLeftMs(); t.setInterestLeftMs(t.getInterestRightMs()); t.setInterestRightMs(tmp);
        }
        if (t.getPurchaseLeftMs() > t.getPurchaseRightMs()) {
            long tmp = t.getPurchaseLeftMs(); t.setPurchaseLeftMs(t.getPurchaseRightMs()); t.setPurchaseRightMs(tmp);
        }
        return t;
    }
}
