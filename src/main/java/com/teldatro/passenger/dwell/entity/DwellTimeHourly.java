/*
 * Holds one department's dwell statistics for one hour: entry and exit counts, people present at
 * the hour's start, summed person-seconds of stay, and the derived visitor total and average.
 * Lombok generates the accessors, and the setters return this so calls can be chained.
 */
package com.teldatro.passenger.dwell.entity;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DwellTimeHourly implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long id;
	
	private Integer depId;
	
	private Date recordTime;
	
	private Long sumDwellTime;
	
	private Integer startPaxInStore;
	
	private Integer sumPaxInStore;
	
	private Integer avgDwellTime;
	
	private Integer inCount;
	
	private Integer outCount;
	
	private Date statsStartTime;
	
	private Date statsEndTime;

	public DwellTimeHourly() {
	}

	/**
	 * Leaves id, sumPaxInStore and avgDwellTime unset; DwellTimeHourlyFactory fills the last two
	 * after every hour is built.
	 */
	public DwellTimeHourly(Integer depId, Date recordTime, Long sumDwellTime, Integer startPaxInStore, Integer inCount, Integer outCount, Date statsStartTime, Date statsEndTime) {
		this.depId = depId;
		this.recordTime = recordTime;
		this.sumDwellTime = sumDwellTime;
		this.startPaxInStore = startPaxInStore;
		this.inCount = inCount;
		this.outCount = outCount;
		this.statsStartTime = statsStartTime;
		this.statsEndTime = statsEndTime;
	}
}
