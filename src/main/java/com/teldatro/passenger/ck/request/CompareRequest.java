/*
 * Lombok-generated holder for the settings of one comparison run over a time range; unless
 * overridden, it caps detail rows at 100 and buckets on mac_record_dep.
 */
package com.teldatro.passenger.ck.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

/**
 * 比对请求
 */
@Data
@ToString
@EqualsAndHashCode
public class CompareRequest {

    public String startTime;

    public String endTime;

    /** 分桶窗口（分钟） */
    public int windowMinutes;

    /** 仅采样汇总，不拉明细 */
    public boolean sampleOnly = false;

    /** 明细拉取上限 */
    public int detailLimit = 100;

    /** 对比列 */
    public List<String> compareColumns;

    /** 分桶主键，默认 mac_record_dep */
    public String matchKey = "mac_record_dep";
}
