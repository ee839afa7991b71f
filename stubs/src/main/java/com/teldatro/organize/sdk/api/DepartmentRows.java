package com.teldatro.organize.sdk.api;

import com.alibaba.fastjson.JSON;
import com.teldatro.organize.common.model.pojo.DepartmentPojo;
import com.teldatro.pojo.BusinessTimePojo;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.Objects;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

/**
 * Shared by the stand-ins of the organisation service, written from the program's calls: a store
 * read from stub_department.
 */
final class DepartmentRows {

    static final String SELECT = "SELECT id, name, shop_id, group_id, organize_id, create_time, time_zone,"
            + " is_summer_time, real_summer_time_start, real_summer_time_end, province_code, province_name, business_time"
            + " FROM stub_department";

    private static final RowMapper<DepartmentPojo> COLUMNS = BeanPropertyRowMapper.newInstance(DepartmentPojo.class);

    /**
     * The store with its local time filled in and its business hours read from the JSON array of
     * business_time.
     */
    static final RowMapper<DepartmentPojo> MAPPER = (rs, rowNum) -> {
        DepartmentPojo dep = COLUMNS.mapRow(rs, rowNum);
        dep.setLocalTime(localTime(dep));
        dep.setBusinessTimeList(JSON.parseArray(rs.getString("business_time"), BusinessTimePojo.class));
        return dep;
    };

    private DepartmentRows() {
    }

    /**
     * The store's wall-clock time now, as a date of this machine's zone: UTC plus the store's
     * offset, plus one hour within its summer time. Null when the offset is not a whole hour
     * from -12 to 12.
     */
    private static Date localTime(DepartmentPojo dep) {
        Integer zone = dep.getTimeZone();
        if (zone == null || zone < -12 || zone > 12) {
            return null;
        }
        Instant now = Instant.now();
        int hours = zone;
        if (Objects.equals(dep.getIsSummerTime(), 1) && dep.getRealSummerTimeStart() != null
                && dep.getRealSummerTimeEnd() != null && !now.isBefore(dep.getRealSummerTimeStart().toInstant())
                && !now.isAfter(dep.getRealSummerTimeEnd().toInstant())) {
            hours++;
        }
        LocalDateTime wallClock = LocalDateTime.ofInstant(now, ZoneOffset.ofHours(hours));
        return Date.from(wallClock.atZone(ZoneId.systemDefault()).toInstant());
    }
}
