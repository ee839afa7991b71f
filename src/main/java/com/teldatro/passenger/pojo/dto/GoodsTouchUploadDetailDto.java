/*
 * Lombok @Data bean carrying one SKU's touch count, PointDto list and pick count.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;

import java.util.List;

@Data
public class GoodsTouchUploadDetailDto {

    private String skuName;

    private Integer touchNum;

    private List<PointDto> touchList;

    private Integer pickNum;
}
