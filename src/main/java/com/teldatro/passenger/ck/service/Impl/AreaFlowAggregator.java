/*
 * Turns one store-day of face-capture detail into hourly flow counts from an entrance source to a
 * product. aggregateAreaFlowHourly first reads the store's compose configuration into three local
 * lookup maps, then uses them to build the filters for pfMapper.selectFlowRows. The returned rows
 * are folded into a per-hour, per-face accumulator, and each face is counted once per (hour,
 * source, product) under its initial direction. All maps and accumulators live only for one call,
 * so the bean keeps no per-call state, and any empty stage ends the call early with an empty list.
 */
package com.teldatro.passenger.ck.service.Impl;

import com.teldatro.passenger.ck.dto.AreaFlowHourlyRow;
import com.teldatro.passenger.mapper.PassengerFlowAggMapper;
import com.teldatro.passenger.pojo.DirtyAreaDayTask;
import com.teldatro.passenger.pojo.EntrancePair;
import com.teldatro.passenger.pojo.PfRow;
import com.teldatro.passenger.pojo.vo.DepComposeProductConfigVo;
import com.teldatro.passenger.service.DepComposeConfigService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 分区流转聚合器（AreaFlowAggregator）
 * <p>
 * 负责：
 * 1) 根据 (groupId, depId) 解析门禁（设备入口）与组合的映射，以及商品 tag 映射
 * 2) 拉取一天的人脸明细
 * 3) 在内存中构造“每人每小时的 src map”（同一来源取 recordTime 最早一条的 crossDirection）
 * 4) 生成 dst=3（商品）的区域流转行：
 *      SrcKind=1（门禁）/2（组合）->
 *      DstKind=3（商品）
 * <p>
 * 口径要点：
 * - same_person：同一小时内以 face_id 为身份主键聚合。
 * - 方向：同一 face 在该小时内，按来源取 recordTime 最早的一条明细的 crossDirection 作为“初始方向”。
 * - 商品：同一 face 在该小时内出现在商品 tagId 映射中的任意 tagId，则该 face 计入对应商品（一次即可）。
 * <p>
 * 聚合维度层级：
 * - 小时段（hourStart）
 * - srcKind（1=门禁入口 / 2=组合）
 * - srcId（对应 deviceId / composeId）
 * - dstKind（3=商品）
 * - dstId（对应 productId）
 * - direction（cd0cnt/cd1cnt/cd2cnt/cd3cnt）
 */
@Service
public class AreaFlowAggregator {
    private static final Logger log = LoggerFactory.getLogger(AreaFlowAggregator.class);

    private final DepComposeConfigService depComposeConfigService;
    private final PassengerFlowAggMapper pfMapper;

    public AreaFlowAggregator(DepComposeConfigService depComposeConfigService,
                              PassengerFlowAggMapper pfMapper) {
        this.depComposeConfigService = depComposeConfigService;
        this.pfMapper = pfMapper;
    }

