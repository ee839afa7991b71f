/*
 * Serializable value object holding stay-time limits in minutes, split between weekdays and
 * weekends or holidays and between department and area; Lombok generates the accessors, and each
 * setter returns the object so calls can be chained.
 */
package com.teldatro.passenger.pojo.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PersonStayTimeConfigVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;
    private Integer enterpriseId;
    private Integer depId;
    private String depName;
    private Boolean isEnterpriseCommonConfig;
    private Integer weekdayDepStayMinute;
    private Integer weekdayAreaStayMinute;
    private Integer weekendHolidayDepStayMinute;
    private Integer weekendHolidayAreaStayMinute;
}
