/*
 * Carries an entry count for one time value, department and tag; Lombok's chained setters return
 * the object, so several setters can be called in one expression.
 */
package com.teldatro.passenger.ck.dto;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class StayTimeAggDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private String time;
    private Integer depId;
    private Integer inCount;
    private Integer tagId;

    public StayTimeAggDto() {
    }
}
