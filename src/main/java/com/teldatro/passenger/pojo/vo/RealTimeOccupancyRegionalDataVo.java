/*
 * Carries a real-time occupancy summary: people counted across regions, regions with people, total
 * regions and the occupied share. Lombok generates the accessors, and each setter returns this so
 * calls can chain.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

@Data
@Accessors(chain = true)
public class RealTimeOccupancyRegionalDataVo {

    /** 区域人数 */
    private Integer allRegionalPeopleNum;

    /** 有人的区域 */
    private Integer hasPeopleRegionalNum;

    /** 总区域 */
    private Integer allRegionalNum;

    /** 有人区域占比 */
    private BigDecimal occupancyRate;
}
