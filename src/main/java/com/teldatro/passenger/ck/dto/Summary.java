/*
 * Holds overall totals for persons, batches and complete persons, plus the overall average stay in
 * seconds.
 */
package com.teldatro.passenger.ck.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class Summary implements Serializable {
    private Long totalPersonCnt;
    private Long totalBatchCnt;
    private Long totalCompletePersonCnt;
    private Long avgStaySecondsOverall;
}
