/*
 * Mutable accumulator for one hour's occupancy figures, keyed by regional plan, device,
 * department, enterprise and time point. The counters start at zero and the set starts empty, so
 * callers can add to them without null checks.
 */
package com.teldatro.passenger.occupancy.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@Data
public class OccupancyHourlyPropUpdateParam implements Serializable {

    /**
     * Fixed so serialized forms stay compatible when fields are added.
     */
    private static final long serialVersionUID = -3352398509428962164L;

    /**
     * 区域平面图ID
     */
    private Integer regionalPlanId;

    /**
     * 设备ID
     */
    private Integer deviceId;

    /**
     * 部门ID
     */
    private Integer depId;

    /**
     * 企业ID
     */
    private Integer enterpriseId;

    /**
     * 时间
     */
    private Date timePoint;

    /**
     * 累计入住秒数集合
     */
    private Set<Integer> occupancySecondIndexes = new HashSet<>();

    /**
     * 累计进店人数
     */
    private Integer passengerFlow = 0;

    /**
     * 累计停留时间
     */
    private Long stayTime = 0L;

    /**
     * 累计翻台数
     */
    private Integer tableTurnoverCount = 0;

    /**
     * 累计入住人数
     */
    private Integer occupants = 0;

}
