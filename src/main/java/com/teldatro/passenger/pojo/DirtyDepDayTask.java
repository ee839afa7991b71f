/*
 * Mutable Lombok data holder for an enterprise, department and day, with status, lease, retry,
 * revision and claim fields; the generated equals and hashCode compare every field.
 */
package com.teldatro.passenger.pojo;

import java.sql.Date;

import lombok.Data;

@Data
public class DirtyDepDayTask {
    private Integer enterpriseId;
    private Integer depId;
    /**
     * A java.sql.Date holds only the calendar day, while the timestamps below use java.util.Date.
     */
    private Date day;
    private Integer status;
    private Integer priority;
    private String leaseOwner;
    private java.util.Date leaseExpireAt;
    private java.util.Date updatedAt;
    private Integer retryCount;
    private String lastError;
    private Long revision;
    private Long processingRevision;
    private Integer needRerun;
    private String claimToken;
    private java.util.Date claimedAt;
}
