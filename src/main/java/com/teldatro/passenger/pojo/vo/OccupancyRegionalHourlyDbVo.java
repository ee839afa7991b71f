/*
 * One hourly row per regional point and store, with total stay time and total passenger flow,
 * built through chainable setters.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class OccupancyRegionalHourlyDbVo {

    /** 点位数据id **/
    private Integer regionalPlanId;
    /** 门店id**/
    private Integer depId;
    /** 上报时间，每小时 **/
    private String time;
    /** 总停留时间 **/
    private Long totalStayTime;
    /** 总客流 **/
    private Integer totalPassengerFlow;

}
