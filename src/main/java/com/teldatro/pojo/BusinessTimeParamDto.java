package com.teldatro.pojo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 营业时段参数
 * <p>
 * A period from stime to etime ("yyyy-MM-dd HH:mm:ss", both inclusive). When starthour and endhour
 * are set they apply to every day of the period; otherwise weekParamList gives the hours per
 * weekday range.
 **/
@Data
public class BusinessTimeParamDto implements Serializable {

    private static final long serialVersionUID = 2716403552781986113L;

    /**
     * 开始时间
     */
    private String stime;
    /**
     * 结束时间
     */
    private String etime;
    /**
     * 营业开始小时
     */
    private Integer starthour;
    /**
     * 营业结束小时
     */
    private Integer endhour;
    /**
     * 按星期设置的营业小时
     */
    private List<BusinessTimeWeekParamDto> weekParamList;
}
