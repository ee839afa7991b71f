/*
 * Holds fixed default language and time zone names as string constants.
 */
package com.teldatro.passenger.util;

public class NationalizationUtil {
    public static final String DEFAULT_LANG = "SIMPLIFIED_CHINESE";
    public static final String DEFAULT_TIME_ZONE = "GMT+8:00";
}
