package com.teldatro.passenger.ck.model;

import lombok.Data;

/**
 * 批次客流：number of batches (people counted together) per store and time bucket. A totals row
 * leaves depId and time empty, a per-store row leaves time empty.
 */
@Data
public class BatchPassengerFlowPojo {
    private Integer depId;
    private String time;
    private Long batchFlow;
}
