/*
 * Holds one flat row of stay figures per hour start, with public fields and Lombok-generated
 * accessors, equals, hashCode and toString.
 */
package com.teldatro.passenger.ck.model;

import lombok.Data;

import java.sql.Timestamp;

@Data
public class PersonStayHourlyRow {
    public int groupId;
    public int depId;
    public String mac;

    public int tagId;
    public int tagType;
    public int isOnBusinessTime;

    public Timestamp hourStart;

    public String faceId;

    public long staySumMs;
    public long stayMaxMs;

    public int eventCnt;

    public long version;

    public PersonStayHourlyRow() {
    }
}
