/*
 * Builds a dense per-store, per-tag, per-mac flow table over a time range. One mapper query
 * returns the aggregated rows, and generateTimeSlots lists every expected period label, using
 * isOutsideHourWindow to drop hours outside the window. queryTagDepAgg then crosses each requested
 * store's tag and mac pairs with those labels and fills the gaps with zero counts. Slot labels
 * come from generatePeriod, so a query row survives only if its period text equals one of them.
 * getMaxRecordNum is a separate lookup through the second mapper.
 */
package com.teldatro.passenger.ck.service.Impl;

import com.teldatro.passenger.ck.dto.TagDepPeriodDto;
import com.teldatro.passenger.ck.mapper.FlowHourlyCkMapper;
import com.teldatro.passenger.ck.service.FlowQueryService;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class FlowQueryServiceImpl implements FlowQueryService {
    /**
     * Both fields have the same mapper type: ckMapper serves the aggregate query, and
     * passengerFlowTelemetryMapper serves the max-record lookup.
     */
    private final FlowHourlyCkMapper ckMapper;
    private final FlowHourlyCkMapper passengerFlowTelemetryMapper;

    public FlowQueryServiceImpl(FlowHourlyCkMapper ckMapper,
            FlowHourlyCkMapper passengerFlowTelemetryMapper) {
        this.ckMapper = ckMapper;
        this.passengerFlowTelemetryMapper = passengerFlowTelemetryMapper;
    }

    @Override
    public List<TagDepPeriodDto> queryTagDepAgg(Integer enterpriseId, List<Integer> depIds, Integer type,
            String startTime, String endTime,
            Integer startHour, Integer endHour, Integer isOnBusinessTime) {
        // 参数验证
        if (enterpriseId == null)
            throw new IllegalArgumentException("enterpriseId required");
        if (type == null)
            throw new IllegalArgumentException("type required");
        if (startTime == null || endTime == null)
            throw new IllegalArgumentException("startTime/endTime required");

        // 设置默认值
        if (startHour == null)
            startHour = 0;
        // The hour window defaults to 0 to 23 inclusive, which isOutsideHourWindow treats as the
        // whole day.
        if (endHour == null)
            endHour = 23;

        // 执行查询
        List<TagDepPeriodDto> result = ckMapper.selectTagDepAgg(enterpriseId, depIds, type, startTime, endTime,
                startHour, endHour, isOnBusinessTime);

        // 生成完整的时间段列表
        List<String> timeSlots = generateTimeSlots(startTime, endTime, type, startHour, endHour);

        // 按 门店_标签_mac_时间段 建立查询结果索引
        Map<String, TagDepPeriodDto> resultMap = result.stream().collect(Collectors.toMap(
                dto -> dto.getDepId() + "_" + dto.getTagId() + "_" + dto.getMac() + "_" + dto.getPeriod(),
                Function.identity()));

        // 预处理每个门店下的标签和mac映射
        Map<Integer, Map<Integer, Set<String>>> depTagMacMap = result.stream().collect(Collectors.groupingBy(
                TagDepPeriodDto::getDepId,
                Collectors.groupingBy(
                        TagDepPeriodDto::getTagId,
                        Collectors.mapping(TagDepPeriodDto::getMac, Collectors.toSet()))));

        // 用于记录已处理的组合
        Set<String> seenCombinations = new HashSet<>();
        // Rows whose depId is not in depIds, or whose period is not among the generated slots,
        // never reach this list, because only generated keys are looked up.
        List<TagDepPeriodDto> finalResult = new ArrayList<>();

        // 对每个门店的每个时间段生成标签-mac组合
        for (Integer depId : depIds) {
            // A requested store with no rows maps to an empty tag map and adds nothing.
            // Zero-filling happens only for tag and mac pairs that the store already has somewhere
            // in the range.
            Map<Integer, Set<String>> tagMacMap = depTagMacMap.getOrDefault(depId, Collections.emptyMap());

            // Example: store 5 with tag 2 seen on macs A and B, over three daily slots, yields 3 x
            // 1 x 2 = 6 rows, taken from the query where it had them and zeroed otherwise.
            for (String timeSlot : timeSlots) {
                for (Map.Entry<Integer, Set<String>> entry : tagMacMap.entrySet()) {
                    Integer tagId = entry.getKey();
                    Set<String> macs = entry.getValue();

                    for (String mac : macs) {
                        // This key is built the same way as the index keys above. Collectors.toMap
                        // throws IllegalStateException there if the query returns two rows with
                        // the same store, tag, mac and period.
                        String key = depId + "_" + tagId + "_" + mac + "_" + timeSlot;

                        // 避免重复处理
                        if (!seenCombinations.contains(key)) {
                            TagDepPeriodDto existingDto = resultMap.get(key);

                            // A filled-in row carries only the key fields and the two totals; any
                            // other fields of TagDepPeriodDto keep their defaults.
                            if (existingDto == null) {
                                // 补充记录，初始化为0值
                                TagDepPeriodDto newDto = new TagDepPeriodDto();
                                newDto.setDepId(depId);
                                newDto.setTagId(tagId);
                                newDto.setMac(mac);
                                newDto.setPeriod(timeSlot);
                                newDto.setInTotalNum(0L);
                                newDto.setInTotalPeople(0L);
                                finalResult.add(newDto);
                            } else {
                                finalResult.add(existingDto);
                            }

                            // Marking the key stops a store id repeated in depIds, or a slot label
                            // listed twice, from emitting the same row again.
                            seenCombinations.add(key);
                        }
                    }
                }
            }
        }

        // 排序确保结果有序
        finalResult.sort(Comparator.comparing(TagDepPeriodDto::getDepId)
                .thenComparing(TagDepPeriodDto::getTagId)
                .thenComparing(TagDepPeriodDto::getMac)
                .thenComparing(TagDepPeriodDto::getPeriod));

        // Rows are sorted by store, tag, mac and then period. Period strings compare as text,
        // which follows time order for the fixed-width hour, day, month, quarter and year labels.
        return finalResult;
    }

    @Override
    public Optional<Integer> getMaxRecordNum(Integer enterpriseId, Integer depId,
            List<String> macs, Integer tagId, String faceId,
            LocalDateTime startTime, LocalDateTime endTime) {
        // 一次查询获取最大记录数
        Integer maxCount = passengerFlowTelemetryMapper.selectMaxRecordNum(
                enterpriseId, depId, macs, tagId, faceId, startTime, endTime);
        // A null from the mapper becomes Optional.empty() rather than a zero count.
        return Optional.ofNullable(maxCount);
    }

    /**
     * 获取指定门店下的所有标签ID列表
     */
    private List<Integer> getTagIdsForDepId(List<TagDepPeriodDto> result, Integer depId) {
        // Collects the distinct tag ids of one store, in the order they first appear in the rows.
        return result.stream()
                .filter(dto -> dto.getDepId().equals(depId))
                .map(TagDepPeriodDto::getTagId)
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * 生成时间段列表
     */
    private List<String> generateTimeSlots(String startTime, String endTime, Integer timeType,
            Integer startHour, Integer endHour) {
        List<String> timeSlots = new ArrayList<>();

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Both bounds must match yyyy-MM-dd HH:mm:ss exactly. Any other shape makes parse throw
        // DateTimeParseException, after the aggregate query has already run.
        LocalDateTime start = LocalDateTime.parse(startTime, formatter);
        LocalDateTime end = LocalDateTime.parse(endTime, formatter);

        LocalDateTime current = start;
        // Walks from start to end inclusive in steps of one unit, keeping labels only for points
        // inside the hour window. Types outside 1 to 6 step by one hour, like type 1.
        while (!current.isAfter(end)) {
            String period = generatePeriod(current, timeType);
            if (!isOutsideHourWindow(current, timeType, startHour, endHour))
                timeSlots.add(period);

            // 根据时间类型递增
            switch (timeType) {
                case 1:
                    current = current.plusHours(1);
                    break; // 小时
                case 2:
                    current = current.plusDays(1);
                    break; // 天
                case 3:
                    current = current.plusWeeks(1);
                    break; // 周
                case 4:
                    current = current.plusMonths(1);
                    break; // 月
                case 5:
                    current = current.plusMonths(3);
                    break; // 季度
                case 6:
                    current = current.plusYears(1);
                    break; // 年
                default:
                    current = current.plusHours(1);
                    break; // 默认小时
            }
        }

        // The end label is added separately because stepping from start can jump past it. Hourly
        // from 10:30 to 12:10 visits only 10:30 and 11:30, so 12:00 is appended here. Daily from
        // 10:00 on day D to 09:00 on day D+2 misses D+2 the same way. Nothing is added when start
        // is after end.
        String endPeriod = generatePeriod(end, timeType);
        if (!start.isAfter(end) && !timeSlots.contains(endPeriod)
                && !isOutsideHourWindow(end, timeType, startHour, endHour))
            timeSlots.add(endPeriod);

        return timeSlots;
    }

    /**
     * 小时粒度下判断时间是否在小时窗口之外
     */
    private boolean isOutsideHourWindow(LocalDateTime dateTime, Integer timeType,
            Integer startHour, Integer endHour) {
        // Types 2 to 6 never filter by hour; type 1 and unknown types do.
        if (timeType >= 2 && timeType <= 6)
            return false;
        int h = dateTime.getHour();
        // The window is inclusive and may wrap past midnight. With start 8 and end 20, hours 0 to
        // 7 and 21 to 23 are outside. With start 22 and end 6, only hours 7 to 21 are outside.
        return startHour <= endHour ? (h < startHour || h > endHour) : (h < startHour && h > endHour);
    }

    /**
     * 根据时间类型生成时间段字符串
     */
    private String generatePeriod(LocalDateTime dateTime, Integer timeType) {
        // These labels become the period part of the lookup key in queryTagDepAgg, so a query row
        // is matched only if its period text is identical.
        switch (timeType) {
            case 1: // 小时
                return dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:00:00"));
            case 2: // 天
                return dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            case 3: // 周
                // YYYY and ww are the week-based year and week of year, following the default
                // locale's week rules. A day near the turn of the year can therefore carry the
                // neighbouring year's number.
                return dateTime.format(DateTimeFormatter.ofPattern("YYYY-ww"));
            case 4: // 月
                return dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM"));
            case 5: // 季度
                // The quarter comes from the month: August gives (8 - 1) / 3 + 1 = 3, so the label
                // is the year followed by -Q3.
                int quarter = (dateTime.getMonthValue() - 1) / 3 + 1;
                return dateTime.format(DateTimeFormatter.ofPattern("yyyy")) + "-Q" + quarter;
            case 6: // 年
                return dateTime.format(DateTimeFormatter.ofPattern("yyyy"));
            default:
                return dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:00:00"));
        }
    }
}
