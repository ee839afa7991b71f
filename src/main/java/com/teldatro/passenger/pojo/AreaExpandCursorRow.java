/*
 * Mutable row with a named cursor's lease owner and expiry, plus the last revision, group, dep,
 * mac, tag, business-time flag and day it reached. Lombok @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.teldatro.passenger.pojo;

import lombok.Data;

import java.util.Date;

@Data
public class AreaExpandCursorRow {
    private String cursorName;
    private String leaseOwner;
    private Date leaseExpireAt;
    private Date lastUpdatedAt;
    private Long lastRevision;
    private Integer lastGroupId;
    private Integer lastDepId;
    private String lastMac;
    private Integer lastTagId;
    private Integer lastTagType;
    private Integer lastIsOnBusinessTime;
    /**
     * A java.sql.Date, unlike the java.util.Date fields above, so only the calendar day is meant
     * here.
     */
    private java.sql.Date lastDay;
}
