package com.teldatro.passenger.pojo;

import java.time.LocalDate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * One recompute task row: the dirty key plus its day. processingRevision is the revision a worker
 * claimed; a revision that moved past it, or needRerun = 1, sends the task back for another run.
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class DirtyTask extends FlowStatKeyRow {
    private LocalDate day;
    private Long revision;
    private Long processingRevision;
    private Integer needRerun;
}
