/*
 * Holds one touch area's id and name together with the id of its product-area configuration entry.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 商品区域下接触区详情
 *
 */
@Data
@Accessors(chain = true)
public class ProductAreaTouchAreaDetailVo {
    private Integer productAreaTouchAreaConfigId;
    private Integer touchId;
    private String touchName;
}
