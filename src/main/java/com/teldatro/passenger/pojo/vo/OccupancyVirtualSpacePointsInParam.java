/*
 * Input that pairs a virtual space id with typed point entries and untyped caption points.
 */
package com.teldatro.passenger.pojo.vo;

import java.util.List;

import lombok.Data;

@Data
public class OccupancyVirtualSpacePointsInParam {
    private List<VirtualSpacePointsVo> virtualSpacePoints;
    private List<Object> captionPoints;
    private Integer virtualSpaceId;
}
