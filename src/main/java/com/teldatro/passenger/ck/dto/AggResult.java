/*
 * Holds a row count and in, out and stay sums; the primitive longs default to zero.
 */
package com.teldatro.passenger.ck.dto;

import lombok.Data;

@Data
public class AggResult {
    private long cnt;
    private long sumIn;
    private long sumOut;
    private long sumStay;
    private long nonnullFace;
}
