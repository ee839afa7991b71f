/*
 * Maps one product area in a department to the list of touch-area ids configured for it. Its
 * hand-written setters return this, so a mapping can be built in one chained expression.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;

import java.util.List;

/**
 * 用于存储商品区域和触摸区域配置的映射
 */
@Data
public class ProductAreaTouchAreaConfigDto {


    private Integer depId;


    private Integer productAreaId;


    private List<Integer> touchAreaIds;

    public Integer getDepId() {
        return depId;
    }

    public Integer getProductAreaId() {
        return productAreaId;
    }

    public List<Integer> getTouchAreaIds() {
        return touchAreaIds;
    }

    public ProductAreaTouchAreaConfigDto setDepId(Integer depId) {
        this.depId = depId;
        return this;
    }

    public ProductAreaTouchAreaConfigDto setProductAreaId(Integer productAreaId) {
        this.productAreaId = productAreaId;
        return this;
    }

    public ProductAreaTouchAreaConfigDto setTouchAreaIds(List<Integer> touchAreaIds) {
        this.touchAreaIds = touchAreaIds;
        return this;
    }
}
