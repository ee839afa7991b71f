/*
 * Sums the occupancy seconds of the hourly records matching the plan id, time range and hour list
 * carried by the given DTO. The repository is injected through a setter; when it is unset or
 * returns no records the result is 0 rather than an error.
 */
package com.teldatro.passenger.occupancy.qry;

import com.teldatro.passenger.occupancy.dto.OccupancyTimeDto;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalHourly;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalHourlyRepository;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * @ClassName OccupancyTimeQryExecutor
 */
public class OccupancyTimeQryExecutor {

	private static final Logger log = LoggerFactory.getLogger(OccupancyTimeQryExecutor.class);

	private OccupancyRegionalHourlyRepository occupancyRegionalHourlyRepository;

	public void setOccupancyRegionalHourlyRepository(OccupancyRegionalHourlyRepository occupancyRegionalHourlyRepository) {
		this.occupancyRegionalHourlyRepository = occupancyRegionalHourlyRepository;
	}

	public Integer getOccupancyTimeByRegionalPlanId(OccupancyTimeDto dto) {
		// Starts at 0 so every early return reports zero occupancy.
		Integer occupancySeconds = 0;
		if (occupancyRegionalHourlyRepository == null) {
			log.error("occupancyRegionalHourlyRepository is null");
			return occupancySeconds;
		}
		List<OccupancyRegionalHourly> occupancyRegionalHourlyList =
				occupancyRegionalHourlyRepository.getOccupancyTimeByRegionalPlanId(dto.getRegionalPlanId(),
						dto.getStime(), dto.getEtime(), dto.getHours());
		// Spring's CollectionUtils.isEmpty treats a null list and an empty list alike.
		if (CollectionUtils.isEmpty(occupancyRegionalHourlyList)) {
			return occupancySeconds;
		}
		// Adds each record's seconds; records of 1200 and 1800 seconds give 3000.
		occupancySeconds = occupancyRegionalHourlyList.stream()
				.mapToInt(OccupancyRegionalHourly::getOccupancySeconds).sum();
		return occupancySeconds;
	}
}
