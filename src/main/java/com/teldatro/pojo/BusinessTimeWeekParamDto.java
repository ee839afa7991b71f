package com.teldatro.pojo;

import java.io.Serializable;

import lombok.Data;

/**
 * 按星期设置的营业小时参数
 * <p>
 * Weekdays use the scale of TimeUtils.getWeekNumOfDate (Monday 0 to Sunday 6); both ends of the
 * weekday and hour ranges are inclusive.
 **/
@Data
public class BusinessTimeWeekParamDto implements Serializable {

    private static final long serialVersionUID = -1093637288420563415L;

    /**
     * 开始星期
     */
    private Integer weekDayFrom;
    /**
     * 结束星期
     */
    private Integer weekDayTo;
    /**
     * 营业开始小时
     */
    private Integer starthour;
    /**
     * 营业结束小时
     */
    private Integer endhour;
}
