/*
 * Lombok data holder that pairs an enterprise and department with a day and a priority.
 */
package com.teldatro.passenger.pojo;

import java.sql.Date;

import lombok.Data;

@Data
public class DirtyDepDayPo {
    private Integer enterpriseId;
    private Integer depId;
    private Date day;
    private Integer priority;
}
