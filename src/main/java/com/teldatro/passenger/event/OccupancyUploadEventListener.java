/*
 * Turns one occupancy upload into updates for a regional plan's hourly occupancy records. It
 * handles the same event type as the 5-minute listener and follows the same steps: check the
 * event, load the plan, collect update parameters keyed by hour point, then update each one. It
 * differs in four ways. The current hour gets an entry only when the turnover count is nonzero. No
 * occupant count is written. In/out records are walked in one-hour steps. Second indexes come from
 * TimeUtils.getSecondIndex.
 */
package com.teldatro.passenger.event;

import com.teldatro.passenger.occupancy.entity.OccupancyHourlyPropUpdateParam;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalHourlyRepository;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalPlan;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalPlanRepository;
import com.teldatro.passenger.occupancy.event.OccupancyInOut;
import com.teldatro.passenger.occupancy.event.OccupancyUploadEvent;
import com.teldatro.passenger.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * @description 占用事件监听器
 */
@Component
public class OccupancyUploadEventListener implements ApplicationListener<OccupancyUploadEvent> {
    private static final Logger log = LoggerFactory.getLogger(OccupancyUploadEventListener.class);

    @Resource
    private OccupancyRegionalPlanRepository occupancyRegionalPlanRepository;

    @Resource
    private OccupancyRegionalHourlyRepository occupancyRegionalHourlyRepository;

    @Override
    public void onApplicationEvent(OccupancyUploadEvent event) {
        Integer regionalPlanId = event.getRegionalPlanId();
        // A missing turnover count is treated as 0, both for the check below and for deciding
        // whether to create the current hour's entry.
        Integer tableTurnoverCount = event.getTableTurnoverCount() == null ? 0 : event.getTableTurnoverCount();
        List<OccupancyInOut> inOutList = event.getInOutList();
        // Events with no plan ID, or with in/out records but a turnover count of 0, are logged and
        // dropped.
        if ((tableTurnoverCount == 0 && CollectionUtils.isNotEmpty(inOutList)) || regionalPlanId == null) {
            log.warn("OccupancyUploadEventListener 传参有误，OccupancyUploadEvent: {}", event);
            return;
        }

        OccupancyRegionalPlan plan = occupancyRegionalPlanRepository.getById(regionalPlanId);
        if (plan == null) {
            log.warn("OccupancyUploadEventListener regionalPlanId为空，OccupancyUploadEvent: {}", event);
            return;
        }

        Date now = new Date();
        Map<Date, OccupancyHourlyPropUpdateParam> hourlyPropUpdateParamMap = new HashMap<>();
        // The current hour is only touched when there is a turnover to add. An event with turnover
        // 0 and no in/out records leaves the map empty and ends at the check after the loop.
        if (tableTurnoverCount != 0) {
            Date hourDate = TimeUtils.getHourDate(now);
            OccupancyHourlyPropUpdateParam propUpdateParam = new OccupancyHourlyPropUpdateParam();
            propUpdateParam.setRegionalPlanId(regionalPlanId);
            propUpdateParam.setDeviceId(plan.getDeviceId());
            propUpdateParam.setDepId(plan.getDepId());
            propUpdateParam.setEnterpriseId(plan.getEnterpriseId());
            propUpdateParam.setTimePoint(hourDate);
            propUpdateParam.setTableTurnoverCount(tableTurnoverCount);
            hourlyPropUpdateParamMap.put(hourDate, propUpdateParam);
        }

        if (CollectionUtils.isNotEmpty(inOutList)) {
            for (OccupancyInOut inOut : inOutList) {
                Date inHourDate = TimeUtils.getHourDate(inOut.getInTime());
                Date outHourDate = TimeUtils.getHourDate(inOut.getOutTime());
                if (inHourDate == null || outHourDate == null) {
                    continue;
                }
                long l = outHourDate.getTime() - inHourDate.getTime();
                // Records whose out hour point is before the in point, or more than 86,400,000 ms
                // (24 hours) after it, are skipped.
                if (l > 24 * 60 * 60 * 1000 || l < 0) {
                    continue;
                }
                Calendar cal = Calendar.getInstance();
                cal.setTime(inHourDate);
                int n = 0;
                // Walks one-hour steps from the in hour point to the out hour point inclusive. If
                // getHourDate yields 09:00 and 11:00 for an in time of 09:50 and an out time of
                // 11:10, it visits 09:00, 10:00 and 11:00.
                while (!cal.getTime().after(outHourDate)) {
                    Date hourDate = cal.getTime();
                    // Date keys compare by millisecond value, so an hour matching the current hour
                    // or an earlier record's hour adds into that existing entry and keeps its
                    // turnover count.
                    OccupancyHourlyPropUpdateParam propUpdateParam = hourlyPropUpdateParamMap.get(hourDate);
                    if (propUpdateParam == null) {
                        propUpdateParam = new OccupancyHourlyPropUpdateParam();
                        propUpdateParam.setRegionalPlanId(regionalPlanId);
                        propUpdateParam.setDeviceId(plan.getDeviceId());
                        propUpdateParam.setDepId(plan.getDepId());
                        propUpdateParam.setEnterpriseId(plan.getEnterpriseId());
                        propUpdateParam.setTimePoint(hourDate);
                        hourlyPropUpdateParamMap.put(hourDate, propUpdateParam);
                    }
                    // Advancing first leaves cal at the next hour, so the default range end is one
                    // second before it, 09:59:59 for the 09:00 hour.
                    cal.add(Calendar.HOUR, 1);
                    // 当前时间点存储的秒级占用数据
                    Date startTime = hourDate;
                    Date endTime = TimeUtils.addSecond(cal.getTime(), -1);
                    // Only the first hour counts the passenger and adds the whole stay in
                    // milliseconds. In the example, 09:00 gets one passenger and 4,800,000 ms (80
                    // minutes), and its range starts at 09:50.
                    if (n == 0) {
                        startTime = inOut.getInTime();
                        propUpdateParam.setPassengerFlow(propUpdateParam.getPassengerFlow() + 1);
                        propUpdateParam.setStayTime(propUpdateParam.getStayTime() + (inOut.getOutTime().getTime() - inOut.getInTime().getTime()));
                    }
                    // The last hour's range stops at the out time, so in the example 11:00 covers
                    // 11:00 to 11:10.
                    if (hourDate.equals(outHourDate)) {
                        endTime = inOut.getOutTime();
                    }
                    int startIndex = TimeUtils.getSecondIndex(startTime);
                    int endIndex = TimeUtils.getSecondIndex(endTime);
                    // A reversed index range adds nothing for that hour.
                    if (startIndex <= endIndex) {
                        for (int i = startIndex; i <= endIndex; i++) {
                            // 记录占用的秒级索引
                            propUpdateParam.getOccupancySecondIndexes().add(i);
                        }
                    }
                    n++;
                }
            }
        }

        // The map is empty only for a turnover of 0 with no in/out records, since a nonzero
        // turnover always adds the current hour's entry.
        if (hourlyPropUpdateParamMap.isEmpty()) {
            return;
        }
        // Each update has its own try, so a failure is logged and does not stop the remaining
        // hours or reach the publisher.
        hourlyPropUpdateParamMap.forEach((hourDate, propUpdateParam) -> {
            try {
                occupancyRegionalHourlyRepository.update(propUpdateParam);
            } catch (Exception e) {
                log.error("propUpdateParam更新失败，param:" + propUpdateParam, e);
            }
        });
    }

}
