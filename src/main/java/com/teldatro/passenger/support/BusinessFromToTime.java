/*
 * Serializable holder for a from/to pair of times kept as strings, with Lombok accessors whose
 * setters return this for chaining.
 */
package com.teldatro.passenger.support;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class BusinessFromToTime implements Serializable {

    private static final long serialVersionUID = 7166518238513833045L;

    private String fromTime;
    private String toTime;
}
