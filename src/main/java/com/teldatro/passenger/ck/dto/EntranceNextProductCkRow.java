/*
 * Row giving a person count per department, source kind and id, and next product id.
 */
package com.teldatro.passenger.ck.dto;

import lombok.Data;

@Data
public class EntranceNextProductCkRow {
    private Integer depId;
    private Integer srcKind;
    private Integer srcId;
    private Integer nextProductId;
    private Long personCnt;
}
