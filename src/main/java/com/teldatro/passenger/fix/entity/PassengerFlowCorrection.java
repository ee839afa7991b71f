/*
 * Carries one device's corrected passenger-flow counts for a given time and tag. Lombok generates
 * the accessors, and the chained setters let a caller fill every field in a single expression.
 */
package com.teldatro.passenger.fix.entity;

import com.teldatro.passenger.core.entity.ShopFlowTag;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 客流修正数据
 */
@Data
@Accessors(chain = true)
public class PassengerFlowCorrection implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable while the field set stays
     * unchanged.
     */
    private static final long serialVersionUID = -5854947751898709045L;

    // 设备mac地址
    private String mac;

    // 客流时间
    private Date recordTime;

    // 客流分析标签
    private ShopFlowTag tag;

    // 客流修正数据类型
    private Integer fixDataType;

    // 客流分析修正进门数
    private Integer inCountModified;

    // 客流分析修正出门数
    private Integer outCountModified;

    // 客流已进数据差异
    private Integer inCountDiff;

    // 客流已出数据差异
    private Integer outCountDiff;
}
