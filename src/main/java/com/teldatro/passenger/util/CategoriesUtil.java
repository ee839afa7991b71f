/*
 * Builds and formats time-axis labels for charts over a start–end range, at a step chosen by an
 * integer timeType: 0 minute, 1 hour, 2 day, 3 week, 4 month, 5 quarter, 6 year and 1001 half
 * hour, as the step switches show. Each range builder first clamps the start with getStartDate. It
 * then walks a Calendar forward one step at a time, up to and including the end, and turns each
 * instant into a raw label through getShowTimeStrByDateStr or getShowTimeStrByDate; some builders
 * also return each step's start and end instants. changeTimeCategory and changeTimeCategories turn
 * those raw labels into locale-specific display text through a MessageSource, so the raw label
 * layouts must stay in step with the substring and split parsing done there. A week-start flag
 * picks Monday or Sunday as the first day of the week, with a first week needing at least four
 * days, and the same rule is used when a week label is turned back into dates.
 */
package com.teldatro.passenger.util;

import cn.hutool.core.lang.Pair;
import cn.hutool.core.util.StrUtil;

import com.teldatro.passenger.pojo.CategoryChangeType;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;

public class CategoriesUtil {

    /**
     * Used only by hourPeriod, to log an hour string that does not parse.
     */
    private static final Logger log = LoggerFactory.getLogger(CategoriesUtil.class);

    /**
     * Looked up once, when the class is initialised, and shared by every localisation call. Any
     * use of this class therefore runs the SpringContextUtil lookup first.
     */
    private static  MessageSource messageSource = SpringContextUtil.getBean(MessageSource.class);

