package com.teldatro.passenger.pojo;

import java.sql.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A dirty key to be written: the key, its day (java.sql.Date, an SQL DATE) and the priority of the
 * recompute; a repeated key keeps the higher priority.
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class DirtyKeyPo extends FlowStatKeyRow {
    private Date day;
    private Integer priority;
}
