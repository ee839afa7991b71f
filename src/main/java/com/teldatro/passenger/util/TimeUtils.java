package com.teldatro.passenger.util;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.lang.Pair;

import com.teldatro.organize.common.model.pojo.DepartmentPojo;
import com.teldatro.passenger.exception.BizException;
import com.teldatro.passenger.exception.ResultCodeEnum;
import com.teldatro.passenger.pojo.Authenticator;
import com.teldatro.pojo.BusinessTimeParamDto;
import com.teldatro.pojo.BusinessTimePojo;
import com.teldatro.pojo.BusinessTimeWeekParamDto;
import com.teldatro.pojo.BusinessTimeWeekPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeUtils {
    private static final Logger log = LoggerFactory.getLogger(TimeUtils.class);

    /**
     * The long and short patterns also act as length markers: timeStrToDate tells a 19-character
     * datetime from a 10-character date by comparing the input's length with these pattern
     * strings.
     */
    public final static String LONG_FORMAT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public final static String SHORT_FORMAT_PATTERN = "yyyy-MM-dd";
    public final static String SHORT_FORMAT_CHINESE_PATTERN = "yyyy年MM月dd日";
    public final static String LONG_NO_SEPARATION = "yyyyMMddHHmmss";
    public final static String HOUR_NO_SEPARATION = "yyyyMMddHH";
    /**
     * 开始小时
     */
    public static final Integer STARTHOUR = 0;
    /**
     * 结束小时
     */
    public static final Integer ENDHOUR = 24;

    /**
     * 开始时间-具体时间（分钟）
     */
    public static final String START_MOMENT = "00:00";

    /**
     * 结束时间-具体时间（分钟）
     */
    public static final String END_MOMENT = "24:00";

    /**
     * Results of getOnBusinessTimeStatus, which returns -1 in addition to these when no rule
     * decides the moment.
     */
    public static final int BEFORE_BUSINESS_TIME=0;
    public static final int ON_BUSINESS_TIME=1;
    public static final int AFTER_BUSINESS_TIME=2;


    /**
     * 把时间字符串格式化
     * @param time
     * @param formatPattern
     * @return
     */
    public static Date parseDateStr(String time, String formatPattern){
        // Blank input throws, but a non-blank string that fails to parse only prints the stack
        // trace and returns null, so callers see two different failure outcomes.
        if(StringUtils.isBlank(time) || StringUtils.isBlank(formatPattern)){
            throw new RuntimeException("传入参数异常，日期字符串parse报错");
        }
        // A new SimpleDateFormat per call means no formatter instance is shared between threads;
        // it is lenient by default, so a text such as 2024-02-30 rolls over to 2024-03-01 instead
        // of failing.
        SimpleDateFormat f = new SimpleDateFormat(formatPattern);
        try {
            return f.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 日期格式转换成字符串  “yyyy-MM-dd HH:mm:ss”
     * @param date
     * @return
     */
    public static String formatLongDate(Date date){
        return formatDate(date,LONG_FORMAT_PATTERN);
    }

    public static String formatShortDate(Date date){
        return formatDate(date,SHORT_FORMAT_PATTERN);
    }
    public static String formatShortChineseDate(Date date){
        return formatDate(date,SHORT_FORMAT_CHINESE_PATTERN);
    }

    public static String formatDate(Date date,String formatPattern){
        // Null dates and blank patterns throw instead of returning null, so in callers such as
        // isOnTheSameDay an unparseable string surfaces as this exception.
        if(date == null || StringUtils.isBlank(formatPattern)){
            throw new RuntimeException("传入参数异常，日期format报错");
        }
        SimpleDateFormat sdf = new SimpleDateFormat(formatPattern);
        return sdf.format(date);
    }

    /**
     * Takes epoch milliseconds; unlike formatDate there is no check on the pattern before it is
     * handed to SimpleDateFormat.
     */
    public static String formatDateTime(long time,String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(time));
    }


    /**
     * 传入字符串（2019-01-02 12:00:12 或 2019-01-02）转成date
     * @param time
     * @return
     */
    public static Date timeStrToDate(String time){
        // Only null and empty give null here; a whitespace-only string goes on to the length
        // checks and ends in the final null branch.
        if(StringUtils.isEmpty(time)){
            return null;
        }

        int shortLen = SHORT_FORMAT_PATTERN.length();
        int longLen = LONG_FORMAT_PATTERN.length();

        // Dispatch is by length alone: 10 characters are parsed as yyyy-MM-dd, 19 as yyyy-MM-dd
        // HH:mm:ss, 13 as epoch milliseconds, and every other length gives null.
        if(time.length() == shortLen){
            return parseDateStr(time,SHORT_FORMAT_PATTERN);
        }
        else if(time.length() == longLen){
            return parseDateStr(time, LONG_FORMAT_PATTERN);
        }
        else if(time.length() == 13) {
            // A 13-character string is read as epoch milliseconds; a non-numeric one of that
            // length throws NumberFormatException, which this method does not catch.
            return new Date(Long.valueOf(time));
        }
        else{
            return null;
        }
    }

    /**
     * Tries to convert a timestamp string to a Date object. The method can handle
     * various formats of timestamps (date-only, datetime, and Unix timestamps).
     *
     * @param time The timestamp string to convert.
     * @return A Date object representing the provided timestamp, or null if the
     * input string is null, empty, or cannot be parsed into a valid Date.
     * <p>
     * This method supports the following formats:
     * - "yyyy-MM-dd" (date only)
     * - "yyyy-MM-dd HH:mm:ss" (datetime)
     * - Unix timestamp with milliseconds (13 digits)
     * - Unix timestamp without milliseconds (10 digits)
     */
    public static Date timeStr2Date(String time) {
        if (StringUtils.isBlank(time)) {
            return null;
        }
        try {
            // The shape is checked by regex before parsing, so a 10-character numeric string does
            // not match the dashed date and reaches the seconds branch, e.g. 1700000000 becomes
            // 1700000000000 ms.
            if (isValidDatePattern(time)) {
                return parseDateStr(time, SHORT_FORMAT_PATTERN);
            } else if (isValidDateTimePattern(time)) {
                return parseDateStr(time, LONG_FORMAT_PATTERN);
            } else if (time.length() == 13) {
                // Assuming the timestamp is in milliseconds
                return new Date(Long.valueOf(time));
            } else if (time.length() == 10) {
                // Assuming the timestamp is in seconds and converting it to milliseconds
                return new Date((Long.valueOf(time)) * 1000);
            } else {
                return null;
            }
        } catch (NumberFormatException e) {
            // Non-numeric 10- or 13-character strings end here and give null instead of an
            // exception.
            log.error("timeStr2Date error", e);
            return null;
        }
    }


    public static boolean isValidDatePattern(String dateStr) {
        // matches() requires the whole string to fit; only digit positions are checked, not month
        // or day ranges, which the lenient parse then rolls over.
        String regex = "^\\d{4}-\\d{2}-\\d{2}$";
        return dateStr.matches(regex);
    }

    public static boolean isValidDateTimePattern(String dateTimeStr) {
        String regex = "^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}$";
        return dateTimeStr.matches(regex);
    }

    /**
     * 获取一天内最后时刻
     * @param date
     * @return
     */
    public static Date getEndTimeOfDay(Date date){
        // Milliseconds are set to 0, not 999, so the result is 23:59:59.000 and a moment such as
        // 23:59:59.500 on the same day lies after it.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 获取一天内起始时刻
     * @param date
     * @return
     */
    public static Date getStartTimeOfDay(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 获取一天内指定时分的时刻
     *
     * @param date
     * @return
     */
    public static Date getFixedHourTimeOfDay(Date date, Integer hour, Integer minute) {
        // hour and minute are unboxed, so null throws; Calendar is lenient, so hour 24 resolves to
        // 00:00 of the next day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 根据日期和看板系列的时间类型，得到对应周期（金字塔，周，月，自然季，年）的起始日
     * @param date
     * @param timeType
     * @return
     */
    public static Date getFirstDayOnThisCycleByTimeAndTimeType(Date date,Integer timeType){
        // Delegates with a Monday-first week.
        return getFirstDayOnThisCycleByTimeAndTimeType(date, timeType, false);
    }

    public static Date getFirstDayOnThisCycleByTimeAndTimeType(Date date,Integer timeType,Boolean isStartDayTheWeekSunday){
        // Types 0 to 2 return the date itself with its time of day; 3 to 6 move to the first day
        // of the week, month, quarter or year but also keep the time of day, since those helpers
        // change only date fields; other codes give null.
        if(date == null || timeType == null){
            return null;
        }
        switch (timeType){
            case 0:case 1:
            case 2: return date;
            case 3: return getStartDayOfWeek(date,isStartDayTheWeekSunday);
            case 4: return getStartDayOfMonth(date);
            case 5: return getStartDayOfQuarter(date);
            case 6: return getStartDayOfYear(date);
            default:return null;
        }
    }

    /**
     * 根据日期和看板系列的时间类型，得到对应周期（金字塔，周，月，自然季，年）的截止日期
     * @param date
     * @param timeType
     * @return
     */
    public static Date getEndDayOnThisCycleByTimeAndTimeType(Date date,Integer timeType){
        return  getEndDayOnThisCycleByTimeAndTimeType(date, timeType, false);
    }

    /**
     * Mirrors the start-day dispatch; the end-day helpers also keep the input's time of day, so
     * callers wrap the result in getEndTimeOfDay when they need 23:59:59.
     */
    public static Date getEndDayOnThisCycleByTimeAndTimeType(Date date,Integer timeType,Boolean isStartDayTheWeekSunday){
        if(date == null || timeType == null){
            return null;
        }
        switch (timeType){
            case 0:case 1:
            case 2: return date;
            case 3: return getEndDayOfWeek(date,isStartDayTheWeekSunday);
            case 4: return getEndDayOfMonth(date);
            case 5: return getEndDayOfQuarter(date);
            case 6: return getEndDayOfYear(date);
            default:return null;
        }
    }

    /**
     * 获取本周内第一天
     * @param date
     * @return
     */
    public static Date getStartDayOfWeek(Date date,Boolean isStartDayTheWeekSunday){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Calendar numbers Sunday 1 to Saturday 7. Monday-first: Wednesday (4) gives d = 2 - 4 =
        // -2, landing on Monday, and Sunday (1) is the last day of its week, so it goes back 6
        // days. Sunday-first: d = 1 - dayOfWeek, so Wednesday moves back 3 days to Sunday. A null
        // flag counts as Monday-first.
        int d = 0,dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        if(isStartDayTheWeekSunday != null && isStartDayTheWeekSunday) {
            d = 1 - dayOfWeek;
        }
        else{
            if(dayOfWeek == 1) {
                d = -6;
            }
            else{
                d = 2 - dayOfWeek;
            }
        }
        // Adding to DAY_OF_WEEK moves the date by whole days and carries across month and year
        // boundaries; the time of day is kept.
        cal.add(Calendar.DAY_OF_WEEK, d);

        return cal.getTime();
    }

    /**
     * 获取本周内最后一天
     * @param date
     * @param isStartDayTheWeekSunday
     * @return
     */
    public static Date getEndDayOfWeek(Date date,Boolean isStartDayTheWeekSunday){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int d = 0,dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        if(isStartDayTheWeekSunday != null && isStartDayTheWeekSunday) {
            d = 1 - dayOfWeek;
        }
        else{
            if(dayOfWeek == 1) {
                d = -6;
            }
            else{
                d = 2 - dayOfWeek;
            }
        }
        // The end is six days after the week's first day: Wednesday with a Monday start gives -2 +
        // 6 = 4 days forward, the following Sunday.
        cal.add(Calendar.DAY_OF_WEEK, d + 6);

        return cal.getTime();
    }

    /**
     * 获取本月内第一天
     * @param date
     * @return
     */
    public static Date getStartDayOfMonth(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Only the day field changes, so the time of day is kept; callers that need midnight pass
        // the result through getStartTimeOfDay.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    /**
     * 获取本月内最后一天
     * @param date
     * @return
     */
    public static Date getEndDayOfMonth(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // getActualMaximum reads this particular month's length, 29 for February 2024 and 28 for
        // February 2023.
        int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, maxDay);
        return cal.getTime();
    }

    /**
     * 获取自然季第一天
     * @param date
     * @return
     */
    public static Date getStartDayOfQuarter(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // month is 1-based, and month % 3 is the position inside the quarter: 1 for its first
        // month, 2 for the second, 0 for the third. August (8): 8 % 3 = 2, so d = -1 and the
        // result is July 1.
        int month = cal.get(Calendar.MONTH) + 1,d = 0;
        if(month%3 == 0){
            d = -2;
        }
        else if(month%3 == 1){
            d = 0;
        }
        else if(month%3 == 2){
            d = -1;
        }

        // add clamps the day into the target month, e.g. August 31 minus one month is July 31, and
        // the following set then forces day 1.
        cal.add(Calendar.MONTH,d);
        cal.set(Calendar.DAY_OF_MONTH, 1);

        return cal.getTime();
    }

    /**
     * 获取自然季最后一天
     * @param date
     * @return
     */
    public static Date getEndDayOfQuarter(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // The same quarter offset d is computed, then the month moves d + 2 to the quarter's last
        // month: August gives -1 + 2 = 1, so September, whose last day is 30.
        int month = cal.get(Calendar.MONTH) + 1,d = 0;
        if(month%3 == 0){
            d = -2;
        }
        else if(month%3 == 1){
            d = 0;
        }
        else if(month%3 == 2){
            d = -1;
        }

        cal.add(Calendar.MONTH, d + 2);
        // The maximum is read after the month change so it reflects the target month's length, not
        // the source month's.
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));

        return cal.getTime();
    }

    /**
     * 获取本年第一天
     * @param date
     * @return
     */
    public static Date getStartDayOfYear(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_YEAR, 1);
        return cal.getTime();
    }

    /**
     * 获取本年最后一天
     * @param date
     * @return
     */
    public static Date getEndDayOfYear(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The actual maximum of DAY_OF_YEAR is 365 or 366, which in both cases is December 31; the
        // time of day is kept.
        cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
        return cal.getTime();
    }


    /**
     * 取得指定周期的开始时间
     * @param dateStr
     * @param timeType
     * @return
     */
    public static String getPreviousCycleStartTimeStr(String dateStr,Integer timeType){
        // An unrecognised dateStr makes timeStrToDate return null, and setTime then throws
        // NullPointerException because it reads the date's time.
        if(StringUtils.isBlank(dateStr) || timeType == null){
            return null;
        }
        Date date = timeStrToDate(dateStr);

        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);

        // Each branch steps back one cycle and keeps every other field: types 0 and 1 one hour, 2
        // one day, 3 seven days, 4 one month, 5 three months, 6 one year. Month steps clamp the
        // day, so type 4 on 2024-03-31 00:00:00 gives 2024-02-29 00:00:00. Unknown types return
        // null.
        switch (timeType){
            case 0:case 1:
                cal.add(Calendar.HOUR_OF_DAY, -1);
                return formatDate(cal.getTime(),LONG_FORMAT_PATTERN);
            case 2:
                cal.add(Calendar.DAY_OF_MONTH, -1);
                return formatDate(cal.getTime(),LONG_FORMAT_PATTERN);
            case 3:
                cal.add(Calendar.DAY_OF_WEEK, -7);
                return formatDate(cal.getTime(),LONG_FORMAT_PATTERN);
            case 4:
                cal.add(Calendar.MONTH, -1);
                return formatDate(cal.getTime(),LONG_FORMAT_PATTERN);
            case 5:
                cal.add(Calendar.MONTH, -3);
                return formatDate(cal.getTime(),LONG_FORMAT_PATTERN);
            case 6:
                cal.add(Calendar.YEAR, -1);
                return formatDate(cal.getTime(),LONG_FORMAT_PATTERN);
            default:break;
        }
        return null;
    }

    /**
     * 取得指定周期的前一周期的结束时间
     * @param dateStr
     * @param timeType
     * @return
     */
    public static String getPreviousCycleEndTimeStr(String dateStr,Integer timeType){
        if(StringUtils.isBlank(dateStr) || timeType == null){
            return null;
        }
        Date date = timeStrToDate(dateStr);

        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);

        // Types 0 to 3 step back exactly as in getPreviousCycleStartTimeStr; types 4 to 6 then
        // move to the last day of the resulting month with the time kept.
        switch (timeType){
            case 0:case 1:
                cal.add(Calendar.HOUR_OF_DAY, -1);
                return formatDate(cal.getTime(),LONG_FORMAT_PATTERN);
            case 2:
                cal.add(Calendar.DAY_OF_MONTH, -1);
                return formatDate(cal.getTime(),LONG_FORMAT_PATTERN);
            case 3:
                cal.add(Calendar.DAY_OF_WEEK, -7);
                return formatDate(cal.getTime(),LONG_FORMAT_PATTERN);
            case 4:
                cal.add(Calendar.MONTH, -1);
                // Snapping after the step keeps a month-end end at month end: 2024-04-30 23:59:59
                // steps to 2024-03-30 and becomes 2024-03-31 23:59:59.
                return formatDate(getEndDayOfMonth(cal.getTime()),LONG_FORMAT_PATTERN);
            case 5:
                cal.add(Calendar.MONTH, -3);
                return formatDate(getEndDayOfMonth(cal.getTime()),LONG_FORMAT_PATTERN);
            case 6:
                cal.add(Calendar.YEAR, -1);
                // For the year type the result is the last day of the same month one year earlier,
                // e.g. 2024-12-31 23:59:59 gives 2023-12-31 23:59:59.
                return formatDate(getEndDayOfMonth(cal.getTime()),LONG_FORMAT_PATTERN);
            default:break;
        }
        return null;
    }

    /**
     * 取得指定周期的前一周期的当前时间
     * @param dateStr
     * @param timeType
     * @return
     */
    public static String getPreviousCycleThisTimeStr(String dateStr,Integer timeType){
        if(StringUtils.isBlank(dateStr) || timeType == null){
            return null;
        }
        Date date = timeStrToDate(dateStr);

        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);

        // Steps back one cycle with no snapping, giving the same position inside the previous
        // cycle: type 5 on 2024-05-15 10:00:00 gives 2024-02-15 10:00:00.
        switch (timeType){
            case 0:case 1:
                cal.add(Calendar.HOUR_OF_DAY, -1);
                return formatDate(cal.getTime(),LONG_FORMAT_PATTERN);
            case 2:
                cal.add(Calendar.DAY_OF_MONTH, -1);
                return formatDate(cal.getTime(), LONG_FORMAT_PATTERN);
            case 3:
                cal.add(Calendar.DAY_OF_WEEK, -7);
                return formatDate(cal.getTime(), LONG_FORMAT_PATTERN);
            case 4:
                cal.add(Calendar.MONTH, -1);
                return formatDate(cal.getTime(), LONG_FORMAT_PATTERN);
            case 5:
                cal.add(Calendar.MONTH, -3);
                return formatDate(cal.getTime(), LONG_FORMAT_PATTERN);
            case 6:
                cal.add(Calendar.YEAR, -1);
                return formatDate(cal.getTime(), LONG_FORMAT_PATTERN);
            default:break;
        }
        return null;
    }

    /**
     * 取得去年开始时间
     * @param dateStr
     * @param timeType
     * @return
     */
    public static String getPreviousYearStartTimeStr(String dateStr,Integer timeType){
        // timeType is only null-checked; the shift is one calendar year whatever the type, and
        // Calendar clamps 2024-02-29 00:00:00 to 2023-02-28 00:00:00.
        if(StringUtils.isBlank(dateStr) || timeType == null){
            return null;
        }
        Date date = timeStrToDate(dateStr);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.YEAR, -1);
        return formatDate(cal.getTime(),LONG_FORMAT_PATTERN);
    }

    /**
     * 取得去年结束时间
     * @param dateStr
     * @param timeType
     * @return
     */
    public static String getPreviousYearEndTimeStr(String dateStr,Integer timeType){
        // Same computation as getPreviousYearStartTimeStr; in getYoySamePeriodStartAndEndTime the
        // end handed in has already been capped at the current moment.
        if(StringUtils.isBlank(dateStr) || timeType == null){
            return null;
        }
        Date date = timeStrToDate(dateStr);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.YEAR, -1);
        return formatDate(cal.getTime(),LONG_FORMAT_PATTERN);
    }

    /**
     * 得到这个小时的字符类型，例如 早上7点 为“7” ，而非“07”
     * @param date
     * @return
     */
    public static String getHourStrByTimeNotStartWithZero(Date date){
        if(date == null){
            return null;
        }
        // HH always gives two digits, so "07" becomes "7" and "00" becomes "0" by keeping the
        // second character; hours 10 to 23 pass unchanged.
        String hour = formatDate(date, "HH");
        if(hour.startsWith("0")) {
            hour = hour.substring(1,2);
        }
        return hour;
    }

    /**
     * 判断一个日期是否是月份的最后一天
     * @param date
     * @return
     */
    public static Boolean isEndDayOfMonth(Date date) {
        // Compares the day of month with this month's actual length; date must not be null because
        // setTime reads it.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DATE) == cal.getActualMaximum(Calendar.DATE);
    }

    /**
     * 获得趋势分析图的时间类型，根据所传入的一层看板的时间类型
     * @param timeType
     * @return
     */
    public static Integer getTrendTimeType(Integer timeType) {
        // Types 1 and 2 map to 1, 3 and 4 to 2, 5 and 6 to 4; null defaults to 2, while 0 and
        // every other code give null.
        if(timeType == null){
            return 2;
        }
        switch (timeType) {
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 2;
            case 5:
                return 4;
            case 6:
                return 4;
            default:
                return null;
        }
    }

    /**
     * 增加一个小时后 的值（取整点）
     * @param str
     * @return
     */
    public static String addOneHour(String str) {
        Date date = timeStrToDate(str);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.HOUR_OF_DAY, 1);
        // The "00:00" in the pattern are literal characters, not fields, so the result is cut to
        // the hour: 2024-05-15 10:45:12 gives 2024-05-15 11:00:00. An unparseable string makes
        // setTime throw.
        return formatDate(cal.getTime(), "yyyy-MM-dd HH:00:00");
    }

    /**
     * 判断时间点【time】在时间段【starttime】至【endtime】之间的情况
     *
     * @param time
     * @param startTime
     * @param endTime
     * @return time
     * < starttime return -1；time >= starttime && time <= endTime return 0;time > endtime return 1;
     */
    public static Integer determineInTimeIntervalSite(Date time, Date startTime, Date endTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(time);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        // Both bounds are inclusive, so a time equal to startTime or endTime gives 0; startTime
        // after endTime is not checked, and the before-start test wins then.
        if (date.before(begin)) {
            return -1;
        } else if (date.after(end)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 获得本周是本年度第几周
     * @param date
     * @return
     */
    public static Integer getWeekNumOfYear(Date date, Boolean isStartDayTheWeekSunday){
        // A Monday start with at least four days in the first week matches ISO-8601 week
        // numbering; the Sunday-start option keeps the same four-day rule.
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(isStartDayTheWeekSunday != null && isStartDayTheWeekSunday ? Calendar.SUNDAY : Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        cal.setTime(date);

        // A late-December date can belong to week 1 of the next year; stepping back a week reports
        // the previous week's number instead. With a Monday start, 2024-12-30 is in week 1, so
        // 2024-12-23 is read and 52 is returned.
        if(cal.get(Calendar.WEEK_OF_YEAR) == 1 && cal.get(Calendar.MONTH) == Calendar.DECEMBER){
            cal.add(Calendar.WEEK_OF_YEAR, -1);
        }

        return cal.get(Calendar.WEEK_OF_YEAR);
    }

    /**根据年构造出一个日历对象
     * @param year
     * @param isStartDayTheWeekSunday
     * @return
     */
    private static Calendar getCalendarFormYear(int year,Boolean isStartDayTheWeekSunday){
        // Only the first day of week, minimal days, DAY_OF_WEEK and YEAR are set; the other
        // fields, including the time of day, keep the values of the moment of the call.
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(isStartDayTheWeekSunday != null && isStartDayTheWeekSunday ? Calendar.SUNDAY : Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        cal.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
        //设置为指定年份
        cal.set(Calendar.YEAR,year);
        return cal;
    }


    /**跟据年 周次序号，得到该周的结束日
     * @param year
     * @param weekNo
     * @param isStartDayTheWeekSunday
     * @return
     */
    public static Date getEndDayOfWeekNo(int year,int weekNo,Boolean isStartDayTheWeekSunday){
        Calendar cal=getCalendarFormYear(year,isStartDayTheWeekSunday);
        // A weekNo above the year's actual maximum is lowered to it; values below 1 are passed to
        // the lenient Calendar unchanged.
        int maxWeekNum = cal.getActualMaximum(Calendar.WEEK_OF_YEAR);
        if(maxWeekNum < weekNo) {
            weekNo = maxWeekNum;
        }
        // The end is six days after the date the calendar resolves for the requested week.
        cal.set(Calendar.WEEK_OF_YEAR,weekNo);
        cal.add(Calendar.DATE,6);
        return cal.getTime();
    }

    /**跟据年 周次序号，得到该周的开始日
     * @param year
     * @param weekNo
     * @param isStartDayTheWeekSunday
     * @return
     */
    public static Date getStartDayOfWeekNo(int year,int weekNo,Boolean isStartDayTheWeekSunday){
        Calendar cal=getCalendarFormYear(year,isStartDayTheWeekSunday);
        int maxWeekNum = cal.getActualMaximum(Calendar.WEEK_OF_YEAR);
        if(maxWeekNum < weekNo) {
            weekNo = maxWeekNum;
        }
        cal.set(Calendar.WEEK_OF_YEAR,weekNo);
        return cal.getTime();
    }

    /**
     * 获得该日期 是一周的第几天
     * @param dt
     * @return
     */
    public static Integer getWeekNumOfDate(Date dt) {
        // Calendar gives Sunday 1 to Saturday 7; subtracting 1 and looking up the table re-indexes
        // to Monday 0 through Sunday 6, e.g. Wednesday (4) gives w = 3 and weekDays[3] = 2.
        int[] weekDays = { 6, 0, 1, 2, 3, 4, 5 };
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    /**
     * 是否为工作日
     * @param date
     * @return
     */
    public static boolean isWeekday(Date date) {
        if (date == null){
            return false;
        }
        Integer weekNum = getWeekNumOfDate(date);
        // 5 and 6 are Saturday and Sunday in getWeekNumOfDate's Monday-0 numbering; a null date
        // counts as neither weekday nor weekend.
        return weekNum != 5 && weekNum != 6;
    }

    /**
     * 是否为非工作日
     * @param date
     * @return
     */
    public static boolean isWeekend(Date date) {
        if (date == null){
            return false;
        }
        Integer weekNum = getWeekNumOfDate(date);
        return weekNum == 5 || weekNum == 6;
    }

    /**
     * 根据日期获得月
     * @param date
     * @return
     */
    public static int getMonthByDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar months are 0-based, so 1 is added: May gives 5.
        return cal.get(Calendar.MONTH)+1;
    }

    /**
     * 根据开始时间，结束时间和时间类型，获得本周期的开始时间和结束时间
     * 先校验开始时间和结束时间是否为空，若为空，则取当前时间，日期格式yyyy-MM-dd
     * 判断时间类型，若为日，时，则开始时间和结束时间取 当日时间，格式为yyyy-MM-dd,
     * 其他周期则根据传入开始时间和时间类型，差出本周期的开始时间和结束时间
     * @param stime
     * @param etime
     * @param timeType
     * @return
     */
    public static String[] getThisPeriodStartAndEndTime(String stime, String etime, Integer timeType){
        String[] strArr = new String[2];

        // A blank stime defaults to today's date, without time, from Authenticator's clock rather
        // than the system clock.
        if (StringUtils.isBlank(stime)) {
            stime = formatDate(Authenticator.getInstance().now(), "yyyy-MM-dd");
        }
        String startTime = "";
        String endTime = "";
        // Bounds are derived only when etime is blank; given both, they are returned exactly as
        // passed. Derived example for type 5 and stime 2024-05-15: 2024-04-01 00:00:00 to
        // 2024-06-30 23:59:59. timeType must be 0 to 6 here, since other values give a null cycle
        // date that getStartTimeOfDay hands to setTime.
        if (StringUtils.isBlank(etime)) {
            Date startDate = getFirstDayOnThisCycleByTimeAndTimeType(timeStrToDate(stime), timeType);
            Date endDate = getEndDayOnThisCycleByTimeAndTimeType(timeStrToDate(stime), timeType);
            startTime = formatDate(getStartTimeOfDay(startDate), "yyyy-MM-dd HH:mm:ss");
            endTime = formatDate(getEndTimeOfDay(endDate), "yyyy-MM-dd HH:mm:ss");
        } else {
            startTime = stime;
            endTime = etime;
        }
        strArr[0] = startTime;
        strArr[1] = endTime;
        return strArr;
    }

    /**
     * 根据开始时间和结束时间，时间类型，获得开始时间和结束时间；
     * 取值规则：若传入了近七日(8)或昨日(9)，则返回对应日期的 00:00:00至23:59:59,
     * 其他时间类型按本周期的开始时间和结束时间计算
     * @param stime
     * @param etime
     * @param timeType
     * @return 开始时间和结束时间
     */
    public static Pair<String,String> getStartAndEndTime(String stime, String etime,Integer timeType) {
        // A null timeType passes stime and etime through untouched, even when they are null.
        if (Objects.isNull(timeType)) {
            return new Pair<String,String>(stime,etime);
        }
        String startTime = null;
        String endTime = null;
        // Type 8 spans seven calendar days ending today: now 2024-05-15 gives 2024-05-09 00:00:00
        // to 2024-05-15 23:59:59; type 9 spans yesterday only.
        if(timeType.intValue() == 8){
            Date now = Authenticator.getInstance().now();
            endTime = TimeUtils.formatLongDate(TimeUtils.getEndTimeOfDay(now));
            startTime = TimeUtils.formatLongDate(TimeUtils.getStartTimeOfDay(TimeUtils.addDay(now,-6)));
        }else if(timeType.intValue() == 9){
            Date now = Authenticator.getInstance().now();
            Date yesterdayDate = TimeUtils.addDay(now,-1);
            endTime = TimeUtils.formatLongDate(TimeUtils.getEndTimeOfDay(yesterdayDate));
            startTime = TimeUtils.formatLongDate(TimeUtils.getStartTimeOfDay(yesterdayDate));
        } else{
            // Other types keep stime and etime when etime is present, otherwise build the cycle
            // around stime.
            String[] startAndEndTime = TimeUtils.getThisPeriodStartAndEndTime(stime, etime, timeType);
            startTime = startAndEndTime[0];
            endTime = startAndEndTime[1];
        }
        return  new Pair<String,String>(startTime,endTime);
    }

    /**
     * 根据开始时间和结束时间，时间类型，获得环比开始时间和结束时间；
     * 近七日(8)与昨日(9)按当前时间计算环比
     * @param stime
     * @param etime
     * @param timeType
     * @return
     */
    public static Pair<String,String> getChainStartAndEndTime(String stime,String etime,Integer timeType) {
        String startTime = null;
        String endTime = null;
        // A null type is handled as a day range: both ends move back by as many days as
        // CategoriesUtil returns entries for stime to etime, so a multi-day selection is compared
        // with the equally long stretch just before it. An unparseable string gives a null bound.
        if(Objects.isNull(timeType)){
            timeType = 2;
            List<String> times = CategoriesUtil.getCategoriesByTimeTypeFromStimeToEtime(stime, etime, timeType);
            startTime = TimeUtils.reduceStimeNCycleByTimeType(TimeUtils.timeStrToDate(stime), timeType, times.size());
            endTime = TimeUtils.reduceEtimeNCycleByTimeType(TimeUtils.timeStrToDate(etime), timeType, times.size());
        }else if(timeType.intValue() == 8){
            Date now = Authenticator.getInstance().now();
            endTime = TimeUtils.formatLongDate(TimeUtils.getEndTimeOfDay(TimeUtils.addDay(now,-7)));
            startTime = TimeUtils.formatLongDate(TimeUtils.getStartTimeOfDay(TimeUtils.addDay(now,-13)));
        }else if(timeType.intValue() == 9){
            Date now = Authenticator.getInstance().now();
            Date date = TimeUtils.addDay(now,-2);
            endTime = TimeUtils.formatLongDate(TimeUtils.getEndTimeOfDay(date));
            startTime = TimeUtils.formatLongDate(TimeUtils.getStartTimeOfDay(date));
        }else{
            // Other types step both ends back one cycle, with the end snapped to month end for
            // types 4 to 6.
            String[] startAndEndTime = TimeUtils.getPreviousPeriodStartAndEndTime(stime, etime, timeType);
            startTime = startAndEndTime[0];
            endTime = startAndEndTime[1];
        }
        return new Pair<String,String>(startTime,endTime);
    }

    /**
     * 根据开始时间和结束时间，时间类型，获得环比开始时间和结束时间；日类型按所选天数整体前移
     * 近七日(8)与昨日(9)按当前时间计算环比
     * @param stime
     * @param etime
     * @param timeType
     * @return
     */
    public static Pair<String,String> getChainStartAndEndTimeButDayNCycle(String stime,String etime,Integer timeType) {
        String startTime = null;
        String endTime = null;
        if(Objects.isNull(timeType)){
            timeType = 2;
            List<String> times = CategoriesUtil.getCategoriesByTimeTypeFromStimeToEtime(stime, etime, timeType);
            startTime = TimeUtils.reduceStimeNCycleByTimeType(TimeUtils.timeStrToDate(stime), timeType, times.size());
            endTime = TimeUtils.reduceEtimeNCycleByTimeType(TimeUtils.timeStrToDate(etime), timeType, times.size());
        }else if(timeType.intValue() == 8){
            Date now = Authenticator.getInstance().now();
            endTime = TimeUtils.formatLongDate(TimeUtils.getEndTimeOfDay(TimeUtils.addDay(now,-7)));
            startTime = TimeUtils.formatLongDate(TimeUtils.getStartTimeOfDay(TimeUtils.addDay(now,-13)));
        }else if(timeType.intValue() == 9){
            Date now = Authenticator.getInstance().now();
            Date date = TimeUtils.addDay(now,-2);
            endTime = TimeUtils.formatLongDate(TimeUtils.getEndTimeOfDay(date));
            startTime = TimeUtils.formatLongDate(TimeUtils.getStartTimeOfDay(date));
        }else if(Objects.equals(Integer.valueOf(2),timeType)){
            List<String> times = CategoriesUtil.getCategoriesByTimeTypeFromStimeToEtime(stime, etime, timeType);
            startTime = TimeUtils.reduceStimeNCycleByTimeType(TimeUtils.timeStrToDate(stime), timeType, times.size());
            endTime = TimeUtils.reduceEtimeNCycleByTimeType(TimeUtils.timeStrToDate(etime), timeType, times.size());
        }else{
            String[] startAndEndTime = TimeUtils.getPreviousPeriodStartAndEndTime(stime, etime, timeType);
            startTime = startAndEndTime[0];
            endTime = startAndEndTime[1];
        }
        return new Pair<String,String>(startTime,endTime);
    }

    /**
     * 根据开始时间，结束时间和时间类型，获得本周期的开始时间和当前时间
     * 先校验开始时间和结束时间是否为空，若为空，则取当前时间，日期格式yyyy-MM-dd HH:mm:ss
     * 判断是否为时看板，若为时看板，则开始时间取当前时间的开始小时，日期HH:mm:ss置为00:00:00
     * 判断时间类型，若为日，时，则开始时间和结束时间取 当日时间，格式为yyyy-MM-dd,
     * 其他周期则根据传入开始时间和时间类型，差出本周期的开始时间和结束时间
     * @param stime
     * @param etime
     * @param timeType
     * @return
     */
    public static String[] getThisPeriodStartAndNowTime(String stime, String etime, Integer timeType) {
        String[] strArr = new String[2];
        // now comes from Authenticator and serves both as the default stime and as the range end.
        Date now= Authenticator.getInstance().now();

        if (StringUtils.isBlank(stime)) {
            stime = formatDate(now, "yyyy-MM-dd HH:mm:ss");
        }
        String startTime = "";
        String endTime = "";
        if (StringUtils.isBlank(etime)) {
            Date startDate = getFirstDayOnThisCycleByTimeAndTimeType(timeStrToDate(stime), timeType);
            Date endDate = now;

            // Type 1 starts at the current hour of now, e.g. 10:37:05 gives 10:00:00, whatever
            // stime holds; other types start at midnight of the cycle containing stime, and the
            // end is now. timeType is unboxed here, so null throws.
            if (timeType.intValue() == 1) {
                startTime = formatDate(now, "yyyy-MM-dd HH:00:00");
            } else {
                startTime = formatDate(getStartTimeOfDay(startDate), "yyyy-MM-dd HH:mm:ss");
            }
            endTime = formatDate(endDate, "yyyy-MM-dd HH:mm:ss");
        } else {
            // Given both values, they are returned as passed, with no cap at now.
            startTime = stime;
            endTime = etime;
        }
        strArr[0] = startTime;
        strArr[1] = endTime;
        return strArr;
    }

    /**
     * 根据开始时间获取当月的开始时间和结束时间
     * 若开始时间为空，则取当前时间所在月，日期格式yyyy-MM-dd HH:mm:ss
     * @param stime
     * @return
     */
    public static String[] getThisMonthStartAndEndTime(String stime) {
        String[] strArr = new String[2];
        // Uses the system clock rather than Authenticator.
        Date now= new Date();
        String startTime = "";
        String endTime = "";
        if (StringUtils.isBlank(stime)) {
            // The month helpers change only the day, so the source's time of day carries over:
            // stime 2024-05-15 10:30:00 gives 2024-05-01 10:30:00 and 2024-05-31 10:30:00; with a
            // blank stime the current time of day is used.
            startTime = formatDate(getStartDayOfMonth(now),"yyyy-MM-dd HH:mm:ss");
            endTime = formatDate(getEndDayOfMonth(now),"yyyy-MM-dd HH:mm:ss");
        } else {
            // stime must match yyyy-MM-dd HH:mm:ss exactly; a parse failure gives null, which the
            // month helpers pass to setTime.
            Date stimeDate = parseDateStr(stime,"yyyy-MM-dd HH:mm:ss");
            startTime = formatDate(getStartDayOfMonth(stimeDate),"yyyy-MM-dd HH:mm:ss");
            endTime = formatDate(getEndDayOfMonth(stimeDate),"yyyy-MM-dd HH:mm:ss");

        }
        strArr[0] = startTime;
        strArr[1] = endTime;
        return strArr;
    }

    /**
     * 根据开始时间和结束时间，以及时间类型，降低一周期 为上个周期的开始时间和结束时间
     * @param stime
     * @param etime
     * @param timeType
     * @return
     */
    public static String[] getPreviousPeriodStartAndEndTime(String stime, String etime, Integer timeType) {
        String[] strArr = new String[2];
        // The start steps back one cycle unchanged, while the end steps back from etime and, for
        // types 4 to 6, snaps to month end.
        String startTime = getPreviousCycleStartTimeStr(stime, timeType);
        String endTime = getPreviousCycleEndTimeStr(etime, timeType);
        strArr[0] = startTime;
        strArr[1] = endTime;

        return strArr;
    }

    /**
     * 根据开始时间和结束时间，以及时间类型，获取上期同期环比时间段；
     * @param stime
     * @param etime
     * @param timeType
     * @return
     */
    public static String[] getPreviousSamePeriodStartAndEndTime(String stime, String etime, Integer timeType) {
        String[] strArr = new String[2];
        Date now = new Date();
        Date etimeDate=timeStrToDate(etime);
        // Uses the system clock and caps the end at now, so an unfinished period is compared only
        // up to the same point: etime 2024-05-31 23:59:59 at 2024-05-15 10:00:00 with type 4 gives
        // an end of 2024-04-15 10:00:00. etime must parse, since before() reads the date.
        etimeDate=now.before(etimeDate)?now:etimeDate;
        String startTime = getPreviousCycleThisTimeStr(stime, timeType);
        String endTime = getPreviousCycleThisTimeStr(formatLongDate(etimeDate), timeType);
        strArr[0] = startTime;
        strArr[1] = endTime;

        return strArr;
    }

    /**
     * 根据开始时间和结束时间，以及时间类型，获取上年同期同比时间段；
     * @param stime
     * @param etime
     * @param timeType
     * @return
     */
    public static String[] getYoySamePeriodStartAndEndTime(String stime, String etime, Integer timeType) {
        String[] strArr = new String[2];
        Date now = new Date();
        Date etimeDate=timeStrToDate(etime);
        // Same cap at now, then both ends move back one calendar year whatever the type.
        etimeDate=now.before(etimeDate)?now:etimeDate;
        String startTime = getPreviousYearStartTimeStr(stime, timeType);
        String endTime = getPreviousYearEndTimeStr(formatLongDate(etimeDate), timeType);
        strArr[0] = startTime;
        strArr[1] = endTime;

        return strArr;
    }

    /**
     * 日期减去N天
     * @param date
     * @param n
     * @return
     */
    public static Date getNDaysAgoTime(Date date, Integer n) {
        // n is unboxed and negated, so null throws and a negative n moves the date forward.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, -n);
        return cal.getTime();
    }
    /**
     * 将开始时间 减N个周期
     * @param date
     * @param timeType
     * @param num
     * @return
     */
    public static String reduceStimeNCycleByTimeType(Date date, Integer timeType, Integer num) {
        // Steps back num cycles with no snapping; an unknown type leaves the date unchanged but
        // still formats it, while reduceEtimeNCycleByTimeType returns null for it. Type 3 with num
        // 2 moves back 14 days.
        if (date == null || timeType == null || num == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        switch (timeType){
            case 0:case 1:cal.add(Calendar.HOUR_OF_DAY, -1*num);break;
            case 2:cal.add(Calendar.DAY_OF_MONTH, -1*num);break;
            case 3:cal.add(Calendar.DAY_OF_WEEK, -7*num);break;
            case 4:cal.add(Calendar.MONTH, -1*num);break;
            case 5:cal.add(Calendar.MONTH, -3*num);break;
            case 6:cal.add(Calendar.YEAR, -1*num);break;
            default:break;
        }
        return TimeUtils.formatLongDate(cal.getTime());
    }

    /**
     * 将结束时间 减N个周期
     * @param date
     * @param timeType
     * @param num
     * @return
     */
    public static String reduceEtimeNCycleByTimeType(Date date,Integer timeType,Integer num){
        if(date == null || timeType == null || num == null){
            return null;
        }
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        switch (timeType){
            case 0:case 1:
                cal.add(Calendar.HOUR_OF_DAY, -1*num);
                return formatDate(cal.getTime(),LONG_FORMAT_PATTERN);
            case 2:
                cal.add(Calendar.DAY_OF_MONTH, -1*num);
                return formatDate(cal.getTime(),LONG_FORMAT_PATTERN);
            case 3:
                cal.add(Calendar.DAY_OF_WEEK, -7*num);
                return formatDate(cal.getTime(),LONG_FORMAT_PATTERN);
            case 4:
                cal.add(Calendar.MONTH, -1*num);
                // Types 4 to 6 snap to the last day of the resulting month with the time kept:
                // type 5, num 1 on 2024-06-30 23:59:59 steps to 2024-03-30 and becomes 2024-03-31
                // 23:59:59.
                return formatDate(getEndDayOfMonth(cal.getTime()),LONG_FORMAT_PATTERN);
            case 5:
                cal.add(Calendar.MONTH, -3*num);
                return formatDate(getEndDayOfMonth(cal.getTime()),LONG_FORMAT_PATTERN);
            case 6:
                cal.add(Calendar.YEAR, -1*num);
                return formatDate(getEndDayOfMonth(cal.getTime()),LONG_FORMAT_PATTERN);
            default:break;
        }
        return null;
    }

    /**
     * 日期加小时
     * @param date
     * @param n
     * @return
     */
    public static Date addHour(Date date, int n) {
        if (date == null){
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.HOUR_OF_DAY, n);
        return cal.getTime();
    }

    /**
     * 日期加秒
     * @param date
     * @param n
     * @return
     */
    public static Date addSecond(Date date, int n) {
        if (Objects.isNull(date)){
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.SECOND, n);
        return cal.getTime();
    }

    public static Date addHour(String time, int n){
        // An unparseable string reaches addHour as null and gives null.
        Date  date= timeStrToDate(time);
        return  addHour(date,n);
    }

    /**
     * 日期加天
     * @param date
     * @param n
     * @return
     */
    public static Date addDay(Date date, int n) {
        if (date == null){
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, n);
        return cal.getTime();
    }

    public static Date addDay(String time, int n){
        Date date = timeStrToDate(time);
        if (date == null){
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, n);
        return cal.getTime();
    }
    /**
     * The result is always yyyy-MM-dd HH:mm:ss, even for date-only input: 2024-05-15 plus 1 gives
     * 2024-05-16 00:00:00.
     */
    public static String addDay2Str(String time, int n){
        Date date = timeStrToDate(time);
        if (date == null){
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, n);
        Date date2 = cal.getTime();
        return formatLongDate(date2);
    }

    /**
     * 日期加月数
     * @param date
     * @param n
     * @return
     */
    public static Date addMonth(Date date, int n) {
        if (date == null){
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Month arithmetic clamps the day: 2024-01-31 plus 1 gives 2024-02-29.
        cal.add(Calendar.MONTH, n);
        return cal.getTime();
    }

    /**
     * 日期加年数
     * @param date
     * @param n
     * @return
     */
    public static Date addYear(Date date, int n) {
        if (date == null){
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.YEAR, n);
        return cal.getTime();
    }

    /**
     * 给定的日期前第几天后第几天
     * @param date
     * @param day
     * @return
     */
    public static String beforeOrAfterNumberDay(Date date,int day) {
        // 获取其它天数
        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
        // The result keeps only the date and a negative day moves backwards; a new formatter is
        // built per call, while the overload below takes one so a loop can reuse it.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // 增加或减少时间
        c.add(Calendar.DATE, 1 * day);
        // 将时间格式转为string
        return fm.format(c.getTime());
    }

    /**
     * 获得前 i 天到 昨日的日期;
     *
     * @param timeLength
     * @return
     */
    public static List<String> getLastDates(Integer timeLength) {
        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
        List<String> list = new ArrayList<>();
        if (Objects.isNull(timeLength)){
            return  list;
        }
        Date now = Authenticator.getInstance().now();
        // timeLength is incremented before looping, so offsets run from -(timeLength + 1) to -1:
        // for 3 at 2024-05-15 the list is 2024-05-11, 2024-05-12, 2024-05-13, 2024-05-14, oldest
        // first and ending yesterday.
        timeLength++;
        for (int i = 0; i < timeLength; i++) {
            // One formatter, local to this call, serves every iteration.
            list.add(beforeOrAfterNumberDay(now, i - timeLength, fm));
        }
        return list;
    }

    /**
     * 给定的日期前第几天后第几天
     * @param date
     * @param day
     * @param fm
     * @return
     */
    public static String beforeOrAfterNumberDay(Date date, int day, SimpleDateFormat fm) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // 增加或减少时间
        c.add(Calendar.DATE, 1 * day);
        return fm.format(c.getTime());
    }

    /**
     * 判断当前日期 是否在营业时段内
     * @param businessTimeParams
     * @param now
     * @return
     */
    public static boolean isOnBusinessTime(List<BusinessTimeParamDto> businessTimeParams, Date now) {
        // The hour is read as two digits and parsed at each comparison; bounds are inclusive, so
        // endhour 18 still matches 18:59.
        String hour = formatDate(now, "HH");
        if (!CollectionUtils.isEmpty(businessTimeParams)) {
            for (BusinessTimeParamDto businessTimeParam : businessTimeParams) {
                // Only rules whose stime to etime window contains now count; both strings must
                // parse through timeStr2Date, because isEffectiveDate reads the dates.
                if (isEffectiveDate(now,timeStr2Date(businessTimeParam.getStime()),timeStr2Date(businessTimeParam.getEtime()))) {
                    // A rule without its own hour bounds falls back to its weekday list, whose
                    // weekday and hour bounds are all inclusive. The first matching rule or
                    // weekday entry returns true; if none matches the result is false.
                    if (businessTimeParam.getStarthour() == null || businessTimeParam.getEndhour() == null) {
                        if (!CollectionUtils.isEmpty(businessTimeParam.getWeekParamList())) {
                            Integer weekNum = TimeUtils.getWeekNumOfDate(now);
                            for (BusinessTimeWeekParamDto businessTimeWeekParam : businessTimeParam.getWeekParamList()) {
                                if (weekNum >= businessTimeWeekParam.getWeekDayFrom() && weekNum <= businessTimeWeekParam.getWeekDayTo()) {
                                    if (Integer.parseInt(hour) >= businessTimeWeekParam.getStarthour() && Integer.parseInt(hour) <= businessTimeWeekParam.getEndhour()) {
                                        return true;
                                    }
                                }
                            }
                        }
                    } else {
                        if (Integer.parseInt(hour) >= businessTimeParam.getStarthour() && Integer.parseInt(hour) <= businessTimeParam.getEndhour()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断当前日期处于营业时间的哪个时段
     * @param businessTimeParams
     * @param now
     * @return BEFORE_BUSINESS_TIME 0;ON_BUSINESS_TIME 1;AFTER_BUSINESS_TIME 2
     */
    public static int getOnBusinessTimeStatus(List<BusinessTimeParamDto> businessTimeParams, Date now) {
        // Same rule search as isOnBusinessTime, returning a position in the day instead of a
        // boolean.
        String hourStr = formatDate(now, "HH");
        int hour = Integer.parseInt(hourStr);
        if (!CollectionUtils.isEmpty(businessTimeParams)) {
            for (BusinessTimeParamDto businessTimeParam : businessTimeParams) {
                if (isEffectiveDate(now,timeStr2Date(businessTimeParam.getStime()),timeStr2Date(businessTimeParam.getEtime()))) {
                    if (businessTimeParam.getStarthour() == null || businessTimeParam.getEndhour() == null) {
                        if (!CollectionUtils.isEmpty(businessTimeParam.getWeekParamList())) {
                            Integer weekNum = TimeUtils.getWeekNumOfDate(now);
                            for (BusinessTimeWeekParamDto businessTimeWeekParam : businessTimeParam.getWeekParamList()) {
                                // For the first weekday entry that covers today the three checks
                                // together cover every hour, so that entry decides the result and
                                // later entries and rules are never read. With start 9 and end 17:
                                // hour 8 gives BEFORE, 12 ON, 18 AFTER.
                                if (weekNum >= businessTimeWeekParam.getWeekDayFrom() && weekNum <= businessTimeWeekParam.getWeekDayTo()) {
                                    if (hour >= businessTimeWeekParam.getStarthour() && hour <= businessTimeWeekParam.getEndhour()) {
                                        return ON_BUSINESS_TIME;
                                    }
                                    else if (hour < businessTimeWeekParam.getStarthour()){
                                        return BEFORE_BUSINESS_TIME;
                                    }
                                    else if (hour > businessTimeWeekParam.getEndhour()){
                                        return AFTER_BUSINESS_TIME;
                                    }
                                }
                            }
                        }
                    } else {
                        // The fixed-hour branch is exhaustive in the same way, so the first
                        // effective rule with hours always returns.
                        if (hour >= businessTimeParam.getStarthour() && hour <= businessTimeParam.getEndhour()) {
                            return ON_BUSINESS_TIME;
                        }
                        else if (hour < businessTimeParam.getStarthour()){
                            return BEFORE_BUSINESS_TIME;
                        }
                        else if (hour > businessTimeParam.getEndhour()){
                            return AFTER_BUSINESS_TIME;
                        }
                    }
                }
            }
        }
        // -1 means no rule's window contains now, or no weekday entry of an effective rule covers
        // today.
        return -1;
    }

    /**
     * 判断当前时间是否在有效日期段内
     * @param nowTime
     * @param startTime
     * @param endTime
     * @return
     */
    public static boolean  isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        // The equality checks make both ends inclusive, so the result equals startTime <= nowTime
        // <= endTime; all three dates must be non-null.
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        return date.after(begin) && date.before(end);
    }

    public static void main(String[] args) {
        // Prints 59 * 60 + 59 = 3599 for this sample.
        Date date = timeStrToDate("2025-03-24 09:59:59");
        System.out.println(getSecondIndex(date));
    }

    /**
     * Formats the current instant in the named zone and parses the text back in the JVM default
     * zone, giving a Date whose default-zone wall clock shows the named zone's local time. An
     * unknown ID makes TimeZone.getTimeZone fall back to GMT; a blank one returns the plain
     * current Date.
     */
    public static Date now(String timeZone) {
        if(StringUtils.isBlank(timeZone)) {
            return new Date();
        }
        TimeZone tz = TimeZone.getTimeZone(timeZone);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(tz);
        String dateStr = sdf.format(new Date());
        return parseDateStr(dateStr, LONG_FORMAT_PATTERN);
    }
    /**
     * 将日期变成此刻的整点
     *
     * @param date
     * @return
     */
    public static Date getHourDate(Date date) {
        // Clears minutes, seconds and milliseconds, so 10:37:05.250 becomes 10:00:00.000; null is
        // passed through.
        if(date == null){return  null;}
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }


    /**
     * 将日期变成此刻所在的偶数整点（每隔2小时）
     *
     * @param date
     * @return
     */
    public static Date getEvenHourDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // hour % 2 drops odd hours: 13:45 gives 12:00, 14:10 gives 14:00.
        cal.set(Calendar.HOUR_OF_DAY, hour - (hour % 2));
        return cal.getTime();
    }
    /**
     * 时间段内的 20 分钟整时间点
     * @param date
     * @return
     */
    public static Date getEntire20minTimePoint(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Floors the minute into 20-minute slots, 0-19 to 0, 20-39 to 20, 40-59 to 40, and clears
        // seconds and milliseconds.
        int i = cal.get(Calendar.MINUTE);
        if (i < 20){
            cal.set(Calendar.MINUTE, 0);
        }else if (i <40){
            cal.set(Calendar.MINUTE, 20);
        }else {
            cal.set(Calendar.MINUTE, 40);
        }
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 时间段内的整分钟时间点
     * @param date
     * @param cycMinute
     * @return
     */
    public static Date getEntireMinTimePoint(Date date, int cycMinute) {
        // Only cycle lengths from 20 to 60 that divide 60 pass, that is 20, 30 and 60; anything
        // else returns null.
        if (cycMinute < 20 || cycMinute > 60){
            return null;
        }

        if ( 60 % cycMinute !=0 ){
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int minute = cal.get(Calendar.MINUTE);

        // Finds the slot holding the minute: for 30 and minute 47, i = 0 fails (47 < 30 is false)
        // and i = 1 succeeds (47 < 60), so the minute becomes 30. For 60 the minute always becomes
        // 0.
        int num = 60 / cycMinute;
        for (int i = 0; i < num; i++) {
            if (minute < cycMinute * (i+1)){
                cal.set(Calendar.MINUTE, cycMinute * i);
                break;
            }
        }
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 判断是否是整点
     *
     * @param date
     * @return
     */
    public static boolean isOnTheHour(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Milliseconds are not inspected.
        return cal.get(Calendar.MINUTE) == 0 && cal.get(Calendar.SECOND) == 0;
    }

    /**
     * 返回开始时间所在的整点
     *
     * @param stime
     * @return
     */
    public static Date getOnTheHourStartTime(String stime) {
        // An unparseable stime gives null, and getHourDate passes null through.
        return getHourDate(timeStrToDate(stime));
    }

    /**
     * 返回结束时间向上取整后的整点
     * @param etime
     * @return
     */
    public static Date getOnTheHourEndTime(String etime) {

        Date date = timeStrToDate(etime);
        // A time already on the hour is returned as is; otherwise it rounds up, 10:00:01 giving
        // 11:00:00. The string must parse, since isOnTheHour hands the date to setTime.
        if (isOnTheHour(date)) {
            return date;
        }
        return addHour(getHourDate(date), 1);
    }

    public static String subMinuteEndDate(String date){
        if(StringUtils.isBlank(date)){
            return date;
        }
        // A full 19-character datetime loses its last three characters: 2024-05-15 10:30:45 gives
        // 2024-05-15 10:30. Other lengths are returned unchanged.
        if(date.length() == LONG_FORMAT_PATTERN.length()){
            return date.substring(0, LONG_FORMAT_PATTERN.length() - 3);
        }
        return date;
    }

    /**
     * Applies the department's time-zone shift, then takes one more hour off when the date lies
     * inside the department's summer-time window; a null date or department gives null.
     */
    public static Date getEast8TimeZoneDate(Date date, DepartmentPojo dep){
        if(Objects.isNull(date) || Objects.isNull(dep)){
            return null;
        }
        Calendar cal = getEast8TimeZoneCalendar(date, dep);
        // The summer-time test reads the unshifted date, not the shifted calendar.
        if(isDST(date,dep.getIsSummerTime(),dep.getRealSummerTimeStart(),dep.getRealSummerTimeEnd())){
            cal.add(Calendar.HOUR, -1);
        }
        return cal.getTime();
    }

    private static Calendar getEast8TimeZoneCalendar(Date date, DepartmentPojo dep) {
        // LOCAL is the DEFAULT_TIME_ZONE constant of com.teldatro.pojo.DepartmentPojo, a different
        // class from the imported type of dep.
        int timeZone = dep.getTimeZone();
        Integer LOCAL = com.teldatro.pojo.DepartmentPojo.DEFAULT_TIME_ZONE;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        // Codes up to 12 shift by LOCAL - timeZone whole hours; codes 13 to 22 use the fixed
        // hour-and-minute shifts below, and any other code above 12 gets no shift.
        if(timeZone<=12){
            cal.add(Calendar.HOUR, LOCAL -timeZone);
        }else{
            switch (timeZone){
                case 13:
                    cal.add(Calendar.HOUR, LOCAL+9);
                    cal.add(Calendar.MINUTE, 30);
                    break;
                case 14:
                    cal.add(Calendar.HOUR, LOCAL+3);
                    cal.add(Calendar.MINUTE, 30);
                    break;
                case 15:  //-3.5
                    cal.add(Calendar.HOUR, LOCAL-3);
                    cal.add(Calendar.MINUTE, -30);
                    break;
                case 16:  //-4.5
                    cal.add(Calendar.HOUR, LOCAL-4);
                    cal.add(Calendar.MINUTE, -30);
                    break;
                case 17:
                    cal.add(Calendar.HOUR, LOCAL-5);
                    cal.add(Calendar.MINUTE, -30);
                    break;
                case 18:
                    cal.add(Calendar.HOUR, LOCAL-6);
                    cal.add(Calendar.MINUTE, -30);
                    break;
                case 19:  //-9.5
                    cal.add(Calendar.HOUR, LOCAL-9);
                    cal.add(Calendar.MINUTE, -30);
                    break;

                case 20:  //-10.5
                    cal.add(Calendar.HOUR, LOCAL-10);
                    cal.add(Calendar.MINUTE, -30);
                    break;
                case 21:
                    cal.add(Calendar.HOUR, LOCAL-13);
                    break;
                case 22:
                    cal.add(Calendar.HOUR, LOCAL-14);
                    break;
                default:  break;
            }
        }
        return cal;
    }

    /**
     * 判断给定时间是否在夏令时内
     * @param now
     * @param isSummerTime
     * @param summerTimeStart
     * @param summerTimeEnd
     * @return
     */
    private static boolean isDST(Date now,Integer isSummerTime,Date summerTimeStart,Date summerTimeEnd){
        boolean isDst = false;
        // Summer time needs a positive isSummerTime and both bounds. When the end is after the
        // start, the window runs from start inclusive to end exclusive.
        if(isSummerTime != null && isSummerTime>0 && summerTimeStart != null && summerTimeEnd != null){
            //夏令时结束时间晚于开始时间
            if(summerTimeEnd.after(summerTimeStart)){
                if(now.before(summerTimeStart) || !now.before(summerTimeEnd)){
                    isDst = false;
                }else{
                    isDst = true;
                }
            }
            //夏令时结束时间早于开始时间（跨年）
            else{
                // When the end is not after the start the window wraps: only moments after the end
                // and not after the start count as outside. With start 2024-10-01 and end
                // 2024-04-01, January 2024 counts as summer time and June 2024 does not.
                if(now.after(summerTimeEnd) && !now.after(summerTimeStart)){
                    isDst = false;
                }
                else{
                    isDst = true;
                }
            }
        }
        return isDst;
    }

    /**
     * 日期加分钟
     * @param date
     * @param minute
     * @return
     */
    public static Date addMinute(Date date, int minute){
        // date must be non-null; a negative minute count moves back.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minute);
        return calendar.getTime();
    }

    /**
     * 判断当前小时是否在营业时间内
     * @param businessTimeParams
     * @param now
     * @return
     */
    public static boolean isThisHourOnBusinessTime(List<BusinessTimePojo> businessTimeParams, Date now) {
        // md is zero-padded MM-dd, so string comparison orders days within a year; fromDate and
        // toDate are compared the same way and need the same format. A window such as 12-01 to
        // 02-28 matches no day, since both tests cannot hold at once.
        String md =TimeUtils.formatDate(now,"MM-dd");
        // The Date overload of getHour applies here and gives 0 to 23, not the Object overload
        // that turns midnight into 24.
        int hour = TimeUtils.getHour(now);
        if (CollectionUtils.isNotEmpty(businessTimeParams)) {
            try {
                for(BusinessTimePojo businessTime : businessTimeParams){
                    if(md.compareTo(businessTime.getFromDate()) >=0 && md.compareTo(businessTime.getToDate()) <= 0){
                        // getIsWeekSeprate is unboxed, so a null flag throws and ends in the catch
                        // below.
                        if(businessTime.getIsWeekSeprate()==1){
                            Integer weekNum = TimeUtils.getWeekNumOfDate(now);
                            List<BusinessTimeWeekPojo>  weekList = businessTime.getWeekList();
                            if(CollectionUtils.isNotEmpty(weekList)){
                                for(BusinessTimeWeekPojo week: weekList){
                                    if(weekNum >= week.getWeekDayFrom() && weekNum <= week.getWeekDayTo()){
                                        // The first match returns true; isOnHourPeriod treats a
                                        // toTime on the hour as exclusive.
                                        if (TimeUtils.isOnHourPeriod(hour, week.getFromTime(), week.getToTime())) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                        else{
                            if (TimeUtils.isOnHourPeriod(hour, businessTime.getFromTime(), businessTime.getToTime())) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            } catch (Exception e) {
                // Any failure, such as a malformed time string, is logged with the first rule's
                // department id and rethrown wrapped in a RuntimeException.
                log.error("营业时间设置有误depId:{}", businessTimeParams.get(0).getDepId());
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /**
     * 获取指定日期对应的营业时段
     * @param businessTimeParams
     * @param dateStr
     * @return
     */
    public static BusinessTimePojo getBusinessTimeByDate(List<BusinessTimePojo> businessTimeParams, String dateStr) {
        // Returns an empty BusinessTimePojo when nothing matches. Unlike isThisHourOnBusinessTime,
        // the loops do not stop at a match, so the last matching rule or weekday entry sets
        // fromTime and toTime.
        BusinessTimePojo res = new BusinessTimePojo();
        // dateStr must parse, because formatDate throws on a null date.
        Date date = TimeUtils.timeStrToDate(dateStr);
        String md =TimeUtils.formatDate(date,"MM-dd");
        if (CollectionUtils.isNotEmpty(businessTimeParams)) {
            try {
                for(BusinessTimePojo businessTime : businessTimeParams){
                    if(md.compareTo(businessTime.getFromDate()) >=0 && md.compareTo(businessTime.getToDate()) <= 0){
                        if(businessTime.getIsWeekSeprate()==1){
                            Integer weekNum = TimeUtils.getWeekNumOfDate(date);
                            List<BusinessTimeWeekPojo>  weekList = businessTime.getWeekList();
                            if(CollectionUtils.isNotEmpty(weekList)){
                                for(BusinessTimeWeekPojo week: weekList){
                                    if(weekNum >= week.getWeekDayFrom() && weekNum <= week.getWeekDayTo()){
                                        res.setFromTime(week.getFromTime());
                                        res.setToTime(week.getToTime());
                                    }
                                }
                            }
                        }
                        else{
                            res.setFromTime(businessTime.getFromTime());
                            res.setToTime(businessTime.getToTime());
                        }
                    }
                }
            } catch (Exception e) {
                // Errors here are logged and rethrown wrapped in a RuntimeException, so a partly
                // filled res is never returned.
                log.error("营业时间设置有误depId:{}", businessTimeParams.get(0).getDepId(), e);
                throw new RuntimeException(e);
            }
        }
        return res;
    }

    /**
     * 获取日期的小时数
     * @param date
     * @return
     */
    public static Integer getHour(Date date) {
        if (date == null){
            return null;
        }
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 0 点 = 24 点
     */
    public static Integer getHour(Object object) {
        // Strings give the number before the first colon, "09:30" giving 9, and a string without a
        // colon throws StringIndexOutOfBoundsException; Dates give 1 to 24 with midnight as 24;
        // null and other types give 0.
        int hour = 0;
        if(Objects.isNull(object)){
            return hour;
        }
        if(object instanceof String){
            hour = Integer.valueOf(((String) object).substring(0, ((String) object).indexOf(":")));
        }else if(object instanceof Date){
            hour = Integer.valueOf(TimeUtils.formatDate((Date) object, "HH"));
            if (Objects.equals(STARTHOUR, hour)) {
                hour = ENDHOUR;
            }
        }
        return hour;
    }

    /**
     * 判断当前小时是否在时间段内
     * @param hour
     * @param fromTime
     * @param toTime
     * @return
     */
    private static boolean isOnHourPeriod(int hour, String fromTime, String toTime){
        if(StringUtils.isBlank(fromTime) || StringUtils.isBlank(toTime)){
            return false;
        }
        try {
            int startHour = Integer.parseInt(fromTime.substring(0, 2));
            // Hours come from the first two characters. A toTime ending in ":00" excludes its own
            // hour: 09:00-18:00 covers hours 9 to 17, while 09:00-18:30 covers 9 to 18.
            // Non-numeric hours throw NumberFormatException, rethrown unchanged.
            int endHour = toTime.endsWith(":00") ? Integer.parseInt(toTime.substring(0, 2)) - 1 : Integer.parseInt(toTime.substring(0, 2));
            if(hour >= startHour && hour <= endHour){
                return true;
            }
            else{
                return false;
            }
        }
        catch (NumberFormatException e){
            throw e;
        }
    }

    /**从时间字符串中 提取出整点时段
     * @param fromTime
     * @param toTime
     * @return
     */
    public static BusinessTimePojo getHourPeriod(String fromTime, String toTime){
        BusinessTimePojo res = new BusinessTimePojo();
        if(StringUtils.isBlank(fromTime) || StringUtils.isBlank(toTime)){
            return res;
        }

        String minuteStr = ":00";
        try {
            String fromHour = fromTime.substring(0, 2);
            // The end rounds up to a whole hour and is zero-padded: "18:00" stays "18:00", "08:15"
            // becomes "09:00", "23:30" becomes "24:00". The start keeps its hour and drops the
            // minutes, so "09:45" becomes "09:00".
            int endHour = toTime.endsWith(minuteStr) ? Integer.parseInt(toTime.substring(0, 2)) : Integer.parseInt(toTime.substring(0, 2)) + 1;

            res.setFromTime(fromHour + minuteStr);
            res.setToTime((endHour < 10 ? "0" + endHour : (endHour + ""))  + minuteStr);

            return res;
        }
        catch (NumberFormatException e){
            throw e;
        }
    }

    /**
     * 结束时间-开始时间 天数+1
     * @param startTime
     * @param endTime
     * @return
     */
    public static Integer getDayNum(String startTime, String endTime) {
        if(StringUtils.isBlank(startTime) || StringUtils.isBlank(endTime)){
            return null;
        }
        Date sDate = TimeUtils.timeStrToDate(startTime);
        Date eDate = TimeUtils.timeStrToDate(endTime);
        // Counts whole 24-hour spans between the two moments, truncated, plus one: 2024-05-01 to
        // 2024-05-03 gives 2 + 1 = 3, and 2024-05-01 12:00:00 to 2024-05-02 11:00:00 gives 0 + 1 =
        // 1. Both strings must parse.
        long t = eDate.getTime() - sDate.getTime();
        long dayNum = t / (24 * 60 * 60 * 1000);
        return (int)dayNum + 1;
    }

    /**
     * 计算时间段内所有月份所在的时间段
     * @param startTime
     * @param endTime
     * @return
     */
    public static List<Pair<String, String>> getMonthPeriod(String startTime, String endTime) {
        if(StringUtils.isBlank(startTime) || StringUtils.isBlank(endTime)){
            return new ArrayList<>();
        }
        List<Pair<String, String>> res = new ArrayList<>();

        Date startDate = TimeUtils.timeStrToDate(startTime);
        Date endDate = TimeUtils.timeStrToDate(endTime);
        // monthEndTime starts as 23:59:59 on the last day of startDate's month.
        Date monthEndTime =getEndTimeOfDay(getEndDayOfMonth(startDate));
        // Each pass emits one full month and moves to the next. For 2024-01-15 08:00:00 to
        // 2024-03-10 12:00:00 the loop adds 01-15 08:00:00 to 01-31 23:59:59 and 02-01 00:00:00 to
        // 02-29 23:59:59, then stops because March 31 23:59:59 is not before the end.
        while (monthEndTime.before(endDate)){
            res.add(new Pair<>(formatLongDate(startDate),formatLongDate(monthEndTime)));
            startDate = TimeUtils.getStartTimeOfDay(TimeUtils.getStartDayOfMonth(TimeUtils.addMonth(startDate, 1)));
            // addMonth clamps the day, February 29 plus one month being March 29, so
            // getEndDayOfMonth is applied again to reach the month's last day; the 23:59:59 time
            // is kept.
            monthEndTime = getEndDayOfMonth(TimeUtils.addMonth(monthEndTime, 1));
        }
        // The last piece always ends at the original endTime text, not reformatted; a range inside
        // one month gives a single pair.
        res.add(new Pair<>(formatLongDate(startDate), endTime));
        return res;
    }

    /**
     * 判断两个时间是否在同一天
     * @param startTime
     * @param endTime
     * @return
     */
    public static boolean isOnTheSameDay(String startTime, String endTime) {
        if(StringUtils.isBlank(startTime) || StringUtils.isBlank(endTime)){
            return false;
        }
        Date startDate = TimeUtils.timeStrToDate(startTime);
        Date endDate = TimeUtils.timeStrToDate(endTime);
        // Compares yyyy-MM-dd texts, so times of day are ignored; an unparseable string makes
        // formatShortDate throw.
        return Objects.equals(TimeUtils.formatShortDate(startDate), TimeUtils.formatShortDate(endDate));
    }
    /**获取年份
     * @param date
     * @return
     */
    public static Integer getYear(Date date){
        if (date == null){
            return null;
        }
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

    public static List<String> getDays(String startTime, String endTime) {
        if(StringUtils.isBlank(startTime) || StringUtils.isBlank(endTime)){
            return new ArrayList<>();
        }
        List<String> res = new ArrayList<>();
        Date startDate = TimeUtils.timeStrToDate(startTime);
        Date endDate = TimeUtils.timeStrToDate(endTime);
        // Both ends are included, but stepping keeps startTime's time of day: 2024-05-01 10:00:00
        // to 2024-05-03 09:00:00 lists only 2024-05-01 and 2024-05-02, because 2024-05-03 10:00:00
        // is after the end.
        while (!startDate.after(endDate)){
            res.add(formatShortDate(startDate));
            startDate = addDay(startDate, 1);
        }
        return res;
    }

    public static int getMinute(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * 日期减一小时
     * @param date
     * @return
     */
    public static Date reduceOneHour(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.HOUR_OF_DAY, -1);
        return cal.getTime();
    }

    /**
     * 秒数下标
     * 比如: 12:25:30 -> 25*60+30
     * @param time
     * @return
     */
    public static Integer getSecondIndex(Date time){
        if(time == null){return  null;}
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        // Seconds since the start of the hour, 0 to 3599: 12:25:30 gives 25 * 60 + 30 = 1530.
        return calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
    }

    /**
     * 距离五分钟整轮的秒数
     * 比如: 12:26:30 -> 60*1+30
     * @param time
     * @return
     */
    public static Integer getUntil5MinuteSecondIndex(Date time){
        if(time == null){return  null;}
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        // Minutes modulo 5, times 60, plus seconds, in the range 0 to 299: 12:26:30 gives 1 * 60 +
        // 30 = 90.
        return calendar.get(Calendar.MINUTE) % 5 * 60 + calendar.get(Calendar.SECOND);
    }

    /**
     * 获取五分钟整的时间, 比如:12:27:32 -> 12:25:00
     * @param date
     * @return
     */
    public static Date getUntil5MinuteDate(Date date) {
        if(date == null){return  null;}
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int minute = cal.get(Calendar.MINUTE);
        // Integer division floors the minute: 27 / 5 * 5 = 25.
        cal.set(Calendar.MINUTE, minute / 5 * 5);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 类型转换
     * @param value
     * @return
     */
    public static Date getDate(Object value){
        // Strings go through timeStr2Date (date, datetime, or 10- or 13-digit epoch) and
        // LocalDateTime values through LocalDateTimeUtils.convertLDTToDate. Any other type, or a
        // string that does not parse, ends in a BizException carrying PARAM_ERROR; only null
        // returns null.
        Date date = null;
        if (value == null) {
            return null;
        }else if (value instanceof String ){
            String str = (String) value;
            date = TimeUtils.timeStr2Date(str);
        }else if(value instanceof Date){
            date = (Date) value;
        }else if(value instanceof LocalDateTime){
            LocalDateTime ldt = (LocalDateTime) value;
            date = LocalDateTimeUtils.convertLDTToDate(ldt);
        }
        if(date == null){
            throw new BizException(ResultCodeEnum.PARAM_ERROR.getCode(), ResultCodeEnum.PARAM_ERROR.getMessage());
        }
        return date;
    }

    public static Date setHour(Date date, int hour) {
        if (date == null) {
            return  null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only the hour changes; minutes and seconds are kept, and Calendar's lenient mode rolls
        // an hour such as 25 into the next day.
        calendar.set(Calendar.HOUR_OF_DAY, hour);

        return calendar.getTime();
    }
}
