package com.teldatro.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 **/
public class DateUtils {

    /**
     * 日期时间格式
     */
    public static final String FORMAT_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * The current time of the server's default zone in the given SimpleDateFormat pattern.
     */
    public static String getNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
