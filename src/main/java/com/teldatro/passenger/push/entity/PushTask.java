/*
 * Holds one push task's settings and its tables as a serializable bean, with accessors, equals,
 * hashCode and toString generated by Lombok from every field.
 */
package com.teldatro.passenger.push.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PushTask implements Serializable {

    private static final long serialVersionUID = -7407513574604381124L;

    private Integer id;

    private Integer taskIndex;

    private Boolean hasPrimaryAge;

    private Boolean hasDuplicatedFlow;

    private Integer taskType;

    private Integer enterpriseId;

    private Integer cycMinute;

    private Integer currentLimiting;

    private Boolean isDelete;

    /**
     * List equality is order-sensitive, so two tasks with the same tables in a different order are
     * not equal.
     */
    private List<PushTaskTable> tables;

}
