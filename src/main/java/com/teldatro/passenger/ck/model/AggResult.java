/*
 * Holds the three row lists of one aggregation run, one list per table.
 */
package com.teldatro.passenger.ck.model;

import lombok.Data;

import java.util.List;

/**
 * ClickHouse 人员日画像、属性小时、停留小时三张表的一次聚合结果。
 */
@Data
public class AggResult {
    private List<PersonDayProfileRow> dayProfiles;
    private List<PersonAttrHourlyRow> attrHourly;
    private List<PersonStayHourlyRow> stayHourly;
}
