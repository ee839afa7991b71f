package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * Mapped to exhibit_upload. 展品上报数据, the sibling of ExhibitUploadStayTimeModel: the counts one
 * exhibit device reports for a period. Only generic CRUD and a mapper query use it; the query sums
 * the counts into ExhibitUploadVo.
 */
@Data
@Accessors(chain = true)
@TableName("exhibit_upload")
public class ExhibitUploadModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 企业id
     */
    private Integer enterpriseId;

    /**
     * 门店id
     */
    private Integer depId;

    /**
     * 设备mac
     */
    private String nvrMac;

    /**
     * 上报时间
     */
    private Date recordTime;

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

    /**
     * 年龄段: 青年, 中年, 中老年, 老年
     */
    private Integer youthNum;
    private Integer middleAgeNum;
    private Integer middleOldNum;
    private Integer elderlyNum;

    /**
     * 到访数 (停在展品区域的人数)
     */
    private Integer areaFlowNum;
}
