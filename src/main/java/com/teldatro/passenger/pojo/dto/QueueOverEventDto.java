/*
 * Lombok @Data holder linking a person id and area to BigDecimal wait and service times.
 */
package com.teldatro.passenger.pojo.dto;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class QueueOverEventDto {


    private Integer areaId;

    private Integer personId;

    private BigDecimal waitTime;

    private BigDecimal serviceTime;

}
