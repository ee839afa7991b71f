package com.teldatro.passenger.util;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * LocalDateTime helpers. Conversions to and from Date use the Asia/Shanghai wall time of
 * TimeConv.toDate, so the two directions undo each other.
 */
public class LocalDateTimeUtils {

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    /**
     * Formats with the given DateTimeFormatter pattern, e.g. "yyyy-MM-dd HH:mm:ss". Null gives
     * null.
     */
    public static String formatTime(LocalDateTime time, String pattern) {
        if (time == null) {
            return null;
        }
        return time.format(DateTimeFormatter.ofPattern(pattern));
    }

    public static Date convertLDTToDate(LocalDateTime time) {
        return TimeConv.toDate(time);
    }

    /**
     * Null gives null.
     */
    public static LocalDateTime convertDateToLDT(Date date) {
        if (date == null) {
            return null;
        }
        return LocalDateTime.ofInstant(date.toInstant(), ZONE);
    }
}
