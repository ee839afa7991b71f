package com.teldatro.passenger.core.entity;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok generates accessors, equals, hashCode and toString; chained accessors make each setter
 * return this.
 */
@Data
@Accessors(chain = true)
public class CustomerFlowHourly implements Serializable {

    private static final long serialVersionUID = 1413838620285620260L;

    private Integer id;

    /**
     * 部门ID
     */
    private Integer depId;

    /**
     * 设备mac
     */
    private String mac;

    /**
     * 统计时间，存储到小时精度
     */
    private Date recordTime;

    /**
     * 入店客流数-真实设备采集数
     */
    private Integer inCount1 = 0;

    /**
     * 出店客流数-真实设备采集数
     */
    private Integer outCount1 = 0;

    /**
     * 区分是否为路过客流 当设备把最小抓拍像素设置大于0时为路过客流反之为有效客流
     */
    private Integer isPassby = 0;

    /**
     * 标签id用于对相关统计的一个区分判断
     */
    private Integer tagId;

    /**
     * 入店客流数-经过算法校准
     */
    private Integer inCount2 = 0;

    /**
     * 出店客流数-经过算法校准
     */
    private Integer outCount2 = 0;

    /**
     * 企业id
     */
    private Integer enterpriseId;

    /**
     * 是否为营业时间段内所产生 随设备记录时判断 0表示是否 1表示是
     */
    private Integer isOnBusinessTime = 0;

    /**
     * 是否包含有效的入客率
     */
    private Boolean includeEntryRate;

    /**
     * 区分款性
     */
    private Integer productId;

    /**
     * 1->IN, 2->OUT
     */
    private Integer tagType;

}
