package com.teldatro.passenger.common.util;

import com.teldatro.passenger.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 日期工具. The formatting, parsing and day/hour boundaries are those of TimeUtils, to which this
 * class hands them; it adds the interval helpers the dwell-time and occupancy code needs.
 */
public class DateUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    public static String formatLongDate(Date date) {
        return TimeUtils.formatLongDate(date);
    }

    /**
     * "yyyy-MM-dd"
     */
    public static String formatShortDate(Date date) {
        return TimeUtils.formatShortDate(date);
    }

    /**
     * Parses "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss" or an epoch in seconds or milliseconds; see
     * TimeUtils.timeStr2Date.
     */
    public static Date timeStr2Date(String time) {
        return TimeUtils.timeStr2Date(time);
    }

    public static Date getStartTimeOfDay(Date date) {
        return TimeUtils.getStartTimeOfDay(date);
    }

    public static Date getEndTimeOfDay(Date date) {
        return TimeUtils.getEndTimeOfDay(date);
    }

    /**
     * The date cut to its whole hour, e.g. 12:27:32 gives 12:00:00.
     */
    public static Date getHourDate(Date date) {
        return TimeUtils.getHourDate(date);
    }

    public static Date addSeconds(Date date, int seconds) {
        return TimeUtils.addSecond(date, seconds);
    }

    /**
     * Whole seconds from start to end, negative when end is before start. A part second is
     * dropped: 10:00:00.900 to 10:00:02.100 gives 1.
     */
    public static long getIntervalSeconds(Date start, Date end) {
        return (end.getTime() - start.getTime()) / 1000;
    }

    /**
     * The whole hours after start's hour and strictly before end, ascending. For 10:00 and 13:00
     * this is 11:00 and 12:00; for 22:00 and 00:00:00 of the next day it is 23:00; for 18:00 and
     * 21:01 it is 19:00, 20:00 and 21:00. Empty when end is not later than the next hour.
     */
    public static List<Date> getIntervalHourDates(Date start, Date end) {
        List<Date> res = new ArrayList<>();
        Date hour = TimeUtils.addHour(TimeUtils.getHourDate(start), 1);
        while (hour.before(end)) {
            res.add(hour);
            hour = TimeUtils.addHour(hour, 1);
        }
        return res;
    }

    /**
     * The first and last second of now's day as "yyyy-MM-dd HH:mm:ss" text: left 00:00:00, right
     * 23:59:59.
     */
    public static Pair<String, String> getDayStartTimeAndEndTimeByNow(Date now) {
        return Pair.of(formatLongDate(getStartTimeOfDay(now)), formatLongDate(getEndTimeOfDay(now)));
    }
}
