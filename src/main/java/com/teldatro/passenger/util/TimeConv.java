/*
 * Converts java.time values to SQL and legacy date types, returning null for null input.
 */
package com.teldatro.passenger.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public class TimeConv {
    public static java.sql.Date toSqlDate(LocalDate d) { return d==null? null: java.sql.Date.valueOf(d); }
    public static java.sql.Timestamp toTs(LocalDateTime t) { return t==null? null: java.sql.Timestamp.valueOf(t); }

    public static java.util.Date toDate(LocalDateTime ldt) {
        if (ldt == null) return null;

        // The wall-clock time is read as Asia/Shanghai time, whatever the JVM default zone, before
        // it becomes an instant.
        ZonedDateTime zdt = ldt.atZone(ZoneId.of("Asia/Shanghai"));

        return java.util.Date.from(zdt.toInstant());
    }
}
