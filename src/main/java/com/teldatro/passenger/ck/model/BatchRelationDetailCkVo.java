package com.teldatro.passenger.ck.model;

import lombok.Data;

/**
 * 批次关系分布：number of batches of each relation (BatchRelationEnum index) per store and time
 * bucket.
 */
@Data
public class BatchRelationDetailCkVo {
    private Integer depId;
    private String time;
    private Integer batchRelation;
    private Long batchFlow;
}
