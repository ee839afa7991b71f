/*
 * Holds integer codes, one each for the hour, day, week and month granularities plus a general
 * change code, together with a locale. The class only stores, compares and prints them. Instances
 * come either from the constructors, where any field that is left out keeps its field default, or
 * from the nested builder. The builder's presets set several codes at once, and builder() then
 * copies all six values into a new instance.
 */
package com.teldatro.passenger.pojo;

import java.util.Locale;
import java.util.Objects;

/**
 * @Description 类别改变时刻度变换类型
 **/
public class CategoryChangeType {
    /**
     * Codes only mean something within their own group. CHANGE_TYPE_CHINESE,
     * HOUR_CHANGE_TYPE_COLON, DAY_CHANGE_TYPE_CHINA, WEEK_CHANGE_TYPE_NOT_HAVING_YEAR and
     * MONTH_CHANGE_TYPE_HAVING_YEAR are all 0, so a bare value can't tell which group it came
     * from.
     */
    public final static int CHANGE_TYPE_CHINESE = 0;
    /**
     * 小时 以冒号分隔 上午12:00
     */
    public final static int HOUR_CHANGE_TYPE_COLON = 0;
    /**
     * Hour codes run from 0 to 3. The web presets below pick INTERVAL (2) and the open-platform
     * preset picks NORMAL (3).
     */
    public final static int HOUR_CHANGE_TYPE_NUMBER = 1;
    public final static int HOUR_CHANGE_TYPE_INTERVAL = 2;
    public final static int HOUR_CHANGE_TYPE_NORMAL = 3;

    public final static int DAY_CHANGE_TYPE_CHINA = 0;
    /**
     * The week and month groups below give 0 opposite meanings: week 0 is without the year, while
     * month 0 is with it. Never carry a value over from one group to the other.
     */
    public final static int DAY_CHANGE_TYPE_NORMAL = 1;

    /**
     * 不带年
     */
    public final static int WEEK_CHANGE_TYPE_NOT_HAVING_YEAR = 0;
    /**
     * 带年
     */
    public final static int WEEK_CHANGE_TYPE_HAVING_YEAR = 1;

    /**
     * 年/月/日
     */
    public final static int WEEK_CHANGE_TYPE_HAVING_YEAR_MONTH_DAY = 2;

    /**
     * 带年
     */
    public final static int MONTH_CHANGE_TYPE_HAVING_YEAR = 0;
    /**
     * 不带年
     */
    public final static int MONTH_CHANGE_TYPE_NOT_HAVING_YEAR = 1;

    /**
     * 刻度转换类型
     */
    private Integer changeType = CHANGE_TYPE_CHINESE;
    /**
     * 小时时间标准转换类型
     */
    private Integer hourChangeType = HOUR_CHANGE_TYPE_COLON;
    /**
     * 不同日期维度标准转换类型
     */
    private Integer dayChangeType = DAY_CHANGE_TYPE_CHINA;
    /**
     * 不同周维度标准转换类型
     */
    private Integer weekChangeType = WEEK_CHANGE_TYPE_NOT_HAVING_YEAR;
    /**
     * 不同月维度标准转换类型
     */
    private Integer monthChangeType = MONTH_CHANGE_TYPE_HAVING_YEAR;
    /**
     * 语言
     */
    private Locale locale = Locale.SIMPLIFIED_CHINESE;


    /**
     * Copies all six values, locale included, so a builder given setLocale(null) yields a null
     * locale. Later changes to the builder don't reach this instance.
     */
    public CategoryChangeType(ChangeTypeBuilder builder) {
        this.changeType = builder.getChangeType();
        this.hourChangeType = builder.getHourChangeType();
        this.dayChangeType = builder.getDayChangeType();
        this.weekChangeType = builder.getWeekChangeType();
        this.monthChangeType = builder.getMonthChangeType();
        this.locale = builder.getLocale();
    }

    /**
     * Only the week code is set. For example, new CategoryChangeType(2) gives change 0, hour 0,
     * day 0, week 2, month 0 and locale zh_CN.
     */
    public CategoryChangeType(Integer weekChangeType) {
        this.weekChangeType = weekChangeType;
    }

