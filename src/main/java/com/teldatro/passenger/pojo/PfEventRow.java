/*
 * Plain data row for one record's identifiers, time, face, durations and demographic values;
 * Lombok generates every accessor, and all fields are wrappers that start as null.
 */
package com.teldatro.passenger.pojo;

import java.util.Date;

import lombok.Data;

/**
 * Generated equals and hashCode compare every field, so rows with identical values are equal.
 */
@Data
public class PfEventRow {
    private Integer groupId;
    private Integer depId;
    private String mac;
    private Integer tagId;
    private Integer tagType;
    private Integer isOnBusinessTime;
    private Date recordTime;
    private String faceId;
    /** 停留时长 */
    private Long stayTime;
    /** 已停留时长 */
    private Long actionDuration;
    private Integer recordNum;
    /** 性别 */
    private Integer gender;
    /** 年龄段 */
    private Integer age;
    /** 所在业务分区 productId */
    private Integer productId;
    private Integer crossDirection;
}
