/*
 * Describes an interval range with its department, time and people count; Lombok's chained setters
 * let callers build one in a single expression.
 */
package com.teldatro.passenger.ck.dto;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class StayTimeIntervalDto implements Serializable {
    private static final long serialVersionUID = -7128426572026807411L;
    private Integer id;
    private Integer depId;
    private String  time;
    private Integer intervalFrom;
    private Integer intervalTo;
    /**
     * Starts at zero rather than null, so an unfilled row still reports a count.
     */
    private Integer   peopleNum = 0;

    public StayTimeIntervalDto() {
    }
}
