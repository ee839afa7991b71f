package com.teldatro.passenger.ck.model;

import lombok.Data;

/**
 * 批次人数分布：number of batches of each size (batchNum persons) per store and time bucket.
 */
@Data
public class BatchGroupDetailCkVo {
    private Integer depId;
    private String time;
    private Integer batchNum;
    private Long batchFlow;
}
