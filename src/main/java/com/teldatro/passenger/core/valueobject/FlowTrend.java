/*
 * Holds one point of a flow trend: a time label with in, out and passenger counts, all null until
 * set.
 */
package com.teldatro.passenger.core.valueobject;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;

@NoArgsConstructor
@Data
@Accessors(chain = true)
public class FlowTrend implements Serializable {

    private static final long serialVersionUID = -738584423453369098L;

    private String time;

    private Integer inCount;

    private Integer outCount;

    private Integer passengerFlow;
}
