/*
 * Holds one flat row of per-day stay figures, covering first-entry and first-dwell times, stay
 * totals, behaviour flags and their thresholds. Lombok @Data adds accessors, equals, hashCode and
 * toString alongside the public fields.
 */
package com.teldatro.passenger.ck.model;

import lombok.Data;

import java.sql.Timestamp;
import java.util.Date;

@Data
public class PersonDayProfileRow {
    public int groupId;
    public int depId;
    public String mac;

    public int tagId;
    public int tagType;
    public int isOnBusinessTime;
    public Date day;

    public String faceId;

    public Timestamp firstEntryTs;
    public Timestamp firstDwellTs;
    public long firstDwellStayMs;

    public Timestamp attrHourStart;

    public long staySumMs;
    public long stayMaxMs;
    public int hasFirstDwell;

    public int isDwell;
    public int isStroll;
    public int isInterest;
    public int isPurchase;

    public long version;
    public int ruleVersion;
    public int dwellMs;
    public int strollMs;
    public int interestMs;
    public int purchaseMs;

    /**
     * This empty constructor lets callers create a blank row and fill its fields afterwards.
     */
    public PersonDayProfileRow() {
    }
}