    /**
     * Day, month and locale keep their defaults of 0, 0 and simplified Chinese.
     */
    public CategoryChangeType(Integer changeType, Integer hourChangeType, Integer weekChangeType) {
        this.changeType = changeType;
        this.hourChangeType = hourChangeType;
        this.weekChangeType = weekChangeType;
    }

    /**
     * Only month and locale keep their defaults.
     */
    public CategoryChangeType(Integer changeType, Integer hourChangeType, Integer dayChangeType, Integer weekChangeType) {
        this.changeType = changeType;
        this.hourChangeType = hourChangeType;
        this.dayChangeType = dayChangeType;
        this.weekChangeType = weekChangeType;
    }

    /**
     * All defaults, so the result equals new ChangeTypeBuilder().builder().
     */
    public CategoryChangeType() {
    }

    public Integer getChangeType() {
        return changeType;
    }

    public void setChangeType(Integer changeType) {
        this.changeType = changeType;
    }

    public Integer getHourChangeType() {
        return hourChangeType;
    }

    public void setHourChangeType(Integer hourChangeType) {
        this.hourChangeType = hourChangeType;
    }

    public Integer getWeekChangeType() {
        return weekChangeType;
    }

    public void setWeekChangeType(Integer weekChangeType) {
        this.weekChangeType = weekChangeType;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Integer getDayChangeType() {
        return dayChangeType;
    }

    public void setDayChangeType(Integer dayChangeType) {
        this.dayChangeType = dayChangeType;
    }

    public Integer getMonthChangeType() {
        return monthChangeType;
    }

    public void setMonthChangeType(Integer monthChangeType) {
        this.monthChangeType = monthChangeType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because it uses getClass rather than instanceof, an instance of a subclass never equals
        // a plain instance.
        if (o == null || getClass() != o.getClass()) return false;
        CategoryChangeType that = (CategoryChangeType) o;
        // Objects.equals counts two null codes as equal, so instances with null codes still
        // compare.
        return Objects.equals(changeType, that.changeType) &&
                Objects.equals(hourChangeType, that.hourChangeType) &&
                Objects.equals(dayChangeType, that.dayChangeType) &&
                Objects.equals(weekChangeType, that.weekChangeType) &&
                Objects.equals(monthChangeType, that.monthChangeType) &&
                Objects.equals(locale, that.locale);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields as equals. Since the setters change them, don't alter an
        // instance while it is a key in a hash-based collection.
        return Objects.hash(changeType, hourChangeType, dayChangeType, weekChangeType, monthChangeType, locale);
    }

    @Override
    public String toString() {
        return "CategoryChangeType{" +
                "changeType=" + changeType +
                ", hourChangeType=" + hourChangeType +
                ", dayChangeType=" + dayChangeType +
                ", weekChangeType=" + weekChangeType +
                ", monthChangeType=" + monthChangeType +
                ", locale=" + locale +
                '}';
    }

    /**
     * Starts from the same defaults as the outer class. Each preset overwrites only the codes it
     * names and returns the builder, so a later preset keeps whatever an earlier one set for the
     * codes it skips. For example, setNormalWebChangeType(null) followed by
     * setWebViewChangeType(null) leaves day at 1 from the first call and week at 0 from the
     * second.
     */
    public static class ChangeTypeBuilder {
        private Integer changeType = CHANGE_TYPE_CHINESE;
        private Integer hourChangeType = HOUR_CHANGE_TYPE_COLON;
        private Integer dayChangeType = DAY_CHANGE_TYPE_CHINA;
        private Integer weekChangeType = WEEK_CHANGE_TYPE_NOT_HAVING_YEAR;
        private Integer monthChangeType = MONTH_CHANGE_TYPE_HAVING_YEAR;
        private Locale locale = Locale.SIMPLIFIED_CHINESE;

        public ChangeTypeBuilder() {
        }

        public Integer getChangeType() {
            return changeType;
        }

        public void setChangeType(Integer changeType) {
            this.changeType = changeType;
        }

        public Integer getHourChangeType() {
            return hourChangeType;
        }

        public void setHourChangeType(Integer hourChangeType) {
            this.hourChangeType = hourChangeType;
        }

        public Integer getDayChangeType() {
            return dayChangeType;
        }

        public void setDayChangeType(Integer dayChangeType) {
            this.dayChangeType = dayChangeType;
        }

        public Integer getWeekChangeType() {
            return weekChangeType;
        }

        public void setWeekChangeType(Integer weekChangeType) {
            this.weekChangeType = weekChangeType;
        }

        public Locale getLocale() {
            return locale;
        }

        public void setLocale(Locale locale) {
            this.locale = locale;
        }

        public Integer getMonthChangeType() {
            return monthChangeType;
        }

        public void setMonthChangeType(Integer monthChangeType) {
            this.monthChangeType = monthChangeType;
        }

        /**
         * 小时和周为比较常规的转换类型
         */
        public ChangeTypeBuilder setNormalWebChangeType(Locale locale) {
            // A null locale keeps the current one rather than clearing it.
            if (locale != null) {
                this.locale = locale;
            }
            // changeType and monthChangeType are left untouched.
            setHourChangeType(CategoryChangeType.HOUR_CHANGE_TYPE_INTERVAL);
            setDayChangeType(CategoryChangeType.DAY_CHANGE_TYPE_NORMAL);
            setWeekChangeType(CategoryChangeType.WEEK_CHANGE_TYPE_HAVING_YEAR_MONTH_DAY);
            return this;
        }

        /**
         * 小时和周为比较常规的转换类型
         */
        public ChangeTypeBuilder setWebChangeType(Locale locale) {
            if (locale != null) {
                this.locale = locale;
            }
            setHourChangeType(CategoryChangeType.HOUR_CHANGE_TYPE_INTERVAL);
            // The only difference from setNormalWebChangeType is that the day code here is 0, not
            // 1.
            setDayChangeType(CategoryChangeType.DAY_CHANGE_TYPE_CHINA);
            setWeekChangeType(CategoryChangeType.WEEK_CHANGE_TYPE_HAVING_YEAR_MONTH_DAY);
            return this;
        }

        /**
         * 周没有带年份显示的显示
         */
        public ChangeTypeBuilder setWebViewChangeType(Locale locale) {
            if (locale != null) {
                this.locale = locale;
            }
            // Day and month are not set here, so they keep whatever earlier calls gave them.
            setChangeType(CHANGE_TYPE_CHINESE);
            setHourChangeType(CategoryChangeType.HOUR_CHANGE_TYPE_INTERVAL);
            setWeekChangeType(CategoryChangeType.WEEK_CHANGE_TYPE_NOT_HAVING_YEAR);
            return this;
        }

        public ChangeTypeBuilder setWebViewSpecialChangeType(Locale locale) {
            if (locale != null) {
                this.locale = locale;
            }
            setChangeType(CHANGE_TYPE_CHINESE);
            setHourChangeType(CategoryChangeType.HOUR_CHANGE_TYPE_INTERVAL);
            // The only difference from setWebViewChangeType is that week becomes 2
            // (year/month/day) instead of 0.
            setWeekChangeType(CategoryChangeType.WEEK_CHANGE_TYPE_HAVING_YEAR_MONTH_DAY);
            return this;
        }

        /**
         * This is the one preset without a locale parameter, so the builder's locale is kept. It
         * picks hour 3, day 1 and week 1 (with year).
         */
        public ChangeTypeBuilder setOpenPlatformChangeType() {
            setChangeType(CHANGE_TYPE_CHINESE);
            setHourChangeType(CategoryChangeType.HOUR_CHANGE_TYPE_NORMAL);
            setDayChangeType(DAY_CHANGE_TYPE_NORMAL);
            setWeekChangeType(CategoryChangeType.WEEK_CHANGE_TYPE_HAVING_YEAR);
            return this;
        }

        public CategoryChangeType builder() {
            // Each call makes a new instance from the builder's current values, so one builder can
            // yield several different instances.
            return new CategoryChangeType(this);
        }

    }

    public static void main(String[] args) {
        CategoryChangeType.ChangeTypeBuilder changeTypeBuilder = new CategoryChangeType.ChangeTypeBuilder();
        CategoryChangeType changeType = changeTypeBuilder.setWebChangeType(Locale.SIMPLIFIED_CHINESE).builder();

        // For this preset it prints CategoryChangeType{changeType=0, hourChangeType=2,
        // dayChangeType=0, weekChangeType=2, monthChangeType=0, locale=zh_CN}.
        System.out.println(changeType.toString());
    }
}
