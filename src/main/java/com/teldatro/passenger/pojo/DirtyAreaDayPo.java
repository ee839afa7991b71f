/*
 * Data row for one area and day, with group, department and area ids, a business-time marker and a
 * priority.
 */
package com.teldatro.passenger.pojo;

import java.sql.Date;

import lombok.Data;

@Data
public class DirtyAreaDayPo {

    private Integer groupId;
    private Integer depId;
    private Integer areaId;
    private Integer isOnBusinessTime;
    private Date day;
    private Integer priority;
}