    /**
     * 入口：聚合某门店某天的分区流转。
     * <p>
     * 输入：
     * - groupId：集团 ID
     * - depId：门店 ID
     * - day：统计日期
     * - isOnBusinessTime：是否营业时间口径（为空按 0）
     * <p>
     * 输出：
     * - 返回若干条 AreaFlowHourlyRow（按维度排序）
     */
    public List<AreaFlowHourlyRow> aggregateAreaFlowHourly(DirtyAreaDayTask task) {
        Integer groupId = task.getGroupId();
        Integer depId = task.getDepId();
        // A null business-time flag becomes 0; the same value filters the query and is stamped on
        // every output row, so input and output agree.
        Integer biz = task.getIsOnBusinessTime() == null ? 0 : task.getIsOnBusinessTime();

        // The window is [00:00 of the day, 00:00 of the next day) in the JVM default time zone,
        // because both helpers use Calendar.getInstance().
        final Date stime = startOfDay(task.getDay());
        final Date etime = endOfDayExclusive(task.getDay());

        // ---------------- 1) 先拉组合配置（门店维度）
        // entranceKey2ComposeIds：门禁入口 -> 这个门禁属于哪些组合（一个入口可属于多个组合）
        // entranceKey2DeviceId：门禁入口 -> deviceId
        // productTag2ProductIds：tagId -> 对应哪些商品
        List<DepComposeProductConfigVo> cfgs = depComposeConfigService
                .getDepComposeProductConfigs(groupId, Collections.singletonList(depId));
        // With no configuration for the store nothing can match, so an empty list is returned
        // rather than null.
        if (cfgs == null || cfgs.isEmpty()) {
            return Collections.emptyList();
        }

        /*
         * entranceKey=mac|tagId -> (deviceId, composeIds)
         * productTag=tagId -> productIds
         */
        Map<String, Set<Integer>> entranceKey2ComposeIds = new HashMap<>();
        Map<String, Integer> entranceKey2DeviceId = new HashMap<>();
        Map<Integer, Set<Integer>> productTag2ProductIds = new HashMap<>();

        // Walks every area item of every compose; items whose type is null or neither 1 nor 0 add
        // nothing.
        for (DepComposeProductConfigVo cfg : cfgs) {
            if (cfg == null || cfg.getProductAreaConfigs() == null) {
                continue;
            }
            Integer composeId = cfg.getComposeId();
            for (DepComposeProductConfigVo.DepComposeProductAreaConfigVo a : cfg.getProductAreaConfigs()) {
                if (a == null) {
                    continue;
                }
                Integer type = a.getType();
                Integer tagId = a.getTagId();
                // Config macs and row macs go through the same normMac, so keys built on both
                // sides match; a null mac becomes empty and drops an entrance item.
                String mac = normMac(a.getMac());

                // (1) 门禁入口配置项：type=1
                if (type != null && type == 1) {
                    if (tagId == null || mac.isEmpty()) {
                        continue;
                    }
                    // Example: mac " AA:BB " with tag 7 gives key "aa:bb|7". One key collects
                    // several composeIds when the same entrance appears under several composes.
                    String k = mac + "|" + tagId;
                    if (composeId != null) {
                        entranceKey2ComposeIds.computeIfAbsent(k, x -> new HashSet<>()).add(composeId);
                    }

                    // deviceId：只记录有效（>0）的 deviceId
                    if (a.getDeviceId() != null && a.getDeviceId() > 0) {
                        // Null or non-positive deviceIds are not stored, so such an entrance can
                        // still feed compose sources but never a device source.
                        Integer old = entranceKey2DeviceId.putIfAbsent(k, a.getDeviceId());
                        if (old != null && !old.equals(a.getDeviceId())) {
                            // 同一个入口 key 对应多个 deviceId 属于配置异常（保留首个，不覆盖）
                            log.warn("entranceKey maps to different deviceId, depId={} key={} old={} new={}", depId, k, old, a.getDeviceId());
                        }
                    }
                }

                // (2) 商品配置项：type=0 且同时带 tagId/productId，才能参与 dst
                if (type != null && type == 0) {
                    if (tagId != null && a.getProductId() != null) {
                        // A tag can map to several products, and the set drops a product listed
                        // twice for the same tag.
                        productTag2ProductIds.computeIfAbsent(tagId, x -> new HashSet<>()).add(a.getProductId());
                    }
                }
            }
        }

        // Without any product mapping there is no destination, so the day yields nothing.
        if (productTag2ProductIds.isEmpty()) {
            return Collections.emptyList();
        }

        // ---------------- 2) 拉取当天时间段的原始明细（按行返回）
        // 过滤条件依据：entranceKey2DeviceId / productTag2ProductIds
        List<EntrancePair> entrances = entranceKey2DeviceId.keySet().stream()
                .map(k -> {
                    String[] p = k.split("\\|");
                    return new EntrancePair(p[0], Integer.parseInt(p[1]));
                })
                .collect(Collectors.toList());
        List<Integer> productTagIds = new ArrayList<>(productTag2ProductIds.keySet());
        // Entrance filters come only from keys that gained a positive deviceId, so an entrance
        // with composes but no such deviceId is not among them; with no keys at all the day is
        // skipped.
        if (entrances.isEmpty()) {
            return Collections.emptyList();
        }
        // One query returns the detail rows for the whole day; each row is then checked against
        // both lookup maps, so a single row can be a product hit, a source, or both.
        List<PfRow> rows = pfMapper.selectFlowRows(depId, stime, etime, biz, entrances, productTagIds);

        if (rows == null || rows.isEmpty()) {
            return Collections.emptyList();
        }

        // ---------------- 3) 在内存中构造“每人每小时的 src map”
        // 同一 face 在该小时内对同一来源出现多次，选择 recordTime 最早的一条 crossDirection 作为初始方向。
        class FaceHourAcc {
            /**
             * srcDir：同一来源的“初始方向”（该小时内该来源 recordTime 最早的一条）
             * key: "1|deviceId" 或 "2|composeId"
             */
            Map<String, Integer> srcDir = new HashMap<>();

            /**
             * srcFirstTime：记录每个来源在本小时内的最早 recordTime（用于决定初始方向）
             */
            Map<String, Date> srcFirstTime = new HashMap<>();

            /**
             * productIds：同一 face 在该小时内命中的商品集合。
             */
            Set<Integer> productIds = new HashSet<>();
        }

        // Accumulators are grouped by hour start and then by faceId, so a face seen in two hours
        // gets two independent accumulators.
        Map<Date, Map<String, FaceHourAcc>> hourMap = new HashMap<>();

        for (PfRow r : rows) {
            // A row without a time or a faceId cannot be placed in an hour or tied to a person, so
            // it is dropped.
            if (r == null || r.getRecordTime() == null) {
                continue;
            }
            String faceId = r.getFaceId();
            if (faceId == null || faceId.isEmpty()) {
                continue;
            }

            // Example: a row at 10:47:13.250 lands in the 10:00:00.000 bucket.
            Date hourStart = toStartOfHour(r.getRecordTime());
            Map<String, FaceHourAcc> faceMap = hourMap.computeIfAbsent(hourStart, x -> new HashMap<>());
            FaceHourAcc acc = faceMap.computeIfAbsent(faceId, x -> new FaceHourAcc());

            String mac = normMac(r.getMac());

            Integer tagId = r.getTagId();
            if (tagId != null) {
                // Any row whose tagId is a product tag adds all of that tag's products to the
                // face, whatever its mac; repeats in the same hour add nothing new.
                Set<Integer> pids = productTag2ProductIds.get(tagId);
                if (pids != null && !pids.isEmpty()) {
                    acc.productIds.addAll(pids);
                }
            }

            // 1) 门禁/组合来源：SrcKind=1/2（产出 dst=3）
            if (tagId != null && !mac.isEmpty()) {
                // Same key shape as in the config step, so a row matches an entrance only when
                // both the normalised mac and the tagId agree.
                String ek = mac + "|" + tagId;
                Set<Integer> composeIds = entranceKey2ComposeIds.get(ek);

                // 2) 组合来源：同一 mac+tag 若命中多个组合，则按“每个组合”都作为 srcKind=2 的来源累计
                if (composeIds != null && !composeIds.isEmpty()) {
                    // Example: an entrance in composes {5, 8} updates two sources, "2|5" and
                    // "2|8", from the same row.
                    for (Integer composeId : composeIds) {
                        if (composeId == null) {
                            continue;
                        }

                        String srcKey = "2|" + composeId;
                        Date oldT = acc.srcFirstTime.get(srcKey);
                        // Strict before keeps the earliest row per source, and on equal times the
                        // row that came first in the list wins. Time and direction are replaced
                        // together, so srcDir always holds the direction belonging to the time in
                        // srcFirstTime.
                        if (oldT == null || r.getRecordTime().before(oldT)) {
                            acc.srcFirstTime.put(srcKey, r.getRecordTime());
                            acc.srcDir.put(srcKey, nvlDir(r.getCrossDirection()));
                        }
                    }
                    // Once an entrance belongs to any compose it is not also counted as a device
                    // source; srcKind 1 arises only for entrances in no compose.
                    continue;
                }

                Integer deviceId = entranceKey2DeviceId.get(ek);

                // 3) 设备来源（srcKind=1）：deviceId 必须存在且 > 0
                if (deviceId != null && deviceId > 0) {
                    String srcKey = "1|" + deviceId;
                    Date oldT = acc.srcFirstTime.get(srcKey);
                    if (oldT == null || r.getRecordTime().before(oldT)) {
                        acc.srcFirstTime.put(srcKey, r.getRecordTime());
                        acc.srcDir.put(srcKey, nvlDir(r.getCrossDirection()));
                    }
                }
            }


        }

        // ---------------- 4) 聚合（每人每小时）并落盘为 AreaFlowHourlyRow
        /**
         * key：dst 维度的聚合 key（不包含 face）
         */
        final class Key {
            final Date hour;
            final int srcKind, srcId;
            final int dstKind, dstId;

            Key(Date hour, int srcKind, int srcId, int dstKind, int dstId) {
                this.hour = hour;
                this.srcKind = srcKind;
                this.srcId = srcId;
                this.dstKind = dstKind;
                this.dstId = dstId;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof Key)) return false;
                Key k = (Key) o;
                return srcKind == k.srcKind && srcId == k.srcId
                        && dstKind == k.dstKind && dstId == k.dstId
                        && hour.equals(k.hour);
            }

