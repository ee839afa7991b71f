/*
 * Rebuilds one department's hourly dwell-time records for one day. execute needs all five
 * repositories, depId and date set first. It finds the department's primary tag and stops early if
 * there is no tag, no device under it, or only devices of data type 7. Otherwise it turns the
 * day's business hours into time windows and deletes the day's existing records. For each window
 * it fetches second-level customer flow details, converts them to entry/exit events and then to
 * DwellTimeHourly rows, and saves those rows in one batch.
 */
package com.teldatro.passenger.dwell.cmd;

import com.google.common.collect.Lists;
import com.teldatro.passenger.common.Command;
import com.teldatro.passenger.common.QueryParam;
import com.teldatro.passenger.common.util.DateUtils;
import com.teldatro.passenger.core.entity.DeviceFlowTag;
import com.teldatro.passenger.core.entity.DeviceFlowTagRepository;
import com.teldatro.passenger.core.entity.ShopFlowTagRepository;
import com.teldatro.passenger.core.valueobject.CustomerFlowDetail;
import com.teldatro.passenger.core.valueobject.CustomerFlowDetailRepository;
import com.teldatro.passenger.dwell.entity.DwellTimeHourly;
import com.teldatro.passenger.dwell.entity.DwellTimeHourlyFactory;
import com.teldatro.passenger.dwell.entity.DwellTimeHourlyRepository;
import com.teldatro.passenger.dwell.valueobject.EntryExitEvent;
import com.teldatro.passenger.dwell.valueobject.EntryExitEventFactory;
import com.teldatro.passenger.exception.BizException;
import com.teldatro.passenger.exception.ResultCodeEnum;
import com.teldatro.passenger.support.BusinessFromToTime;
import com.teldatro.passenger.support.DepartmentRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javafx.util.Pair;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateDwellTimeHourlyCmd implements Command {

    private static final Logger log = LoggerFactory.getLogger(CreateDwellTimeHourlyCmd.class);

    private CustomerFlowDetailRepository customerFlowDetailRepository;

    private DepartmentRepository departmentRepository;

    private ShopFlowTagRepository shopFlowTagRepository;

    private DwellTimeHourlyRepository dwellTimeHourlyRepository;

    private DeviceFlowTagRepository deviceFlowTagRepository;

    /**
     * depId and date together select the rows that execute deletes and then recreates.
     */
    private Integer depId;
    /**
     * yyyy-MM-dd
     */
    private String date;

    public void setCustomerFlowDetailRepository(CustomerFlowDetailRepository customerFlowDetailRepository) {
        this.customerFlowDetailRepository = customerFlowDetailRepository;
    }

    public void setDepartmentRepository(DepartmentRepository departmentRepository) {
        this.departmentRepository = departmentRepository;
    }

    public void setShopFlowTagRepository(ShopFlowTagRepository shopFlowTagRepository) {
        this.shopFlowTagRepository = shopFlowTagRepository;
    }

    public void setDwellTimeHourlyRepository(DwellTimeHourlyRepository dwellTimeHourlyRepository) {
        this.dwellTimeHourlyRepository = dwellTimeHourlyRepository;
    }

    public void setDeviceFlowTagRepository(DeviceFlowTagRepository deviceFlowTagRepository) {
        this.deviceFlowTagRepository = deviceFlowTagRepository;
    }

    public void setDepId(Integer depId) {
        this.depId = depId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public void execute() {
        verify();
        // 获取店铺默认标签 如果为空直接结束
        Integer tagId = shopFlowTagRepository.getPrimaryTagId(depId);
        if (tagId == null) {
            log.warn("depId:{} has no primary tag", depId);
            return;
        }
        // 获取tagId 下面的dataType设备 如果是只有pc8a 不计算停留时长
        List<DeviceFlowTag> deviceFlowTags = deviceFlowTagRepository.listDeviceFlowTagByTagId(tagId);
        if (CollectionUtils.isEmpty(deviceFlowTags)) {
            log.warn("tagId:{} has no deviceFlowTags", tagId);
            return;
        }
        // distinct reduces the devices to their set of data types, so ten devices that are all
        // type 7 give the single-element list [7].
        List<Integer> dataTypes = deviceFlowTags.stream().map(DeviceFlowTag::getDataType).distinct().collect(Collectors.toList());
        // 如果只包含pc8a设备 不计算
        boolean isOnlyPc8A = dataTypes.size() == 1 && dataTypes.get(0) == 7;
        // The skip needs exactly one distinct type, so a mix such as [7, 10] has size 2 and is
        // still computed.
        if (isOnlyPc8A) {
            log.info("只有pc8a 不计算停留时长, tagId:{}", tagId);
            return;
        }
        // 是否只包含pc8C设备
        boolean isOnlyPc8C = dataTypes.size() == 1 && dataTypes.get(0) == 10;
        // 获取当天营业时间段
        List<BusinessFromToTime> businessTimePeriod = departmentRepository.getBusinessTimePeriod(depId, date);
        List<Pair<Date, Date>> fromToTimePeriods = getFromToTimePeriods(businessTimePeriod);
        // 删除该天所有的信息
        dwellTimeHourlyRepository.deleteByDepIdAndDate(depId, date);
        // Every query targets this one department and its primary tag, and only the time range
        // changes from window to window.
        List<Integer> depIds = Lists.newArrayList(depId);
        List<Integer> tagIds = Lists.newArrayList(tagId);
        // 按营业时间段分别计算并保存
        for (Pair<Date, Date> fromToTimePeriod : fromToTimePeriods) {
            String startTime = DateUtils.formatLongDate(fromToTimePeriod.getKey());
            String endTime = DateUtils.formatLongDate(fromToTimePeriod.getValue());
            // 获取该时间段内 所有进出事件
            QueryParam queryParam = QueryParam.builder()
                    .setBasicParams(depIds, tagIds, startTime, endTime)
                    .build();
            // isOnlyPc8C is true only when every device under the tag has data type 10, and it is
            // passed on to the detail query unchanged.
            List<CustomerFlowDetail> details = customerFlowDetailRepository.listSecondLevel(queryParam, isOnlyPc8C);
            // A window with no details is skipped, so nothing is saved for it.
            if (CollectionUtils.isEmpty(details)) {
                continue;
            }
            List<EntryExitEvent> entryExitEvents = EntryExitEventFactory.createEntryExitEvents(details);
            // Each window's events are turned into rows using that window's own start and end, so
            // events from separate business periods never go into the same call.
            List<DwellTimeHourly> dwellTimeHourlies = DwellTimeHourlyFactory.createDwellTimeHourlies(entryExitEvents, depId, fromToTimePeriod.getKey(), fromToTimePeriod.getValue());
            dwellTimeHourlyRepository.saveBatch(dwellTimeHourlies);
        }
    }

    private List<Pair<Date, Date>> getFromToTimePeriods(List<BusinessFromToTime> businessTimePeriod) {
        List<Pair<Date, Date>> fromToTimePeriods = new ArrayList<>();
        // If even one period is missing, blank or not in HH:mm form, all configured periods are
        // dropped in favour of a single whole-day window.
        if (isValidBusinessTimePeriod(businessTimePeriod)) {
            for (BusinessFromToTime businessFromToTime : businessTimePeriod) {
                // The from time gets seconds :00 and the to time gets :59. With date D and a
                // period of 09:00 to 21:30, the window runs from "D 09:00:00" to "D 21:30:59", so
                // the last minute is covered in full.
                Date fromTime = DateUtils.timeStr2Date(StringUtils.joinWith("", date, " ", businessFromToTime.getFromTime(), ":00"));
                Date toTime = DateUtils.timeStr2Date(StringUtils.joinWith("", date, " ", businessFromToTime.getToTime(), ":59"));
                fromToTimePeriods.add(new Pair<>(fromTime, toTime));
            }
        } else {
            // 营业时间无效时按全天计算
            Date str2Date = DateUtils.timeStr2Date(date);
            fromToTimePeriods.add(new Pair<>(DateUtils.getStartTimeOfDay(str2Date), DateUtils.getEndTimeOfDay(str2Date)));
        }
        return fromToTimePeriods;
    }

    private void verify() {
        // date is only checked for blankness here; its format is not checked before it is parsed
        // and joined with the business times.
        if (depId == null ||
                customerFlowDetailRepository == null ||
                departmentRepository == null ||
                shopFlowTagRepository == null ||
                dwellTimeHourlyRepository == null ||
                deviceFlowTagRepository == null ||
                StringUtils.isBlank(date)
        ) {
            throw new BizException(ResultCodeEnum.PARAM_ERROR.getCode(), ResultCodeEnum.PARAM_ERROR.getMessage());
        }
    }

    /**
     * @param businessTimePeriod {04:00 - 22:00}
     * @return boolean
     */
    public boolean isValidBusinessTimePeriod(List<BusinessFromToTime> businessTimePeriod) {
        // A null or empty list counts as invalid, which sends getFromToTimePeriods to the
        // whole-day window.
        if (CollectionUtils.isEmpty(businessTimePeriod)) {
            return false;
        }
        for (BusinessFromToTime businessFromToTime : businessTimePeriod) {
            // Both ends of every period are checked, and one bad entry makes the whole list
            // invalid.
            if (!isValidBusinessDatePattern(businessFromToTime.getFromTime()) || !isValidBusinessDatePattern(businessFromToTime.getToTime())) {
                log.warn("businessTimePeriod is invalid, businessTimePeriod:{}", businessTimePeriod);
                return false;
            }
        }
        return true;
    }

    /**
     * @param time 11:11
     * @return boolean
     */
    public boolean isValidBusinessDatePattern(String time) {
        if (StringUtils.isBlank(time)) {
            return false;
        }
        // Only two digits, a colon and two digits pass, so "9:00" and "09:00:00" fail; the digit
        // values themselves are not range-checked.
        return time.matches("^\\d{2}:\\d{2}$");

    }


}
