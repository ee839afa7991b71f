/*
 * Lombok @Data holder of one area's current person count and BigDecimal wait times.
 */
package com.teldatro.passenger.pojo.dto;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class QueueInfoDto {

    private Integer areaId;

    private Integer curPersonNum;

    private BigDecimal avgWaitTime;

    private BigDecimal totalWaitTime;


}
