/*
 * Routes a single customer flow time value to its monthly table, named as the logic table plus _,
 * the year, m and the unpadded month. Records before August 2025 go to one fixed table. The
 * computed name is returned without checking it against the available tables.
 */
package com.teldatro.passenger.config;

import com.teldatro.passenger.util.TimeUtils;

import java.util.Collection;
import java.util.Date;

import org.apache.shardingsphere.api.sharding.standard.PreciseShardingAlgorithm;
import org.apache.shardingsphere.api.sharding.standard.PreciseShardingValue;

public class CFMonthPreciseSharding implements PreciseShardingAlgorithm<Comparable<?>> {

    @Override
    public String doSharding(Collection<String> availableTargetNames, PreciseShardingValue<Comparable<?>> shardingValue) {
        Comparable<?> value = shardingValue.getValue();
        Date recordTime = TimeUtils.getDate(value);
        // 用于存储2025-07之前的数据
        if (recordTime.before(TimeUtils.timeStrToDate("2025-08-01 00:00:00"))) {
            return "is_customer_flow_2025m7";
        }
        String[] dateStrs = TimeUtils.formatDate(recordTime, "yyyy-MM").split("-");
        StringBuilder builder = new StringBuilder(shardingValue.getLogicTableName());
        builder.append("_").append(dateStrs[0])
                .append("m")
                .append(Integer.parseInt(dateStrs[1]));
        return builder.toString();
    }
}
