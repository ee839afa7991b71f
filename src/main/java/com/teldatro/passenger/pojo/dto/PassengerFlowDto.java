/*
 * Carries one passenger-flow record: department, device and enterprise ids, the record time as a
 * string, in and out counts, and visitor attributes and tag settings. Lombok @Data supplies the
 * getters, setters, equals, hashCode and toString.
 */
package com.teldatro.passenger.pojo.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * Every field is a boxed type, so each may be null. Lombok names the Boolean getters
 * getIsOnBusinessTime, getIsValid and getIncludeEntryRate, not isXxx.
 */
@Data
public class PassengerFlowDto implements Serializable {

    /**
     * An explicit serialVersionUID keeps Java deserialization from rejecting stored instances
     * after a recompile. Keep it unless the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = -79010842148066426L;
    /**
     * id
     */
    private Long id;

    /**
     * 部门
     */
    private Integer depId;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 设备mac
     */
    private String mac;

    /**
     * 记录时间
     */
    private String recordTime;

    /**
     * 进入人数
     */
    private Integer inCount1;

    /**
     * 离开人数
     */
    private Integer outCount1;

    /**
     * 企业id
     */
    private Integer enterpriseId;

    /**
     * 标签id
     */
    private Integer tagId;

    /**
     * 是否在上班时间
     */
    private Boolean isOnBusinessTime;

    /**
     * 性别
     */
    private Integer gender;

    /**
     * 年龄
     */
    private Integer age;

    /***
     * 是否为有效数据
     */
    private Boolean isValid;

    /**
     * faceId，人识别凭证
     */
    private String faceId;

    /**
     * 记录条数
     */
    private Integer recordNum;

    /**
     * 停留时长
     */
    private Long stayTime;

    /**
     * 区域标签id
     */
    private Integer productId;

    /**
     * 标签类型
     */
    private Integer tagType;

    /**
     * 是否考虑标签的入场率
     */
    private Boolean includeEntryRate;
}
