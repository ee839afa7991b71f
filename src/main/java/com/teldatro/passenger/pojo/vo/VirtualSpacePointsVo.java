/*
 * Value object that pairs a regional plan id with its virtual space point set.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;

@Data
public class VirtualSpacePointsVo {

    /**
     * 区域ID
     */
    private Integer regionalPlanId;

    /**
     * 虚拟空间点集
     */
    private Object virtualSpacePoints;

}
