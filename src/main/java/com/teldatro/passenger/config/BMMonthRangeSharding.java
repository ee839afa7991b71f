/*
 * Chooses the monthly batch member tables that a time range may cover. A range whose end falls
 * before November 2025 gets only the fixed table for older data. Otherwise each bound becomes a
 * year and month, and each available table of this logic table with a suffix between them is
 * returned. An absent bound doesn't restrict that side.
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

public class BMMonthRangeSharding implements RangeShardingAlgorithm<Comparable<?>> {

    @Override
    public Collection<String> doSharding(Collection<String> availableTargetNames, RangeShardingValue<Comparable<?>> shardingValue) {
        List<String> result = new ArrayList<>();
        Date startTime = null;
        Date endTime = null;

        if (shardingValue.getValueRange().hasUpperBound()) {
            endTime = TimeUtils.getDate(shardingValue.getValueRange().upperEndpoint());
            if (shardingValue.getValueRange().upperBoundType() == BoundType.OPEN) {
                // An exclusive upper bound is pulled back one second, so an end of exactly
                // 2026-01-01 00:00:00 resolves to December 2025 and January's table stays out.
                endTime = TimeUtils.addSecond(endTime, -1);
            }
            // 用于存储2025-10之前的数据
            if (endTime.before(TimeUtils.timeStrToDate("2025-11-01 00:00:00"))) {
                result.add("pf_batch_member_2025m10");
                return result;
            }
        }

        Integer lowerYear = null;
        Integer lowerMonth = null;
        if (shardingValue.getValueRange().hasLowerBound()) {
            startTime = TimeUtils.getDate(shardingValue.getValueRange().lowerEndpoint());
            if (shardingValue.getValueRange().lowerBoundType() == BoundType.OPEN) {
                // An exclusive lower bound is pushed one second forward before its year and month
                // are read.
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

        for (String availableTargetName : availableTargetNames) {
            // 判断是否是当前逻辑表的分表
            if (!availableTargetName.startsWith(shardingValue.getLogicTableName() + "_")) {
                continue;
            }

            int index = availableTargetName.lastIndexOf("_");
            // Reads the year from the four characters after the last underscore and the month from
            // everything after the m, e.g. 2026 and 1 from <logic>_2026m1; any other layout throws
            // NumberFormatException.
            int year = Integer.parseInt(availableTargetName.substring(index + 1, index + 5));
            int month = Integer.parseInt(availableTargetName.substring(index + 6));

            // Skips a table that lies before the lower year-month or after the upper one; for a
            // range of 2025-12-03 to 2026-02-20, 2026m3 is skipped because 2 minus 3 is below
            // zero, while 2025m12 through 2026m2 are kept.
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
