/*
 * Groups the touch-area details of one product area with the department it belongs to; Lombok
 * supplies chained setters.
 */
package com.teldatro.passenger.pojo.vo;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 商品区域接触区
 *
 */
@Data
@Accessors(chain = true)
public class ProductAreaTouchAreaGeneralVo {
    private Integer depId;
    private String depName;
    private Integer productAreaId;
    private String productAreaName;
    /**
     * Starts as null because no default list is created.
     */
    private List<ProductAreaTouchAreaDetailVo> dataLists;
}
