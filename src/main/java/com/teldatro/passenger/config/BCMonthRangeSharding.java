/*
 * Picks the monthly tables that a time range of batch counter records may touch. If the range ends
 * before November 2025, only the fixed table for older data is returned. Otherwise the bounds are
 * reduced to year and month, and each available table of this logic table whose suffix falls
 * between them is kept. A missing bound leaves that side unlimited.
 */
package com.teldatro.passenger.config;

import com.google.common.collect.BoundType;
import com.teldatro.passenger.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.shardingsphere.api.sharding.standard.RangeShardingAlgorithm;
import org.apache.shardingsphere.api.sharding.standard.RangeShardingValue;

public class BCMonthRangeSharding implements RangeShardingAlgorithm<Comparable<?>> {

    @Override
    public Collection<String> doSharding(Collection<String> availableTargetNames, RangeShardingValue<Comparable<?>> shardingValue) {
        List<String> result = new ArrayList<>();
        Date startTime = null;
        Date endTime = null;

        if (shardingValue.getValueRange().hasUpperBound()) {
            endTime = TimeUtils.getDate(shardingValue.getValueRange().upperEndpoint());
            if (shardingValue.getValueRange().upperBoundType() == BoundType.OPEN) {
                // An open upper bound is moved one second earlier, so an exclusive end of
                // 2025-12-01 00:00:00 maps to November and December's table isn't selected.
                endTime = TimeUtils.addSecond(endTime, -1);
            }
            // 用于存储2025-10之前的数据
            if (endTime.before(TimeUtils.timeStrToDate("2025-11-01 00:00:00"))) {
                result.add("pf_batch_counter_2025m10");
                return result;
            }
        }

        Integer lowerYear = null;
        Integer lowerMonth = null;
        if (shardingValue.getValueRange().hasLowerBound()) {
            startTime = TimeUtils.getDate(shardingValue.getValueRange().lowerEndpoint());
            if (shardingValue.getValueRange().lowerBoundType() == BoundType.OPEN) {
                // An open lower bound is moved one second later before its month is taken,
                // mirroring the upper-bound adjustment.
                startTime = TimeUtils.addSecond(startTime, 1);
            }
            String[] startDate = TimeUtils.formatDate(startTime, "yyyy-MM").split("-");
            lowerYear = Integer.parseInt(startDate[0]);
            lowerMonth = Integer.parseInt(startDate[1]);
        }

        Integer upperYear = null;
        Integer upperMonth = null;
        if (shardingValue.getValueRange().hasUpperBound()) {
            String[] endDate = TimeUtils.formatDate(endTime, "yyyy-MM").split("-");
            upperYear = Integer.parseInt(endDate[0]);
            upperMonth = Integer.parseInt(endDate[1]);
        }

        // Names that don't start with this logic table plus an underscore are skipped before their
        // suffix is parsed.
        for (String availableTargetName : availableTargetNames) {
            // 判断是否是当前逻辑表的分表
            if (!availableTargetName.startsWith(shardingValue.getLogicTableName() + "_")) {
                continue;
            }

            // 分表的后缀月份信息
            int index = availableTargetName.lastIndexOf("_");
            // Suffix parsing expects _yyyymM: for <logic>_2025m12 the four characters after the
            // last underscore give 2025 and everything after the m gives 12; a name in another
            // shape throws NumberFormatException.
            int year = Integer.parseInt(availableTargetName.substring(index + 1, index + 5));
            int month = Integer.parseInt(availableTargetName.substring(index + 6));

            // Drops a table whose month is before the lower month or after the upper month; e.g. a
            // range of 2025-11-15 to 2026-01-10 keeps 2025m11, 2025m12 and 2026m1 but drops
            // 2025m10, since 11 minus 10 is above zero. The unboxed bounds are read only after the
            // matching hasBound check passes.
            if ((shardingValue.getValueRange().hasLowerBound()
                    && ((lowerYear - year) > 0
                    || ((lowerYear - year) == 0 && (lowerMonth - month) > 0)))
                    || shardingValue.getValueRange().hasUpperBound()
                    && ((upperYear - year) < 0
                    || ((upperYear - year) == 0
                    && (upperMonth - month) < 0))) {
                continue;
            }
            result.add(availableTargetName);
        }

        return result;
    }
}
