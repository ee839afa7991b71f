/*
 * Groups extra settings for product areas under one device open type. The outer object holds
 * deviceStatusId, and the list holds one entry per area with its mac, shelf id and touch flag.
 */
package com.teldatro.passenger.pojo.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ProductAreaExtraConfigDto implements Serializable {

    private static final long serialVersionUID = -2631661558854281016L;

    /**
     * 设备open类型
     */
    private Integer deviceStatusId;

    /**
     * Nothing here initialises the list, so it stays null until set.
     */
    private List<ProductExtraConfigDto> productExtraConfigList;

    /**
     * Declares no serialVersionUID, so the JVM computes one from the class shape.
     */
    @Data
    public static class ProductExtraConfigDto implements Serializable {

        /**
         * 区域标签id
         */
        private Integer productId;

        /**
         * mac
         */
        private String infoPubMac;

        /**
         * 货架id
         */
        private Integer shelfId;

        /**
         * 是否开启屏幕触控
         */
        private Boolean enableTouch;
    }
}
