/*
 * Links a base map to a factory-area config and its points string; chained Lombok setters return
 * this for fluent building.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BaseMapConfigProductDto {
    /**
     * 主键
     */
    private Integer baseMapProductId;

    /**
     * 底图ID
     */
    private Integer baseMapId;

    /**
     * 厂区配置ID
     */
    private Integer productAreaId;

    /**
     * 坐标点
     */
    private String points;

    /**
     * Boxed, so it stays null until set.
     */
    private Integer depId;
}