            @Override
            public int hashCode() {
                return Objects.hash(hour, srcKind, srcId, dstKind, dstId);
            }
        }

        /**
         * cnt：dst 维度的四向计数累计
         * value[0..3] = cd0cnt/cd1cnt/cd2cnt/cd3cnt
         */
        Map<Key, long[]> cnt = new HashMap<>();

        // Each face adds at most 1, to a single direction, per (hour, source, product), because
        // srcDir holds one direction per source and productIds is a set.
        for (Map.Entry<Date, Map<String, FaceHourAcc>> he : hourMap.entrySet()) {
            Date hour = he.getKey();

            for (FaceHourAcc acc : he.getValue().values()) {
                // (1) 没有商品或没有 src map：该 face 在该小时不输出区域流转
                if (acc.productIds.isEmpty() || acc.srcDir.isEmpty()) {
                    continue;
                }

                // (2) src map -> 生成 dst=3（商品）
                for (Map.Entry<String, Integer> se : acc.srcDir.entrySet()) {
                    // Source keys were built as kind|id, so parsing gives back the kind (1 or 2)
                    // and the numeric id.
                    String[] sp = se.getKey().split("\\|");
                    int srcKind = Integer.parseInt(sp[0]);
                    int srcId = Integer.parseInt(sp[1]);
                    // The stored direction is already 0..3; clamping it again keeps the array
                    // index in range.
                    int dir = nvlDir(se.getValue());

                    // 对每个商品计数（同 product 多 tag 不重复计：天然唯一）
                    for (Integer pid : acc.productIds) {
                        if (pid == null) {
                            continue;
                        }
                        Key k = new Key(hour, srcKind, srcId, 3 /*DstKind_Product*/, pid);
                        long[] arr = cnt.computeIfAbsent(k, x -> new long[4]);
                        // Example: face F passes compose 5 at 10:05 with direction 1 and again at
                        // 10:20 with direction 2, and hits a tag mapped to products {100, 101}.
                        // srcDir is {"2|5"=1}, so keys (10:00, 2, 5, 3, 100) and (10:00, 2, 5, 3,
                        // 101) each get arr[1] += 1.
                        arr[dir] += 1;
                    }

                }
            }
        }

        // ---------------- 5) 输出：把 cnt map 转为 AreaFlowHourlyRow
        List<AreaFlowHourlyRow> out = new ArrayList<>(cnt.size());
        for (Map.Entry<Key, long[]> e : cnt.entrySet()) {
            Key k = e.getKey();
            long[] a = e.getValue();
            // total is the sum of the four direction counts, which equals the number of distinct
            // faces for this key.
            long total = a[0] + a[1] + a[2] + a[3];

            AreaFlowHourlyRow row = new AreaFlowHourlyRow();
            row.setGroupId(groupId);
            row.setDepId(depId);
            row.setIsOnBusinessTime(biz);
            row.setHourStart(k.hour);
            row.setSrcKind(k.srcKind);
            row.setSrcId(k.srcId);
            row.setDstKind(k.dstKind);
            row.setDstId(k.dstId);
            row.setCd0Cnt((int) a[0]);
            row.setCd1Cnt((int) a[1]);
            row.setCd2Cnt((int) a[2]);
            row.setCd3Cnt((int) a[3]);
            row.setTotalCnt((int) total);
            out.add(row);
        }

        // 排序：保证输出稳定
        out.sort(Comparator.comparing(AreaFlowHourlyRow::getGroupId)
                .thenComparing(AreaFlowHourlyRow::getDepId)
                .thenComparing(AreaFlowHourlyRow::getHourStart)
                .thenComparing(AreaFlowHourlyRow::getSrcKind)
                .thenComparing(AreaFlowHourlyRow::getSrcId)
                .thenComparing(AreaFlowHourlyRow::getDstKind)
                .thenComparing(AreaFlowHourlyRow::getDstId));

        // groupId and depId are the same on every row, so the sort orders by hour, source and
        // product, independent of HashMap iteration order.
        return out;
    }

    /**
     * 方向字段兜底：
     * - 原始数据可能出现 null 或超出 0..3 的异常值。
     * - 这里统一收敛到 0..3，避免 long[4] 数组越界。
     */
    private static int nvlDir(Integer d) {
        // Example: null, -1 and 4 all become 0, so such rows are counted as direction 0.
        if (d == null) {
            return 0;
        }
        if (d < 0 || d > 3) {
            return 0;
        }
        return d;
    }

    /**
     * 把任意时间归到“小时起点”（minute/second/millisecond 置 0）。
     */
    private static Date toStartOfHour(Date t) {
        // Keeps the hour field in the JVM default time zone, so buckets follow local clock hours.
        Calendar c = Calendar.getInstance();
        c.setTime(t);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * startOfDay：当天 00:00:00。
     */
    private static Date startOfDay(java.sql.Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * endOfDayExclusive：把当天结束边界定义为“次日 00:00:00”（左闭右开）。
     */
    private static Date endOfDayExclusive(java.sql.Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Adding one day after zeroing the fields gives the next midnight; the bound is exclusive,
        // so a row at exactly that instant belongs to the next day.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /**
     * MAC 归一化：避免大小写/空格导致 key 不一致。
     */
    private static String normMac(String mac) {
        // Locale.ROOT keeps lowercasing independent of the server locale.
        return mac == null ? "" : mac.trim().toLowerCase(Locale.ROOT);
    }
}
