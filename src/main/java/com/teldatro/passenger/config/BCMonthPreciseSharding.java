/*
 * Routes a single time value of batch counter records to a monthly table. The name is the logic
 * table, an underscore, the year, the letter m and the unpadded month. Records before November
 * 2025 all go to one fixed table, and a computed name not among the available tables raises
 * IllegalArgumentException.
 */
package com.teldatro.passenger.config;

import com.teldatro.passenger.util.TimeUtils;

import java.util.Collection;
import java.util.Date;

import org.apache.shardingsphere.api.sharding.standard.PreciseShardingAlgorithm;
import org.apache.shardingsphere.api.sharding.standard.PreciseShardingValue;

public class BCMonthPreciseSharding implements PreciseShardingAlgorithm<Comparable<?>> {

    @Override
    public String doSharding(Collection<String> availableTargetNames, PreciseShardingValue<Comparable<?>> shardingValue) {
        Comparable<?> value = shardingValue.getValue();
        Date recordTime = TimeUtils.getDate(value);
        // 用于存储2025-10之前的数据
        if (recordTime.before(TimeUtils.timeStrToDate("2025-11-01 00:00:00"))) {
            return "pf_batch_counter_2025m10";
        }
        String[] dateStrs = TimeUtils.formatDate(recordTime, "yyyy-MM").split("-");
        StringBuilder builder = new StringBuilder(shardingValue.getLogicTableName());
        // parseInt drops the leading zero, so a time in March 2026 gives <logic>_2026m3.
        builder.append("_").append(dateStrs[0])
                .append("m")
                .append(Integer.parseInt(dateStrs[1]));
        if (availableTargetNames.contains(builder.toString())) {
            return builder.toString();
        }
        throw new IllegalArgumentException("No target table found for: " + builder.toString());
    }
}
