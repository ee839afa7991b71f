/*
 * Selects the monthly customer flow tables that a time range may touch. A range ending before
 * August 2025 returns only the fixed table for older data. Otherwise both bounds are reduced to
 * year and month, and each available name whose suffix falls between them is kept. Every available
 * name is parsed, with no check that it belongs to this logic table.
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

public class CFMonthRangeSharding implements RangeShardingAlgorithm<Comparable<?>> {

    @Override
    public Collection<String> doSharding(Collection<String> availableTargetNames, RangeShardingValue<Comparable<?>> shardingValue) {
        List<String> result = new ArrayList<>();
        Date startTime = null;
        Date endTime = null;

        if (shardingValue.getValueRange().hasUpperBound()) {
            endTime = TimeUtils.getDate(shardingValue.getValueRange().upperEndpoint());
            if (shardingValue.getValueRange().upperBoundType() == BoundType.OPEN) {
                // An open upper bound moves back one second, so an exclusive end of 2025-10-01
                // 00:00:00 counts as September.
                endTime = TimeUtils.addSecond(endTime, -1);
            }
            // 用于存储2025-07之前的数据
            if (endTime.before(TimeUtils.timeStrToDate("2025-08-01 00:00:00"))) {
                result.add("is_customer_flow_2025m7");
                return result;
            }
        }

        Integer lowerYear = null;
        Integer lowerMonth = null;
        if (shardingValue.getValueRange().hasLowerBound()) {
            startTime = TimeUtils.getDate(shardingValue.getValueRange().lowerEndpoint());
            if (shardingValue.getValueRange().lowerBoundType() == BoundType.OPEN) {
                // An open lower bound moves forward one second before its month is read.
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
            int index = availableTargetName.lastIndexOf("_");
            // The year is the four characters after the last underscore and the month follows the
            // m, e.g. 2025 and 8 from <logic>_2025m8; a name without that layout throws
            // NumberFormatException.
            int year = Integer.parseInt(availableTargetName.substring(index + 1, index + 5));
            int month = Integer.parseInt(availableTargetName.substring(index + 6));

            // Excludes a table dated before the lower year-month or after the upper one; e.g. a
            // lower bound of 2025-09-10 with no upper bound drops 2025m8, since 9 minus 8 is above
            // zero, and keeps every later month.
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
