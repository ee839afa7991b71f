package com.teldatro.pojo;

/**
 * 门店
 * <p>
 * Time zones are numbered by their hour offset; DEFAULT_TIME_ZONE is the zone the platform's
 * times are kept in (East 8).
 **/
public class DepartmentPojo {

    /**
     * 默认时区：东八区
     */
    public static final Integer DEFAULT_TIME_ZONE = 8;
}
