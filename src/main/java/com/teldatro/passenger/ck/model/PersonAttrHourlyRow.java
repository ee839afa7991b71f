/*
 * Plain row holding one hourly person-attribute aggregate; Lombok @Data adds accessors to fields
 * that are already public, and the int and long fields default to 0 when unset.
 */
package com.teldatro.passenger.ck.model;

import lombok.Data;

import java.sql.Timestamp;
import java.util.Date;

/**
 * ClickHouse 人员属性小时聚合表行。
 */
@Data
public class PersonAttrHourlyRow {
    public int  groupId;
    public int  depId;
    public String mac;
    public int  tagId;
    public int  tagType;
    public int  isOnBusinessTime;
    public Date day;
    /**
     * hourStart is a java.sql.Timestamp, unlike day, which is a java.util.Date.
     */
    public Timestamp hourStart;

    public String faceId;
    public int    hasFirstDwell;
    public int    isDwell;
    public int    isStroll;
    public int    isInterest;
    public int    isPurchase;
    public long   firstDwellStayMs;

    /**
     * version is a long, while ruleVersion is an int.
     */
    public long version;
    public int  ruleVersion;
}
