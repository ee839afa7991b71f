package com.teldatro.pojo;

import java.io.Serializable;

import lombok.Data;

/**
 * 按星期设置的营业时间
 * <p>
 * Weekdays use the scale of TimeUtils.getWeekNumOfDate (Monday 0 to Sunday 6), both ends
 * inclusive; times are "HH:mm".
 **/
@Data
public class BusinessTimeWeekPojo implements Serializable {

    private static final long serialVersionUID = 4629102657113489730L;

    /**
     * 开始星期
     */
    private Integer weekDayFrom;
    /**
     * 结束星期
     */
    private Integer weekDayTo;
    /**
     * 营业开始时间
     */
    private String fromTime;
    /**
     * 营业结束时间
     */
    private String toTime;
}
