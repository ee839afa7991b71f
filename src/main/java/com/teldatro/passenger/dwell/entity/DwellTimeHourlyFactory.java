/*
 * Turns a time-ascending list of entry/exit events into per-hour dwell records for one department.
 * A single pass tracks the current hour and a running head count. Between events it adds elapsed
 * seconds times head count to the open record. When the hour changes, it closes that record and
 * emits records for skipped hours in which people stayed. After the last event, accrual runs on to
 * endTime, and a final pass fills in the totals and averages.
 */
package com.teldatro.passenger.dwell.entity;

import com.teldatro.passenger.common.util.DateUtils;
import com.teldatro.passenger.common.util.NumberUtils;
import com.teldatro.passenger.dwell.valueobject.EntryExitEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class DwellTimeHourlyFactory {

	/**
	 * 创建DwellTimeHourly
	 * @param events: Asc
	 * @param depId
	 * @param startTime: 起始时间
	 * @param endTime: 终止时间
	 * @return
	 */
	public static List<DwellTimeHourly> createDwellTimeHourlies(List<EntryExitEvent> events, Integer depId, Date startTime, Date endTime) {
		// Null or empty input yields an empty list, so hours in the range get no records at all.
		List<DwellTimeHourly> res = new ArrayList<>();
		if (CollectionUtils.isEmpty(events)) {
			return res;
		}
		// 小时时间
		Date hourDate = null;
		// 门店人数
		int paxInStore = 0;
		DwellTimeHourly dwellTimeHourly = null;

		for (int i = 0; i < events.size(); i++) {
			EntryExitEvent event = events.get(i);
			Date thisHourDate = DateUtils.getHourDate(event.getTime());
			if (i == 0) {
				hourDate = thisHourDate;
				dwellTimeHourly = new DwellTimeHourly(depId, thisHourDate, 0L, 0, event.getEntryCount(), event.getExitCount(), startTime, endTime);
				// The head count never drops below zero, so surplus exits cannot produce negative
				// dwell time.
				paxInStore = negative2Zero(event.getEntryCount() - event.getExitCount());
			}else {
				// Dwell since the previous event is charged at the head count before this event
				// applies. For example, 3 people present from 10:05:00 to 10:05:20 add 60 seconds.
				if (thisHourDate.equals(hourDate)) {
					// 同一个小时
					// 累积停留时长
					if (paxInStore > 0)
						dwellTimeHourly.setSumDwellTime(dwellTimeHourly.getSumDwellTime() +
								DateUtils.getIntervalSeconds(events.get(i-1).getTime(), event.getTime()) * paxInStore);
					// 更新店内人数
					paxInStore = negative2Zero(paxInStore + event.getEntryCount() - event.getExitCount());
					dwellTimeHourly.setInCount(dwellTimeHourly.getInCount() + event.getEntryCount());
					dwellTimeHourly.setOutCount(dwellTimeHourly.getOutCount() + event.getExitCount());
				}else {
					// An empty list sends the previous hour's accrual up to the start of this
					// event's hour. Otherwise accrual stops at the first listed hour, and each
					// listed hour becomes a full gap hour.
					List<Date> intervalHourDates = DateUtils.getIntervalHourDates(hourDate, thisHourDate);
					if (CollectionUtils.isEmpty(intervalHourDates)) {
						// 没有中间间隔的小时数
						// 累积停留时长
						if (paxInStore > 0)
							dwellTimeHourly.setSumDwellTime(dwellTimeHourly.getSumDwellTime() +
									DateUtils.getIntervalSeconds(events.get(i-1).getTime(), thisHourDate) * paxInStore);
						addDwellTimeHourly(res, dwellTimeHourly);
					}else {
						// 有中间间隔的小时数
						// 累积停留时长
						if (paxInStore > 0)
							dwellTimeHourly.setSumDwellTime(dwellTimeHourly.getSumDwellTime() +
									DateUtils.getIntervalSeconds(events.get(i-1).getTime(), intervalHourDates.get(0)) * paxInStore);
						addDwellTimeHourly(res, dwellTimeHourly);
						for (Date date : intervalHourDates) {
							// A gap hour holds head count times 3600, so 2 people give 7200; with
							// nobody present, addDwellTimeHourly drops it.
							dwellTimeHourly = new DwellTimeHourly(depId, date, 3600L * paxInStore, paxInStore, 0, 0, startTime, endTime);
							addDwellTimeHourly(res, dwellTimeHourly);
						}
					}
					// The new hour starts with the carried-in head count and accrues from the
					// hour's start to this event, before the event's own counts change the head
					// count.
					dwellTimeHourly = new DwellTimeHourly(depId, thisHourDate, 0L, paxInStore, event.getEntryCount(), event.getExitCount(), startTime, endTime);
					if (paxInStore > 0)
						dwellTimeHourly.setSumDwellTime(dwellTimeHourly.getSumDwellTime() +
								DateUtils.getIntervalSeconds(thisHourDate, event.getTime()) * paxInStore);
					paxInStore = negative2Zero(paxInStore + event.getEntryCount() - event.getExitCount());
					hourDate = thisHourDate;
				}
			}
			if (i == events.size() - 1) {
				// Accrual runs to one second past endTime, so an inclusive end such as 10:59:59
				// closes the hour at 11:00:00.
				Date end = DateUtils.addSeconds(endTime, 1);
				List<Date> intervalHourDates = DateUtils.getIntervalHourDates(hourDate, end);
				if (CollectionUtils.isEmpty(intervalHourDates)) {
					// 没有中间间隔的小时数
					// 累积停留时长
					if (paxInStore > 0)
						dwellTimeHourly.setSumDwellTime(dwellTimeHourly.getSumDwellTime() +
								DateUtils.getIntervalSeconds(event.getTime(), end) * paxInStore);
					addDwellTimeHourly(res, dwellTimeHourly);
				}else {
					// 有中间间隔的小时数
					// 累积停留时长
					if (paxInStore > 0)
						dwellTimeHourly.setSumDwellTime(dwellTimeHourly.getSumDwellTime() +
								DateUtils.getIntervalSeconds(event.getTime(), intervalHourDates.get(0)) * paxInStore);
					addDwellTimeHourly(res, dwellTimeHourly);
					for (int j = 0; j < intervalHourDates.size(); j++) {
						Date date = intervalHourDates.get(j);
						// Only the last listed hour is partial, accruing from its start up to end.
						if (j == intervalHourDates.size() - 1) {
							dwellTimeHourly = new DwellTimeHourly(depId, date, 0L, paxInStore, 0, 0, startTime, endTime);
							if (paxInStore > 0)
								dwellTimeHourly.setSumDwellTime(dwellTimeHourly.getSumDwellTime() +
										DateUtils.getIntervalSeconds(date, end) * paxInStore);
						} else{
							dwellTimeHourly = new DwellTimeHourly(depId, date, 3600L * paxInStore, paxInStore, 0, 0, startTime, endTime);
						}
						addDwellTimeHourly(res, dwellTimeHourly);
					}
				}
			}
		}

		res.stream().forEach(hourly -> {
			// Everyone seen in the hour is those present at its start plus the entries. The
			// average divides summed seconds by that count, e.g. 7200 / (2 + 4) = 1200.
			hourly.setSumPaxInStore(hourly.getStartPaxInStore() + hourly.getInCount());
			hourly.setAvgDwellTime(NumberUtils.getDivide(hourly.getSumDwellTime(), hourly.getSumPaxInStore(), 0).intValue());
		});

		return res;
	}

	private static void addDwellTimeHourly(List<DwellTimeHourly> res,DwellTimeHourly dwellTimeHourly) {
		// A record is kept unless all four counters are zero.
		if (dwellTimeHourly.getInCount() == 0 && dwellTimeHourly.getOutCount() == 0 && dwellTimeHourly.getSumDwellTime() == 0L && dwellTimeHourly.getStartPaxInStore() == 0) {
			return;
		}
		res.add(dwellTimeHourly);
	}

	private static int negative2Zero(int num) {
		return num < 0 ? 0 : num;
	}
}
