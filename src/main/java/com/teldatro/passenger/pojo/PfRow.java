/*
 * Plain data row for one collected record: identifiers, time, count, business-time flag,
 * direction, validity, identity and face, all with Lombok-generated accessors.
 */
package com.teldatro.passenger.pojo;

import java.util.Date;

import lombok.Data;

@Data
public class PfRow {
    private Integer groupId;
    private Integer depId;
    private String mac;
    private Integer tagId;
    private Date recordTime;
    /** 采集次数 */
    private Integer recordNum;
    /** 是否在营业时段 */
    private Integer isOnBusinessTime;
    private Integer crossDirection;
    private Integer isValid;
    private Integer identity;
    private String faceId;
}
