/*
 * Mutable data holder for a group, department, compose and day, with status, lease, claim, retry
 * and revision fields; Lombok generates accessors, equals, hashCode and toString.
 */
package com.teldatro.passenger.pojo;

import java.sql.Date;

import lombok.Data;

@Data
public class DirtyAreaDayTask {
    private Integer groupId;
    private Integer depId;
    private Integer composeId;
    private Integer isOnBusinessTime;
    /**
     * The day is a java.sql.Date, which holds only a calendar date, while the timestamp fields use
     * java.util.Date.
     */
    private Date day;
    private java.util.Date updatedAt;
    private Integer status;
    private Integer priority;
    private String leaseOwner;
    private java.util.Date leaseExpireAt;
    private String claimToken;
    private java.util.Date claimedAt;
    private Integer retryCount;
    private String lastError;
    private Long revision;
    private Long processingRevision;
    private Integer needRerun;
}
