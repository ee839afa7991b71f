/*
 * Holds one device upload: passenger flow, male and female counts, four age-band counts, visit
 * count, attention rate and average dwell time, with Lombok getters and setters that return this
 * for chaining.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

/**
 * 设备上传参数
 */
@Data
@Accessors(chain = true)
public class ExhibitUploadVo {

    /**
     * 客流量
     */
    private Integer flowNum;
    /**
     * 男性数量
     */
    private Integer maleNum;
    /**
     * 女性数量
     */
    private Integer femaleNum;

    /** 年龄段 */
    private Integer youthNum;
    /**
     * Middle-age, middle-old and elderly counts follow youthNum as the remaining age bands.
     */
    private Integer middleAgeNum;
    private Integer middleOldNum;
    private Integer elderlyNum;

    /**
     * 到访数
     */
    private Integer areaFlowNum;
    /** 关注率 */
    private BigDecimal attentionRate;
    /** 平均驻留时长 */
    private BigDecimal avgAttentionTime;


}
