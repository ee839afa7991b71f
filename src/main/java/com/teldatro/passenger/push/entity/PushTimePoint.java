/*
 * Stores, per department and task, a recorded time, a real time, a delay in seconds and a limit
 * value, as a serializable Lombok bean.
 */
package com.teldatro.passenger.push.entity;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public class PushTimePoint implements Serializable {


    private static final long serialVersionUID = 8372080035510598116L;

    private Long id;

    private Integer depId;

    private Date recordTime;

    private Date realTime;

    private Integer taskId;

    private Integer delaySec;

    private Integer currentLimiting;
}