    /**
     * 根据时间类型获取时间轴
     */
    public static List<String> getCategoriesByTimeTypeFromStimeToEtime(String stime, String etime, Integer timeType) {
        // Delegates with the week-start flag false, so week labels count weeks from Monday.
        return getCategoriesByTimeTypeFromStimeToEtime(stime, etime, timeType, false);
    }
    /**
     * Returns one label per distinct step between stime and etime, in walk order. For example,
     * stime 2024-01-01 00:00:00, etime 2024-01-03 12:00:00 and timeType 2 give [2024-01-01,
     * 2024-01-02, 2024-01-03]. A null timeType throws NullPointerException when it is unboxed in
     * getStartDate or the switch.
     */
    public static List<String> getCategoriesByTimeTypeFromStimeToEtime(String stime, String etime, Integer timeType, Boolean isStartDayTheWeekSunday) {
        List<String> categories = new ArrayList<>();
        // SimpleDateFormat keeps mutable state, so each call builds its own instance instead of
        // sharing one between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = TimeUtils.timeStrToDate(stime);
        Date endDate = TimeUtils.timeStrToDate(etime);
        // The start may move later here, for example to the start of the end day for minute steps
        // over more than 24 hours, which caps how many labels the loop can produce.
        startDate = getStartDate(timeType, startDate, endDate);
        //设置每周的第一天（星期日或星期一）
        Calendar cal = Calendar.getInstance();
        // Monday first with at least four days in week one gives ISO-style week numbers; Sunday
        // first keeps the four-day rule. The steps below are fixed amounts, so these settings do
        // not change how far each step goes.
        cal.setFirstDayOfWeek(isStartDayTheWeekSunday != null && isStartDayTheWeekSunday ? Calendar.SUNDAY : Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        cal.setTime(startDate);
        // The end is inclusive: a step that lands exactly on endDate still gets a label.
        while (!cal.getTime().after(endDate)) {
            String dateStr = sdf.format(cal.getTime());
            // The instant is formatted to text and parsed again inside getShowTimeStrByDateStr,
            // which reads its own Calendar with the same week rule.
            String time_str = getShowTimeStrByDateStr(dateStr, timeType, isStartDayTheWeekSunday);
            // If two steps map to the same label, only the first is kept. The list lookup is
            // linear, so the check costs grow with the square of the label count.
            if (!categories.contains(time_str)) {
                categories.add(time_str);
            }
            // The step must match the label granularity, or labels repeat or are skipped. Day,
            // week, month and quarter steps start from the clamped start time, not from a day,
            // week or month boundary.
            switch (timeType) {
                case 0:
                    cal.add(Calendar.MINUTE, 1);
                    break;
                case 1:
                    cal.add(Calendar.HOUR, 1);
                    break;
                case 2:
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    break;
                case 3:
                    cal.add(Calendar.DAY_OF_MONTH, 7);
                    break;
                case 4:
                    // Calendar.add clamps the day to the target month. Jan 31 plus one month is
                    // Feb 29 in 2024, and later steps keep the 29th. Labels are built from year
                    // and month only, so this drift does not change them.
                    cal.add(Calendar.MONTH, 1);
                    break;
                case 5:
                    cal.add(Calendar.MONTH, 3);
                    break;
                case 6:
                    cal.add(Calendar.YEAR, 1);
                    break;
                // Half-hour steps pair with the 1001 label rule, which rounds minutes down to :00
                // or :30.
                case 1001:
                    cal.add(Calendar.MINUTE, 30);
                    break;
                // Any other type, including unknown values, steps a year at a time and is labelled
                // by the hourly format in getShowTimeStrByDateStr.
                default:
                    cal.add(Calendar.YEAR, 1);
            }
        }
        return categories;
    }

    /**
     * 根据时间类型获取时间轴
     */
    public static List<String> getCategoriesByTimeTypeFromStimeToEtime(Date startDate, Date endDate, Integer timeType) {
        // Delegates with a Monday week start.
        return getCategoriesByTimeTypeFromStimeToEtime(startDate, endDate, timeType, false);
    }
    /**
     * Same walk as the string overload, but it takes Date bounds directly, so no string parsing
     * happens before the clamp.
     */
    public static List<String> getCategoriesByTimeTypeFromStimeToEtime(Date startDate, Date endDate, Integer timeType, Boolean isStartDayTheWeekSunday) {
        // Only the start is clamped; endDate is used as given and stays inclusive.
        startDate = getStartDate(timeType, startDate, endDate);
        List<String> categories = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //设置每周的第一天（星期日或星期一）
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(isStartDayTheWeekSunday != null && isStartDayTheWeekSunday ? Calendar.SUNDAY : Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        cal.setTime(startDate);
        while (!cal.getTime().after(endDate)) {
            String dateStr = sdf.format(cal.getTime());
            String time_str = getShowTimeStrByDateStr(dateStr, timeType, isStartDayTheWeekSunday);
            if (!categories.contains(time_str)) {
                categories.add(time_str);
            }
            switch (timeType) {
                case 0:
                    cal.add(Calendar.MINUTE, 1);
                    break;
                case 1:
                    cal.add(Calendar.HOUR, 1);
                    break;
                case 2:
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    break;
                case 3:
                    cal.add(Calendar.DAY_OF_MONTH, 7);
                    break;
                case 4:
                    cal.add(Calendar.MONTH, 1);
                    break;
                case 5:
                    cal.add(Calendar.MONTH, 3);
                    break;
                case 6:
                    cal.add(Calendar.YEAR, 1);
                    break;
                case 1001:
                    cal.add(Calendar.MINUTE, 30);
                    break;
                default:
                    cal.add(Calendar.YEAR, 1);
            }
        }
        return categories;
    }


    /**
     * 根据时间类型和工作时间获取有效时间轴
     */
    public static List<String> getCategoriesByTimeTypeAndWorkerHourFromStimeToEtime(String stime, String etime, Integer timeType, Integer starthour, Integer endhour) {
        // Delegates with a Monday week start.
        return getCategoriesByTimeTypeAndWorkerHourFromStimeToEtime(stime, etime, timeType, starthour, endhour, false);
    }
    /**
     * Same walk and step rules as getCategoriesByTimeTypeFromStimeToEtime. For hourly steps, the
     * extra bounds keep only the hours inside a working window.
     */
    public static List<String> getCategoriesByTimeTypeAndWorkerHourFromStimeToEtime(String stime, String etime, Integer timeType, Integer starthour, Integer endhour, Boolean isStartDayTheWeekSunday) {
        List<String> categories = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = TimeUtils.timeStrToDate(stime);
        Date endDate = TimeUtils.timeStrToDate(etime);
        startDate = getStartDate(timeType, startDate, endDate);
        //设置每周的第一天（星期日或星期一）
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(isStartDayTheWeekSunday != null && isStartDayTheWeekSunday ? Calendar.SUNDAY : Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        cal.setTime(startDate);
        while (!cal.getTime().after(endDate)) {
            String dateStr = sdf.format(cal.getTime());
            String timeStr = getShowTimeStrByDateStr(dateStr, timeType, isStartDayTheWeekSunday);

            // The hour is read from the step instant itself, in 0–23, so the window test below
            // sees the real clock hour of each step.
            Integer hour = Integer.parseInt(TimeUtils.formatDate(cal.getTime(), "HH"));
            // The window applies only to hourly steps with both bounds present, and both ends are
            // inclusive. For example, starthour 8 and endhour 17 keep the ten labels from 08:00:00
            // to 17:00:00. Other types, or a missing bound, keep every step.
            if (timeType == 1 && starthour != null && endhour != null) {
                if (hour >= starthour && hour <= endhour) {
                    if (!categories.contains(timeStr)) {
                        categories.add(timeStr);
                    }
                }
            } else {
                if (!categories.contains(timeStr)) {
                    categories.add(timeStr);
                }
            }

            // The cursor advances whether or not the label was kept, so steps outside the window
            // are still walked past.
            switch (timeType) {
                case 0:
                    cal.add(Calendar.MINUTE, 1);
                    break;
                case 1:
                    cal.add(Calendar.HOUR, 1);
                    break;
                case 2:
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    break;
                case 3:
                    cal.add(Calendar.DAY_OF_MONTH, 7);
                    break;
                case 4:
                    cal.add(Calendar.MONTH, 1);
                    break;
                case 5:
                    cal.add(Calendar.MONTH, 3);
                    break;
                case 6:
                    cal.add(Calendar.YEAR, 1);
                    break;
                case 1001:
                    cal.add(Calendar.MINUTE, 30);
                    break;
                default:
                    cal.add(Calendar.YEAR, 1);
            }
        }
        return categories;
    }

    /**
     * 根据日期或小时获取时间轴
     */
    public static String getShowTimeStrByDateStr(String dateStr, int timeType) {
        // Delegates with a Monday week start.
        return getShowTimeStrByDateStr(dateStr, timeType, false);
    }
    /**
     * Maps a yyyy-MM-dd HH:mm:ss string to the raw label of the bucket that contains it. These
     * layouts are the ones changeTimeCategory parses later: yyyyww for weeks, year-month and
     * year-quarter without padding, and the year alone.
     */
    public static String getShowTimeStrByDateStr(String dateStr, int timeType, Boolean isStartDayTheWeekSunday) {
        String output = null;
        // The parsed date feeds both the formatted cases and the Calendar below; case 2 instead
        // cuts the input string.
        Date date = TimeUtils.timeStrToDate(dateStr);
        // 设置每周的第一天（星期日或星期一）
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(isStartDayTheWeekSunday != null && isStartDayTheWeekSunday ? Calendar.SUNDAY : Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        // The week-start and minimal-days settings must be in place before any field is read,
        // since WEEK_OF_YEAR is computed from them.
        cal.setTime(date);
        switch (timeType) {
            case 0:
                // Seconds are dropped: 2024-01-01 09:15:42 becomes 2024-01-01 09:15:00.
                output = TimeUtils.formatDate(date, "yyyy-MM-dd HH:mm:00");
                break;
            case 1:
                output = TimeUtils.formatDate(date, "yyyy-MM-dd HH:00:00");
                break;
            case 2:
                // Takes the first ten characters as yyyy-MM-dd, so dateStr must begin with a full
                // date.
                output = dateStr.substring(0, 10);
                break;
            case 3: {
                // 取得当前日期是所在年的第几周
                int weekNum = cal.get(Calendar.WEEK_OF_YEAR);
                // The week number is padded to two digits, so every week label is six characters
                // long: yyyy followed by ww.
                String weekNumStr = weekNum < 10 ? "0" + weekNum : String.valueOf(weekNum);

                // 如果月份是12月份，且出现了cal.get(Calendar.WEEK_OF_YEAR)==1，则表明这个周实际上属于明年
                // 如果月份是1月份，且出现了cal.get(Calendar.WEEK_OF_YEAR)>50，则表明这个周实际上属于去年
                final int m = cal.get(Calendar.MONTH);
                // The week year can differ from the calendar year near January 1. With a Monday
                // start, 2024-12-30 is in week 1 and gives 202501; 2021-01-01 is in week 53 and
                // gives 202053.
                if (m + 1 == 12 && weekNum == 1) {
                    // Java evaluates left to right, so the year plus 1 is added as an int before
                    // being joined to the padded week. For example, 2024 + 1 + "01" gives
                    // "202501", not "2024101".
                    output = cal.get(Calendar.YEAR) + 1 + weekNumStr;
                } else if ((m + 1) == 1 && weekNum > 50) {
                    output = cal.get(Calendar.YEAR) - 1 + weekNumStr;
                } else {
                    output = cal.get(Calendar.YEAR) + weekNumStr;
                }
                break;
            }
            case 4: {
                // Calendar months run from 0, hence the +1; the month is not padded, so March 2024
                // gives 2024-3.
                int month = cal.get(Calendar.MONTH) + 1;
                output = cal.get(Calendar.YEAR) + "-" + month;
                break;
            }
            case 5: {
                // Integer division groups months into quarters: May is month index 4, so 4 / 3 + 1
                // gives quarter 2 and the label 2024-2.
                output = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) / 3 + 1);
                break;
            }
            case 6: {
                output = cal.get(Calendar.YEAR) + "";
                break;
            }
            case 1001: {
                // Minutes 0–29 go to the :00 bucket and 30–59 to the :30 bucket; 09:45 gives
                // 09:30:00.
                int minute = cal.get(Calendar.MINUTE);
                if (minute < 30) {
                    output = TimeUtils.formatDate(date, "yyyy-MM-dd HH:00:00");
                } else {
                    output = TimeUtils.formatDate(date, "yyyy-MM-dd HH:30:00");
                }

                break;
            }
            default:
                // Unknown types fall back to the hourly label.
                output = TimeUtils.formatDate(date, "yyyy-MM-dd HH:00:00");
                break;
        }
        return output;
    }

    /**
     * 根据日期或小时获取时间轴
     */
    public static String getShowTimeStrByDate(Date date, int timeType) {
        // Delegates with a Monday week start.
        return getShowTimeStrByDate(date, timeType, false);
    }
    /**
     * Gives the same labels as getShowTimeStrByDateStr, but takes a Date and returns null for a
     * null date instead of parsing text.
     */
    public static String getShowTimeStrByDate(Date date, int timeType, Boolean isStartDayTheWeekSunday) {
        if (date == null) {
            return null;
        }
        String output = null;
        // Only the day case uses this text, cutting its first ten characters.
        String dateStr = TimeUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
        // 设置每周的第一天（星期日或星期一）
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(isStartDayTheWeekSunday != null && isStartDayTheWeekSunday ? Calendar.SUNDAY : Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        cal.setTime(date);
        switch (timeType) {
            case 0:
                output = TimeUtils.formatDate(date, "yyyy-MM-dd HH:mm:00");
                break;
            case 1:
                output = TimeUtils.formatDate(date, "yyyy-MM-dd HH:00:00");
                break;
            case 2:
                output = dateStr.substring(0, 10);
                break;
            case 3: {
                // 取得当前日期是所在年的第几周
                int weekNum = cal.get(Calendar.WEEK_OF_YEAR);
                String weekNumStr = weekNum < 10 ? "0" + weekNum : String.valueOf(weekNum);

                // 如果月份是12月份，且出现了cal.get(Calendar.WEEK_OF_YEAR)==1，则表明这个周实际上属于明年
                // 如果月份是1月份，且出现了cal.get(Calendar.WEEK_OF_YEAR)>50，则表明这个周实际上属于去年
                final int m = cal.get(Calendar.MONTH);
                if (m + 1 == 12 && weekNum == 1) {
                    output = cal.get(Calendar.YEAR) + 1 + weekNumStr;
                } else if ((m + 1) == 1 && weekNum > 50) {
                    output = cal.get(Calendar.YEAR) - 1 + weekNumStr;
                } else {
                    output = cal.get(Calendar.YEAR) + weekNumStr;
                }
                break;
            }
            case 4: {
                int month = cal.get(Calendar.MONTH) + 1;
                output = cal.get(Calendar.YEAR) + "-" + month;
                break;
            }
            case 5: {
                output = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) / 3 + 1);
                break;
            }
            case 6: {
                output = cal.get(Calendar.YEAR) + "";
                break;
            }
            case 1001: {
                int minute = cal.get(Calendar.MINUTE);
                if (minute < 30) {
                    output = TimeUtils.formatDate(date, "yyyy-MM-dd HH:00:00");
                } else {
                    output = TimeUtils.formatDate(date, "yyyy-MM-dd HH:30:00");
                }
                break;
            }
            default:
                output = TimeUtils.formatDate(date, "yyyy-MM-dd HH:00:00");
                break;
        }
        return output;
    }

    /**
     * 根据时间计算出对应的区间
     */
    public static String getTimeIntervalByRecordTime(Date recordTime, Integer timeType) {
        // Only hourly records get an interval; any other timeType, or a null argument, returns
        // null.
        if (recordTime == null || timeType == null) {
            return null;
        }
        // The interval returned is the hour that ends at the record's hour. A record at 09:xx
        // gives 8:00~9:00.
        if (timeType == 1) {
            String hour = TimeUtils.formatDate(recordTime, "HH");
            // Hour 00 would give -1 below, so midnight is mapped to the last hour of the previous
            // day: 23:00~24:00.
            if ("00".equals(hour)) {
                return "23:00~24:00";
            }
            Integer h = Integer.parseInt(hour);
            // Hours 1–23 format without padding, so 09 gives 8:00.
            String t = MessageFormat.format("{0}:00", h - 1);
            String t1 = t + MessageFormat.format("~{0}:00", h);
            return t1;
        }
        return null;
    }


    /**
     * 根据时间计算出对应的区间
     */
    public static String getTimeIntervalByCreateTime(String createTime, Integer timeType) {
        // Returns null for a null argument, and for any timeType other than 1.
        if (createTime == null || timeType == null) {
            return null;
        }
        // The text must match yyyy-MM-dd HH:mm:ss.
        Date date = TimeUtils.parseDateStr(createTime, "yyyy-MM-dd HH:mm:ss");
        if (timeType == 1) {
            String hour = TimeUtils.formatDate(date, "HH");
            Integer h = Integer.parseInt(hour);
            String t = MessageFormat.format("{0}:00", h);
            // Unlike getTimeIntervalByRecordTime, the interval here starts at the hour read. 09:xx
            // gives 9:00~10:00 and 23:xx gives 23:00~24:00.
            String t1 = t + MessageFormat.format("~{0}:00", h + 1);
            return t1;
        }
        return null;
    }


    /**
     * 根据类别和状态,转换date
     */
    public static List<String> changeTimeCategories(List<String> categories, Integer timeType, CategoryChangeType categoryChangeType, Boolean isDeduplication) {
        return changeTimeCategories(categories, timeType, categoryChangeType, isDeduplication, false);
    }

    /**
     * Localises each raw label from the range builders, in input order, and returns a new list.
     * With deduplication on, labels that read the same after conversion are merged. For example,
     * hourly labels for 09:00 on two days both become 10:00 under hour type 0 and collapse into
     * one.
     */
    public static List<String> changeTimeCategories(List<String> categories, Integer timeType, CategoryChangeType categoryChangeType, Boolean isDeduplication, Boolean isStartDayTheWeekSunday) {
        // On empty input or a missing setting, the input list itself is returned, not a copy.
        if (CollectionUtils.isEmpty(categories) || timeType == null || categoryChangeType == null) {
            return categories;
        }
        // A null flag is read as no deduplication.
        if (isDeduplication == null) {
            isDeduplication = false;
        }
        Locale locale = categoryChangeType.getLocale();
        List<String> categoriesNew = new ArrayList<>();
        for (String category : categories) {
            String[] categoryArr = null;
            // Only monthly and quarterly labels are split on the dash: 2024-3 gives [2024, 3].
            // Other types leave the array null.
            if (timeType == 4 || timeType == 5) {
                categoryArr = category.split("-");
            }
            switch (timeType) {
                case 1: {
                    // hourChangeType 0 9:00  1 9  2 8:00~9:00  3 加一小时
                    if (categoryChangeType.getHourChangeType() == 0) {
                        Date t = TimeUtils.parseDateStr(category, "yyyy-MM-dd HH:mm:ss");
                        String hour = TimeUtils.formatDate(t, "HH");
                        // Shows the end of the hour: 2024-01-01 09:00:00 becomes 10:00, and
                        // 23:00:00 becomes 24:00.
                        category = (Integer.parseInt(hour) + 1) + ":00";
                    } else if (categoryChangeType.getHourChangeType() == 2) {
                        Date t = TimeUtils.parseDateStr(category, "yyyy-MM-dd HH:mm:ss");
                        String hour = TimeUtils.formatDate(t, "HH");
                        // Shows the hour as a range: 09:00:00 becomes 9:00~10:00.
                        category = Integer.parseInt(hour) + ":00~" + (Integer.parseInt(hour) + 1) + ":00";
                    } else if (categoryChangeType.getHourChangeType() == 3) {
                        category = TimeUtils.addOneHour(category);
                    } else if (categoryChangeType.getHourChangeType() == 1) {
                        Date t = TimeUtils.parseDateStr(category, "yyyy-MM-dd HH:mm:ss");
                        String hour = TimeUtils.formatDate(t, "HH");
                        // Shows only the ending hour number: 09:00:00 becomes 10.
                        category = (Integer.parseInt(hour) + 1) + "";
                    } else {
                        // Any other hour type falls back to the same text as type 0.
                        Date t = TimeUtils.parseDateStr(category, "yyyy-MM-dd HH:mm:ss");
                        String hour = TimeUtils.formatDate(t, "HH");
                        category = (Integer.parseInt(hour) + 1) + ":00";
                    }
                    break;
                }
                case 2: {
                    // Day labels are reformatted only for day type 0; any other day type keeps the
                    // yyyy-MM-dd text.
                    if (categoryChangeType.getDayChangeType() == 0) {
                        Date d = TimeUtils.parseDateStr(category, "yyyy-MM-dd");
                        String month = TimeUtils.formatDate(d, "MM");
                        Integer day = Integer.parseInt(TimeUtils.formatDate(d, "dd"));
                        // Only an exact Locale.US match builds the English text here. For example,
                        // 2024-03-21 becomes the month name, a space, then 21st.
                        if (isEnglish(categoryChangeType.getLocale())) {
                            String showMonth = messageSource.getMessage("passenger.momth.name." + month, null, locale);
                            String suffix = getSuffix(day);
                            category = showMonth + " " + day + suffix;
                        } else {
                            // Other locales pass the month and day as numbers into a localised
                            // pattern.
                            category = messageSource.getMessage("passenger.day.showname", new Object[]{
                                    Integer.parseInt(month), day
                            }, locale);
                        }
                    }
                    break;
                }
                case 3: {
                    // Week labels are read as yyyyww: the first four characters are the year and
                    // the next two are the week number. Week type 1 shows both.
                    if (categoryChangeType.getWeekChangeType() == 1) {
                        category = messageSource.getMessage("passenger.week.have.year.showname", new Object[]{
                                category.substring(0, 4), Integer.parseInt(category.substring(4, 6))
                        }, locale);
                    } else if (categoryChangeType.getWeekChangeType() == 2) {
                        // Week type 2 also shows the month and day of the first and seventh day of
                        // the week. Each call to getLocalDateByYearWeek rebuilds the date from the
                        // label.
                        category = messageSource.getMessage("passenger.week.have.year.month.day.showname", new Object[]{
                                category.substring(0, 4),
                                Integer.parseInt(category.substring(4, 6)),
                                getLocalDateByYearWeek(category, 1L, isStartDayTheWeekSunday).getMonthValue(),
                                getLocalDateByYearWeek(category, 1L, isStartDayTheWeekSunday).getDayOfMonth(),
                                getLocalDateByYearWeek(category, 7L, isStartDayTheWeekSunday).getMonthValue(),
                                getLocalDateByYearWeek(category, 7L, isStartDayTheWeekSunday).getDayOfMonth()
                        }, locale);
                    } else {
                        // Any other week type shows only the week number.
                        category = messageSource.getMessage("passenger.week.without.year.showname", new Object[]{
                                Integer.parseInt(category.substring(4, 6))
                        }, locale);
                    }
                    break;
                }
                case 4: {
                    // The month is padded back to two digits for the key, so 2024-3 looks up the
                    // key ending .03.
                    if (categoryChangeType.getMonthChangeType() == 1) {
                        Integer month = Integer.parseInt(categoryArr[1]);
                        String monthStr = month < 10 ? "0" + month : String.valueOf(month);
                        category = messageSource.getMessage("passenger.momth.name." + monthStr, null, locale);
                    } else {
                        // Here the key ends with the month as it appears in the label, without
                        // padding, and the year is passed as the argument.
                        category = messageSource.getMessage("passenger.momth.showname." + categoryArr[1], new Object[]{
                                categoryArr[0]
                        }, locale);
                    }
                    break;
                }
                case 5: {
                    // Passes the year and the quarter number, as strings, to the pattern.
                    category = messageSource.getMessage("passenger.quarter.have.year.showname", new Object[]{
                            categoryArr[0], categoryArr[1]
                    }, locale);
                    break;
                }
                case 6: {
                    category = messageSource.getMessage("passenger.year.showname", new Object[]{
                            category
                    }, locale);
                    break;
                }
                // Minute, half-hour and unknown types keep their raw label.
                default:
                    break;
            }
            // Deduplication keeps the first occurrence and uses a linear lookup per label.
            if (isDeduplication) {
                if (!categoriesNew.contains(category)) {
                    categoriesNew.add(category);
                }
            } else {
                categoriesNew.add(category);
            }
        }
        return categoriesNew;
    }

    /**
     * Turns a yyyyww label back into the date of a given weekday in that week. newValue 1 is the
     * first day of the week (Monday for ISO, Sunday otherwise) and 7 is the last. With ISO rules,
     * 202401 with 1 gives 2024-01-01 and with 7 gives 2024-01-07.
     */
    private static LocalDate getLocalDateByYearWeek(String category, long newValue, Boolean isStartDayTheWeekSunday) {
        int year = Integer.valueOf(category.substring(0, 4));
        int week = Integer.valueOf(category.substring(4, 6));
        // These rules match the Calendar setup used when the label was built, so the week number
        // maps back to the same week.
        WeekFields weekFields = isStartDayTheWeekSunday != null && isStartDayTheWeekSunday ? WeekFields.of(DayOfWeek.SUNDAY, 4) : WeekFields.ISO;
        LocalDate now = LocalDate.now();
        // Today's date only seeds the value; the year, week and weekday set afterwards fix the
        // result.
        LocalDate localDate = now.withYear(year).with(weekFields.weekOfYear(), week);
        LocalDate localDate1 = localDate.with(weekFields.dayOfWeek(), newValue);
        return localDate1;
    }

    /**
     * Picks the English ordinal ending: 1, 21 and 31 give st; 2 and 22 give nd; 3 and 23 give rd.
     * All other days, including 11, 12 and 13, give th.
     */
    private static String getSuffix(Integer day) {
        String suffix = "th";
        if (day == 1 || day == 21 || day == 31) {
            suffix = "st";
        } else if (day == 2 || day == 22) {
            suffix = "nd";
        } else if (day == 3 || day == 23) {
            suffix = "rd";
        }
        return suffix;
    }

    /**
     * Only exactly Locale.US counts; Locale.ENGLISH or Locale.UK return false.
     */
    private static Boolean isEnglish(Locale locale) {
        if (locale == null) {
            return false;
        }
        return locale.equals(Locale.US);
    }

    /**
     * 根据类别和状态,转换date
     */
    public static String changeTimeCategory(String category, Integer timeType, CategoryChangeType categoryChangeType) {
        // Delegates with a Monday week start.
        return changeTimeCategory(category, timeType, categoryChangeType, false);
    }

    /**
     * Localises one raw label with the same rules as changeTimeCategories, with one difference in
     * the day branch, noted below.
     */
    public static String changeTimeCategory(String category, Integer timeType, CategoryChangeType categoryChangeType, Boolean isStartDayTheWeekSunday) {
        // Blank text, a missing setting, and the literal total are returned untouched.
        if (StringUtils.isBlank(category) || timeType == null || categoryChangeType == null || category.equals("total")) {
            return category;
        }
        Locale locale = categoryChangeType.getLocale();
        String[] categoryArr = null;
        if (timeType == 4 || timeType == 5) {
            categoryArr = category.split("-");
        }
        switch (timeType) {
            // Minute labels are returned as they are.
            case 0: {
                break;
            }
            case 1: {
                // hourChangeType 0 9:00  1 9  2 8:00~9:00  3 加一小时
                if (categoryChangeType.getHourChangeType() == 0) {
                    Date t = TimeUtils.parseDateStr(category, "yyyy-MM-dd HH:mm:ss");
                    String hour = TimeUtils.formatDate(t, "HH");
                    category = (Integer.parseInt(hour) + 1) + ":00";
                } else if (categoryChangeType.getHourChangeType() == 2) {
                    Date t = TimeUtils.parseDateStr(category, "yyyy-MM-dd HH:mm:ss");
                    String hour = TimeUtils.formatDate(t, "HH");
                    category = Integer.parseInt(hour) + ":00~" + (Integer.parseInt(hour) + 1) + ":00";
                } else if (categoryChangeType.getHourChangeType() == 3) {
                    category = TimeUtils.addOneHour(category);
                } else if (categoryChangeType.getHourChangeType() == 1) {
                    Date t = TimeUtils.parseDateStr(category, "yyyy-MM-dd HH:mm:ss");
                    String hour = TimeUtils.formatDate(t, "HH");
                    category = (Integer.parseInt(hour) + 1) + "";
                } else {
                    Date t = TimeUtils.parseDateStr(category, "yyyy-MM-dd HH:mm:ss");
                    String hour = TimeUtils.formatDate(t, "HH");
                    category = (Integer.parseInt(hour) + 1) + ":00";
                }
                break;
            }
            case 2: {
                if (categoryChangeType.getDayChangeType() == 0) {
                    Date d = TimeUtils.parseDateStr(category, "yyyy-MM-dd");
                    String month = TimeUtils.formatDate(d, "MM");
                    Integer day = Integer.parseInt(TimeUtils.formatDate(d, "dd"));
                    if (isEnglish(categoryChangeType.getLocale())) {
                        String showMonth = messageSource.getMessage("passenger.momth.name." + month, null, locale);
                        String suffix = getSuffix(day);
                        category = showMonth + " " + day + suffix;
                    } else {
                        category = messageSource.getMessage("passenger.day.showname", new Object[]{
                                Integer.parseInt(month), day
                        }, locale);
                    }
                    break;
                } else if (categoryChangeType.getDayChangeType() == 1) {
                    break;
                }
                // 其他日转换类型继续按周的格式转换
            }
            case 3: {
                if (categoryChangeType.getWeekChangeType() == 1) {
                    category = messageSource.getMessage("passenger.week.have.year.showname", new Object[]{
                            category.substring(0, 4), Integer.parseInt(category.substring(4, 6))
                    }, locale);
                } else if (categoryChangeType.getWeekChangeType() == 2) {
                    category = messageSource.getMessage("passenger.week.have.year.month.day.showname", new Object[]{
                            category.substring(0, 4),
                            Integer.parseInt(category.substring(4, 6)),
                            getLocalDateByYearWeek(category, 1L, isStartDayTheWeekSunday).getMonthValue(),
                            getLocalDateByYearWeek(category, 1L, isStartDayTheWeekSunday).getDayOfMonth(),
                            getLocalDateByYearWeek(category, 7L, isStartDayTheWeekSunday).getMonthValue(),
                            getLocalDateByYearWeek(category, 7L, isStartDayTheWeekSunday).getDayOfMonth()
                    }, locale);
                } else {
                    category = messageSource.getMessage("passenger.week.without.year.showname", new Object[]{
                            Integer.parseInt(category.substring(4, 6))
                    }, locale);
                }
                break;
            }
            // Same month handling as the list version: type 1 pads the month for the name key, and
            // other types use the label's month as given.
            case 4: {
                if (categoryChangeType.getMonthChangeType() == 1) {
                    Integer month = Integer.parseInt(categoryArr[1]);
                    String monthStr = month < 10 ? "0" + month : String.valueOf(month);
                    category = messageSource.getMessage("passenger.momth.name." + monthStr, null, locale);
                } else {
                    category = messageSource.getMessage("passenger.momth.showname." + categoryArr[1], new Object[]{
                            categoryArr[0]
                    }, locale);
                }
                break;
            }
            case 5: {
                category = messageSource.getMessage("passenger.quarter.have.year.showname", new Object[]{
                        categoryArr[0], categoryArr[1]
                }, locale);
                break;
            }
            case 6: {
                category = messageSource.getMessage("passenger.year.showname", new Object[]{
                        category
                }, locale);
                break;
            }
            default:
                break;
        }
        return category;
    }

    /**
     * 对时间字符串进行特殊处理
     * <p>
     * 例如按月时 2019-9 转换为 2019-09
     */
    public static String getCompareToTime(String time, Integer timeType) {
        // Padding single-digit months makes plain string order match month order. Unpadded, 2019-9
        // sorts after 2019-10 because '9' is greater than '1'; padded, 2019-09 sorts before
        // 2019-10. Blank text or a null type gives null, and compareToTime then throws
        // NullPointerException.
        if (!StringUtils.isBlank(time) && timeType != null) {
            // Only monthly labels are padded; other types are returned unchanged.
            if (timeType == 4) {
                String[] arr = time.split("-");
                if (Integer.parseInt(arr[1]) < 10) {
                    time = arr[0] + "-0" + arr[1];
                }
            }
            return time;
        } else {
            return null;
        }
    }

    /**
     * 对时间字符串进行特殊compareTo比较
     * <p>
     * 例如按月时 2019-9 小于 2019-10
     */
    public static Integer compareToTime(String time1, String time2, Integer timeType) {
        // 对时间字符串进行特殊处理
        return getCompareToTime(time1, timeType).compareTo(getCompareToTime(time2, timeType));
    }


    /**
     * 根据时间类型获取时间轴区间
     */
    public static List<Pair<String, List<String>>> getCategoryDates(String stime, String etime, Integer timeType) {
        return getCategoryDates(stime, etime, timeType, false);
    }
    /**
     * Splits the range into periods and pairs each period's label with the list of day labels
     * inside it. Periods start at the clamped start, not at calendar boundaries. For example,
     * monthly from 2024-01-15 gives a first period labelled 2024-1 that covers 2024-01-15 to
     * 2024-02-14.
     */
    public static List<Pair<String, List<String>>> getCategoryDates(String stime, String etime, Integer timeType, Boolean isStartDayTheWeekSunday) {
        List<Pair<String, List<String>>> categories = new ArrayList<>();
        Date startDate = TimeUtils.timeStrToDate(stime);
        Date endDate = TimeUtils.timeStrToDate(etime);
        // The start is clamped using the outer timeType; the inner day walk below applies its own
        // day-type clamp.
        startDate = getStartDate(timeType, startDate, endDate);
        //设置每周的第一天（星期日或星期一）
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(isStartDayTheWeekSunday != null && isStartDayTheWeekSunday ? Calendar.SUNDAY : Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        cal.setTime(startDate);
        while (!cal.getTime().after(endDate)) {
            Date sDate = cal.getTime();
            // The label is taken from the period's first instant, before the cursor moves.
            String timeStr = getShowTimeStrByDate(sDate, timeType, isStartDayTheWeekSunday);
            // There is no minute, hour or half-hour step in this switch, so those types step a
            // year at a time here.
            switch (timeType) {
                case 2:
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    break;
                case 3:
                    cal.add(Calendar.DAY_OF_MONTH, 7);
                    break;
                case 4:
                    cal.add(Calendar.MONTH, 1);
                    break;
                case 5:
                    cal.add(Calendar.MONTH, 3);
                    break;
                case 6:
                    cal.add(Calendar.YEAR, 1);
                    break;
                default:
                    cal.add(Calendar.YEAR, 1);
            }
            // The next step is the end of this period. The last period can run past etime, since
            // the loop only checks where each period starts.
            Date eDate = cal.getTime();
            // Subtracting one second makes the period end just before the next one starts, so a
            // day is never listed in two periods.
            categories.add(new Pair<String, List<String>>(timeStr, getCategoriesByTimeTypeFromStimeToEtime(sDate, TimeUtils.addSecond(eDate, -1), 2)));
        }
        return categories;
    }

    /**
     * 获取时间轴的起始日期
     * <p>
     * 按分钟时最多跨一天，按小时时最多跨31天（超出则取最近30天），按天时最多跨732天（超出则取最近两年），
     * 其他类型开始时间不早于2013-01-01
     * @return 调整后的开始时间，例如 2016-01-05 10:00:00
     */
    public static String getLimitStartTime(Integer timeType, String startTime, String endTime) {
        // Returns the clamped start as text, so callers can show the range actually used.
        Date startDate = TimeUtils.timeStrToDate(startTime);
        Date endDate = TimeUtils.timeStrToDate(endTime);
        startDate = getStartDate(timeType, startDate, endDate);
        return TimeUtils.formatLongDate(startDate);
    }

    /**
     * 获取范围类型的开始时间
     */
    public static Date getStartDate(Integer timeType, Date startDate, Date endDate) {
        // 分钟 , 最多一天
        if (timeType == 0) {
            // Minute ranges longer than one day restart at 00:00:00 of the end day. A start of
            // 2024-01-01 00:00 with an end of 2024-01-03 15:00 gives 2024-01-03 00:00:00.
            if ((endDate.getTime() - startDate.getTime()) > (24 * 60 * 60 * 1000l)) {
                startDate = TimeUtils.getStartTimeOfDay(endDate);
            }
            // 小时 , 最多31天
        } else if (timeType == 1) {
            // The long suffix makes the multiply run in long: 31 days is 2,678,400,000 ms, more
            // than the int maximum of 2,147,483,647.
            if ((endDate.getTime() - startDate.getTime()) > (31 * 24 * 60 * 60 * 1000l)) {
                // The new start is midnight 30 days before the end, so the kept range is shorter
                // than the 31-day limit that triggered it.
                startDate = TimeUtils.getStartTimeOfDay(TimeUtils.addDay(endDate, -30));
            }
            // 天 , 最多732天
        } else if (timeType == 2) {
            if ((endDate.getTime() - startDate.getTime()) > (732 * 24 * 60 * 60 * 1000l)) {
                // The new start is midnight of the same day two years before the end.
                startDate = TimeUtils.getStartTimeOfDay(TimeUtils.addYear(endDate, -2));
            }
            // 其他 , 不早于2013-01-01
        } else {
            // Week, month, quarter, year, half-hour and unknown types have no span limit; only
            // dates before 2013-01-01 are raised to it.
            Date firstDay = TimeUtils.timeStrToDate("2013-01-01 00:00:00");
            if (startDate.before(firstDay)) {
                startDate = firstDay;
            }
        }
        // A null timeType throws on unboxing. For types 0–2, a null date throws when getTime is
        // called.
        return startDate;
    }

    /**
     * 根据时间类型获取时间轴
     */
    public static Map<String, Pair<Date, Date>> getCategoryPeriods(String stime, String etime, Integer
            timeType, Integer starthour, Integer endhour, Boolean isStartDayTheWeekSunday) {
        // Maps each label to its first instant and the second before the next step. A HashMap
        // keeps no order, so callers that need time order have to sort the keys or use
        // getCategoryPeriodList.
        Map<String, Pair<Date, Date>> res = new HashMap<>();
        Date startDate = TimeUtils.timeStrToDate(stime);
        Date endDate = TimeUtils.timeStrToDate(etime);
        startDate = getStartDate(timeType, startDate, endDate);
        //设置每周的第一天（星期日或星期一）
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(isStartDayTheWeekSunday != null && isStartDayTheWeekSunday ? Calendar.SUNDAY : Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        cal.setTime(startDate);
        // The walk and step rules match getCategoriesByTimeTypeFromStimeToEtime, and the end is
        // inclusive.
        while (!cal.getTime().after(endDate)) {
            Date sdate = cal.getTime();
            String timeStr = getShowTimeStrByDate(sdate, timeType, isStartDayTheWeekSunday);
            switch (timeType) {
                case 0:
                    cal.add(Calendar.MINUTE, 1);
                    break;
                case 1:
                    cal.add(Calendar.HOUR, 1);
                    break;
                case 2:
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    break;
                case 3:
                    cal.add(Calendar.DAY_OF_MONTH, 7);
                    break;
                case 4:
                    cal.add(Calendar.MONTH, 1);
                    break;
                case 5:
                    cal.add(Calendar.MONTH, 3);
                    break;
                case 6:
                    cal.add(Calendar.YEAR, 1);
                    break;
                case 1001:
                    cal.add(Calendar.MINUTE, 30);
                    break;
                default:
                    cal.add(Calendar.YEAR, 1);
            }
            // The period end is read after the step, so the pair runs from sdate to one second
            // before the next step. Hourly 09:00:00 gives 09:59:59.
            Date eDate = cal.getTime();

            // The hour is taken from the period start, in 0–23.
            Integer hour = Integer.parseInt(TimeUtils.formatDate(sdate, "HH"));
            // As in the working-hours walk, the inclusive hour window applies only to hourly steps
            // with both bounds set.
            if (timeType == 1 && starthour != null && endhour != null) {
                if (hour >= starthour && hour <= endhour) {
                    // If two steps share a label, the first period is kept and later ones are
                    // dropped.
                    if (!res.containsKey(timeStr)) {
                        res.put(timeStr, new Pair<>(sdate, TimeUtils.addSecond(eDate, -1)));
                    }
                }
            } else {
                if (!res.containsKey(timeStr)) {
                    res.put(timeStr, new Pair<>(sdate, TimeUtils.addSecond(eDate, -1)));
                }
            }

        }
        return res;

    }


    /**
     * 根据时间类型获取时间轴
     */
    public static List<Pair<String, Pair<Date, Date>>> getCategoryPeriodList(String stime, String etime, Integer timeType, Integer starthour, Integer endhour, Boolean isStartDayTheWeekSunday) {
        // Same periods as getCategoryPeriods, but kept as a list in walk order. Labels are not
        // deduplicated, so two steps with the same label give two entries.
        List<Pair<String, Pair<Date, Date>>> res = new ArrayList<>();
        Date startDate = TimeUtils.timeStrToDate(stime);
        Date endDate = TimeUtils.timeStrToDate(etime);
        startDate = getStartDate(timeType, startDate, endDate);
        //设置每周的第一天（星期日或星期一）
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(isStartDayTheWeekSunday != null && isStartDayTheWeekSunday ? Calendar.SUNDAY : Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        cal.setTime(startDate);
        while (!cal.getTime().after(endDate)) {
            Date sdate = cal.getTime();
            String timeStr = getShowTimeStrByDate(sdate, timeType, isStartDayTheWeekSunday);
            switch (timeType) {
                case 0:
                    cal.add(Calendar.MINUTE, 1);
                    break;
                case 1:
                    cal.add(Calendar.HOUR, 1);
                    break;
                case 2:
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    break;
                case 3:
                    cal.add(Calendar.DAY_OF_MONTH, 7);
                    break;
                case 4:
                    cal.add(Calendar.MONTH, 1);
                    break;
                case 5:
                    cal.add(Calendar.MONTH, 3);
                    break;
                case 6:
                    cal.add(Calendar.YEAR, 1);
                    break;
                case 1001:
                    cal.add(Calendar.MINUTE, 30);
                    break;
                default:
                    cal.add(Calendar.YEAR, 1);
            }
            Date eDate = cal.getTime();

            Integer hour = Integer.parseInt(TimeUtils.formatDate(sdate, "HH"));
            // The inclusive hour window applies only to hourly steps when both bounds are given.
            if (timeType == 1 && starthour != null && endhour != null) {
                if (hour >= starthour && hour <= endhour) {
                    res.add(new Pair<>(timeStr, new Pair<>(sdate, TimeUtils.addSecond(eDate, -1))));
                }
            } else {
                res.add(new Pair<>(timeStr, new Pair<>(sdate, TimeUtils.addSecond(eDate, -1))));
            }
        }
        return res;
    }

    /**
     * 根据时间获取区间
     * @param hour 时 0-23
     */
    public static String hourPeriod(String hour) {
        // Blank input returns null instead of throwing.
        if (StringUtils.isBlank(hour)) {
            return null;
        }
        Integer h = null;
        try {
            // Text that is not a number is logged and gives null.
            h = Integer.parseInt(hour);
        } catch (NumberFormatException e) {
            log.error("hourPeriod parseInt error", e);
            return null;
        }
        // Both ends are padded to two digits: 9 gives 09:00-10:00, and 23 gives 23:00-24:00.
        String thisHour = h < 10 ? "0" + h : h + "";
        String s = ":00";
        String hAdd1 = (h + 1) < 10 ? "0" + (h + 1) : (h + 1) + "";
        // The true flag makes concat treat null parts as empty; none of these parts is null.
        return StrUtil.concat(true, thisHour, s, "-", hAdd1, s);
    }

    /**
     * 根据时间获取区间
     * @param hour 时 0-23
     */
    public static String foreignHour(String hour) {
        // Unlike hourPeriod, there is no blank check or catch here, so bad input reaches the
        // caller as an exception.
        Integer h = Integer.parseInt(hour);
        String am = "am";
        String pm = "pm";
        // Worked values: 0 gives "0am-1am", 11 gives "11am-12pm", 12 gives "12pm-1pm", 13 gives
        // "1pm-2pm" and 23 gives "11pm-12am". Blank or non-numeric input throws NumberFormatException.
        String hAm = h < 12 ? h + am : (h == 12 ? h : h - 12) + pm;
        // The ternaries are checked in order: before noon, exactly noon, 24 (shown as 12am), then
        // afternoon minus 12.
        String hAdd1 = (h + 1) < 12 ? (h + 1) + am : (h + 1) == 12 ? (h + 1) + pm : (h + 1) == 24 ? 12 + am : (h + 1 - 12) + pm;
        return StrUtil.concat(true, hAm, "-", hAdd1);
    }

    /**
     * 根据开始小时和结束小时获取时间轴（按小时）
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 时间轴
     */
    public static List<Pair<String, String>> getHourlyTimeSlots(String startTime, String endTime, Integer startHour, Integer endHour) {

        // 将开始时间和结束时间转换为Date对象
        Date startDate = TimeUtils.timeStrToDate(startTime);
        Date endDate = TimeUtils.timeStrToDate(endTime);

        // 初始化一个列表，用于存储时间轴
        List<Pair<String, String>> timeSlots = new ArrayList<>();


        // 转换小时部分（从 startHour 到 endHour）
        for (int hour = startHour; hour <= endHour; hour++) {
            // Hours here are not padded, so 8 gives 8:00-9:00.
            String timeSlot = hour + ":00-" + (hour + 1) + ":00"; // 格式：H:00-H+1:00
            // The second element is the hour padded to two digits, matching the HH format.
            // startHour 8 and endHour 9 give pairs with 08 and 09; a start above the end gives an
            // empty list.
            String hourStr = hour < 10 ? "0" + hour : hour + "";
            timeSlots.add(new Pair<>(timeSlot, hourStr));
        }

        return timeSlots;
    }

    /**
     * 时间转换，例如：08:00:00 转换为 8:00-9:00
     */
    public static String convertHourToRangeHour(String timeStr) {

        // 提取小时部分
        String[] parts = timeStr.split(":");
        // The text must have exactly three colon-separated parts. Minutes and seconds are checked
        // for count only and never read.
        if (parts.length != 3) {
            throw new IllegalArgumentException("时间格式错误!");
        }

        // Leading zeros are accepted: 08 parses to 8, and 08:00:00 gives 8:00-9:00. A hour part
        // that is not a number throws NumberFormatException.
        int hour = Integer.parseInt(parts[0]);
        // There is no wrap at midnight: 23:00:00 gives 23:00-24:00.
        int nextHour = hour + 1;

        // 格式化输出
        return String.format("%d:00-%d:00", hour, nextHour);
    }

}
