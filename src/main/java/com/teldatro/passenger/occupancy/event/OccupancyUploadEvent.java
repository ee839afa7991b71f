/*
 * Spring application event for one regional plan's occupancy upload, carrying the table turnover
 * count, the entry and exit record for each track, and the occupant count. Its values are set only
 * through the constructor and read only through getters. The list is stored by reference, so later
 * changes made by the publisher show through the event.
 */
package com.teldatro.passenger.occupancy.event;

import java.util.List;

import org.springframework.context.ApplicationEvent;

/**
 * 上座率上传事件
 */
public class OccupancyUploadEvent extends ApplicationEvent {

    private static final long serialVersionUID = -7311950207501476295L;
    private Integer regionalPlanId; // 所属区域计划
    private Integer tableTurnoverCount;   // 翻台数
    private List<OccupancyInOut> inOutList; // 进入出去
    private Integer occupants;  // 占座

    public Integer getRegionalPlanId() {
        return this.regionalPlanId;
    }

    public Integer getTableTurnoverCount() {
        return this.tableTurnoverCount;
    }

    public List<OccupancyInOut> getInOutList() {
        return this.inOutList;
    }

    public Integer getOccupants() {
        return this.occupants;
    }

    public OccupancyUploadEvent(Object source, Integer regionalPlanId, Integer tableTurnoverCount, List<OccupancyInOut> inOutList, Integer occupants) {
        // ApplicationEvent requires a source and rejects null with an IllegalArgumentException.
        super(source);
        this.regionalPlanId = regionalPlanId;
        this.tableTurnoverCount = tableTurnoverCount;
        this.inOutList = inOutList;
        this.occupants = occupants;
    }

    @Override
    public String toString() {
        // Leaves out the source and timestamp inherited from ApplicationEvent, and prints
        // inOutList through each element's Lombok-generated toString.
        return "OccupancyUploadEvent{" +
                "regionalPlanId=" + regionalPlanId +
                ", tableTurnoverCount=" + tableTurnoverCount +
                ", inOutList=" + inOutList +
                ", occupants=" + occupants +
                '}';
    }
}
