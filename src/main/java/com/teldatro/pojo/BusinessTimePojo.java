package com.teldatro.pojo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 门店营业时间
 * <p>
 * Applies from fromDate to toDate ("MM-dd", compared as text). With isWeekSeprate 1 the hours come
 * from weekList; otherwise fromTime and toTime ("HH:mm") apply to every day.
 **/
@Data
public class BusinessTimePojo implements Serializable {

    private static final long serialVersionUID = 8541239570611423374L;

    /**
     * 门店id
     */
    private Integer depId;
    /**
     * 开始日期
     */
    private String fromDate;
    /**
     * 结束日期
     */
    private String toDate;
    /**
     * 营业开始时间
     */
    private String fromTime;
    /**
     * 营业结束时间
     */
    private String toTime;
    /**
     * 是否按星期区分 1：是
     */
    private Integer isWeekSeprate;
    /**
     * 按星期设置的营业时间
     */
    private List<BusinessTimeWeekPojo> weekList;
}
