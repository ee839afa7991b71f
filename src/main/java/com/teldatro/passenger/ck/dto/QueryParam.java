/*
 * Builds passenger-flow query parameters from a BatchPassengerFlowDto and a department list. The
 * from factory copies the time window, hour bounds and business-time flag, and stores the DTO's
 * groupId as enterpriseId. It also picks two SQL expression strings by time granularity: one
 * truncates hour_start to the start of its bucket, and the other formats that bucket value, named
 * gtime, as a label.
 */
package com.teldatro.passenger.ck.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class QueryParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer enterpriseId;
    private String  start;
    private String  end;
    private Integer timeType;
    private Integer startHour;
    private Integer endHour;
    private Integer isOnBusinessTime;

    private List<Integer> depIds;

    private String timeGroupExpr;
    private String timeLabelExpr;

    public static QueryParam from(BatchPassengerFlowDto dto, List<Integer> depIds) {
        // A null or empty department list is rejected before any field is set, so no partly filled
        // object is returned.
        if (depIds == null || depIds.isEmpty()) {
            throw new IllegalArgumentException("depIds 不能为空");
        }
        QueryParam p = new QueryParam();
        p.setStart(dto.getStartTime());
        p.setEnd(dto.getEndTime());
        p.setTimeType(dto.getTimeType());
        p.setStartHour(dto.getStartHour());
        p.setEndHour(dto.getEndHour());
        p.setIsOnBusinessTime(dto.getIsOnBusinessTime());
        p.setDepIds(depIds);
        p.setEnterpriseId(dto.getGroupId()); // groupId == 企业ID

        // A null timeType falls back to 2, daily buckets, the same result as an unknown value
        // reaching the default branch; null therefore yields toStartOfDay and a '%F' label.
        int tt = dto.getTimeType() == null ? 2 : dto.getTimeType();
        switch (tt) {
            case 1:
                p.setTimeGroupExpr("toStartOfHour(hour_start)");
                p.setTimeLabelExpr("formatDateTime(gtime, '%F %H:00')");
                break;
            case 2:
                p.setTimeGroupExpr("toStartOfDay(hour_start)");
                p.setTimeLabelExpr("formatDateTime(gtime, '%F')");
                break;
            case 3:
                // Weeks start on Monday (mode 1) and are labelled with the ISO year and a
                // zero-padded ISO week, so week 3 ends in -W03.
                p.setTimeGroupExpr("toStartOfWeek(hour_start, 1)");
                p.setTimeLabelExpr("concat(toString(toISOYear(gtime)),'-W', lpad(toString(toISOWeek(gtime)),2,'0'))");
                break;
            case 4:
                p.setTimeGroupExpr("toStartOfMonth(hour_start)");
                p.setTimeLabelExpr("formatDateTime(gtime, '%Y-%m')");
                break;
            case 5:
                p.setTimeGroupExpr("toStartOfQuarter(hour_start)");
                // Quarter labels join the year, -Q and the quarter number, with no padding.
                p.setTimeLabelExpr("concat(toString(toYear(gtime)),'-Q',toString(toQuarter(gtime)))");
                break;
            case 6:
                p.setTimeGroupExpr("toStartOfYear(hour_start)");
                p.setTimeLabelExpr("toString(toYear(gtime))");
                break;
            default:
                p.setTimeGroupExpr("toStartOfDay(hour_start)");
                p.setTimeLabelExpr("formatDateTime(gtime, '%F')");
                break;
        }
        return p;
    }
}
