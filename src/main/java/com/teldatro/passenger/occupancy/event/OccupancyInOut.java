/*
 * Records one tracked visitor's entry and exit times, keyed by track id, and is carried in the
 * upload event's list. The explicit accessors replace the ones Lombok would generate.
 */
package com.teldatro.passenger.occupancy.event;

import java.util.Date;

import lombok.Data;

@Data
public class OccupancyInOut {
    private Long trackId;
    private Date inTime;
    private Date outTime;

    public Long getTrackId() {
        return this.trackId;
    }

    public Date getInTime() {
        return this.inTime;
    }

    public Date getOutTime() {
        return this.outTime;
    }

    public void setTrackId(Long trackId) {
        this.trackId = trackId;
    }

    public void setInTime(Date inTime) {
        this.inTime = inTime;
    }

    public void setOutTime(Date outTime) {
        this.outTime = outTime;
    }
}
