/*
 * Turns one occupancy upload into updates for a regional plan's 5-minute occupancy records. It
 * first checks the event and loads the plan, then builds a map from time point to update
 * parameters. The time point TimeUtils.getUntil5MinuteDate gives for the current time always gets
 * an entry with the turnover count and occupants. Each in/out record adds entries for every
 * 5-minute step it spans: it counts one passenger and its stay time in its first step and records
 * the occupied second indexes in each step. Each collected parameter is then passed separately to
 * DeviceOccupancyRegional5minRepository.update.
 */
package com.teldatro.passenger.event;

import com.teldatro.passenger.occupancy.DeviceOccupancyRegional5minRepository;
import com.teldatro.passenger.occupancy.entity.OccupancyHourlyPropUpdateParam;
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
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * @description 占用事件监听器
 * 更新5分钟占用数据
 */
@Component
public class OccupancyUploadEvent5MinListener implements ApplicationListener<OccupancyUploadEvent> {
    private static final Logger log = LoggerFactory.getLogger(OccupancyUploadEvent5MinListener.class);

    @Resource
    private OccupancyRegionalPlanRepository occupancyRegionalPlanRepository;

    @Resource
    private DeviceOccupancyRegional5minRepository deviceOccupancyRegional5minRepository;

    @Override
    public void onApplicationEvent(OccupancyUploadEvent event) {
        Integer regionalPlanId = event.getRegionalPlanId();
        // A missing turnover count is treated as 0, and that 0 then takes part in the check below.
        Integer tableTurnoverCount = event.getTableTurnoverCount() == null ? 0 : event.getTableTurnoverCount();
        List<OccupancyInOut> inOutList = event.getInOutList();
        // Missing occupants default to 0; this same value is written to every entry the event
        // creates.
        Integer occupants = Optional.ofNullable(event.getOccupants()).orElse(0);
        // Events without a plan ID, and events that carry in/out records while the turnover count
        // is 0, are logged and dropped without any update.
        if ((tableTurnoverCount == 0 && CollectionUtils.isNotEmpty(inOutList)) || regionalPlanId == null) {
            log.warn("OccupancyUploadEventListener 传参有误，OccupancyUploadEvent: {}", event);
            return;
        }

        // The plan supplies the device, department and enterprise IDs that are copied into every
        // update parameter.
        OccupancyRegionalPlan plan = occupancyRegionalPlanRepository.getById(regionalPlanId);
        if (plan == null) {
            log.warn("OccupancyUploadEventListener regionalPlanId为空，OccupancyUploadEvent: {}", event);
            return;
        }

        Date now = new Date();
        Map<Date, OccupancyHourlyPropUpdateParam> hourlyPropUpdateParamMap = new HashMap<>();
        // 默认更新当前时间的集合（当前时间即便没有出入没有翻台也要更新占用）
        Date nowUntil5MinuteDate = TimeUtils.getUntil5MinuteDate(now);

        OccupancyHourlyPropUpdateParam npwPropUpdateParam = new OccupancyHourlyPropUpdateParam();
        npwPropUpdateParam.setRegionalPlanId(regionalPlanId);
        npwPropUpdateParam.setDeviceId(plan.getDeviceId());
        npwPropUpdateParam.setDepId(plan.getDepId());
        npwPropUpdateParam.setEnterpriseId(plan.getEnterpriseId());
        npwPropUpdateParam.setTimePoint(nowUntil5MinuteDate);
        npwPropUpdateParam.setTableTurnoverCount(tableTurnoverCount);
        // 设置当前时间点占用人数
        npwPropUpdateParam.setOccupants(occupants);
        hourlyPropUpdateParamMap.put(nowUntil5MinuteDate, npwPropUpdateParam);

        if (CollectionUtils.isNotEmpty(inOutList)) {
            for (OccupancyInOut inOut : inOutList) {
                Date inUntil5MinuteDate = TimeUtils.getUntil5MinuteDate(inOut.getInTime());
                Date outUntil5MinuteDate = TimeUtils.getUntil5MinuteDate(inOut.getOutTime());
                // A record for which either time yields no time point is skipped.
                if (inUntil5MinuteDate == null || outUntil5MinuteDate == null) {
                    continue;
                }
                long l = outUntil5MinuteDate.getTime() - inUntil5MinuteDate.getTime();
                // Records whose out point is before the in point, or more than 86,400,000 ms (24
                // hours) after it, are skipped; a span of exactly 24 hours is still processed.
                if (l > 24 * 60 * 60 * 1000 || l < 0) {
                    continue;
                }
                Calendar cal = Calendar.getInstance();
                cal.setTime(inUntil5MinuteDate);
                int n = 0;
                // Walks 5-minute steps from the in point up to and including the out point; with
                // points 10:00 and 10:10 it visits 10:00, 10:05 and 10:10.
                while (!cal.getTime().after(outUntil5MinuteDate)) {
                    Date until5MinuteDate = cal.getTime();
                    // Date keys compare by millisecond value, so a step that matches the current
                    // time point or an earlier record's step adds into that existing entry.
                    OccupancyHourlyPropUpdateParam propUpdateParam = hourlyPropUpdateParamMap.get(until5MinuteDate);
                    if (propUpdateParam == null) {
                        // Entries created here get occupants but no turnover count, unlike the
                        // current time point's entry.
                        propUpdateParam = new OccupancyHourlyPropUpdateParam();
                        propUpdateParam.setRegionalPlanId(regionalPlanId);
                        propUpdateParam.setDeviceId(plan.getDeviceId());
                        propUpdateParam.setDepId(plan.getDepId());
                        propUpdateParam.setEnterpriseId(plan.getEnterpriseId());
                        propUpdateParam.setTimePoint(until5MinuteDate);
                        // 设置当前时间点占用人数
                        propUpdateParam.setOccupants(occupants);
                        hourlyPropUpdateParamMap.put(until5MinuteDate, propUpdateParam);
                    }
                    // The calendar is advanced before the second range is worked out, so cal now
                    // holds the next step. The default range end is one second before it, 10:04:59
                    // for the 10:00 step.
                    cal.add(Calendar.MINUTE, 5);
                    // 当前时间点存储的秒级占用数据
                    Date startTime = until5MinuteDate;
                    Date endTime = TimeUtils.addSecond(cal.getTime(), -1);
                    // Only a record's first step counts the passenger and receives the whole stay
                    // in milliseconds, so the 10:00 to 10:10 record adds one passenger, not three.
                    // Its range also starts at the actual in time.
                    if (n == 0) {
                        startTime = inOut.getInTime();
                        propUpdateParam.setPassengerFlow(propUpdateParam.getPassengerFlow() + 1);
                        propUpdateParam.setStayTime(propUpdateParam.getStayTime() + (inOut.getOutTime().getTime() - inOut.getInTime().getTime()));
                    }
                    // In the last step the range ends at the actual out time, so a record inside a
                    // single step covers exactly its in time to its out time.
                    if (until5MinuteDate.equals(outUntil5MinuteDate)) {
                        endTime = inOut.getOutTime();
                    }
                    int startIndex = TimeUtils.getUntil5MinuteSecondIndex(startTime);
                    int endIndex = TimeUtils.getUntil5MinuteSecondIndex(endTime);
                    // When the start index is greater than the end index, the step gets no second
                    // indexes.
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

        if (hourlyPropUpdateParamMap.isEmpty()) {
            return;
        }
        // Each update has its own try, so a failing step is logged and the rest still run, and no
        // failure reaches the event publisher. HashMap iteration gives no set order between steps.
        hourlyPropUpdateParamMap.forEach((until5MinuteDate, propUpdateParam) -> {
            try {
                deviceOccupancyRegional5minRepository.update(propUpdateParam);
            } catch (Exception e) {
                log.error("propUpdateParam更新失败，param:" + propUpdateParam, e);
            }
        });
    }

}
