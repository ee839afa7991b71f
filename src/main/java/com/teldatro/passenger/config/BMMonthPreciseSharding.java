/*
 * Routes a single time value of batch member records to its monthly table, named as the logic
 * table plus _, the year, m and the unpadded month. Any time before November 2025 goes to one
 * fixed table instead. A computed name that is not among the available tables raises
 * IllegalArgumentException rather than falling back.
 */
package com.teldatro.passenger.config;

import com.teldatro.passenger.util.TimeUtils;

import java.util.Collection;
import java.util.Date;

import org.apache.shardingsphere.api.sharding.standard.PreciseShardingAlgorithm;
import org.apache.shardingsphere.api.sharding.standard.PreciseShardingValue;

public class BMMonthPreciseSharding implements PreciseShardingAlgorithm<Comparable<?>> {

    @Override
    public String doSharding(Collection<String> availableTargetNames, PreciseShardingValue<Comparable<?>> shardingValue) {
        Comparable<?> value = shardingValue.getValue();
        Date recordTime = TimeUtils.getDate(value);
        // 用于存储2025-10之前的数据
        if (recordTime.before(TimeUtils.timeStrToDate("2025-11-01 00:00:00"))) {
            return "pf_batch_member_2025m10";
        }
        String[] dateStrs = TimeUtils.formatDate(recordTime, "yyyy-MM").split("-");
        StringBuilder builder = new StringBuilder(shardingValue.getLogicTableName());
        builder.append("_").append(dateStrs[0])
                .append("m")
                .append(Integer.parseInt(dateStrs[1]));
        String targetTableName = builder.toString();
        if (availableTargetNames.contains(targetTableName)) {
            return targetTableName;
        }
        throw new IllegalArgumentException("No target table found for: " + targetTableName);
    }
}
