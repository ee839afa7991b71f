/*
 * Lombok @Data bean grouping per-SKU touch results with a BigDecimal timestamp and devMac string.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class GoodsTouchUploadDto {

    private List<GoodsTouchUploadDetailDto> touchResult;

    private BigDecimal timeStamp;

    private String devMac;
}
