/*
 * Pairs a device open type with a list of product-area ids.
 */
package com.teldatro.passenger.pojo.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ProductAreaExtraConfigParamDto implements Serializable {

    private static final long serialVersionUID = -8815741887440705896L;

    /**
     * 设备open类型
     */
    private Integer deviceStatusId;

    /**
     * Nothing here initialises the list, so it stays null until set.
     */
    private List<Integer> productIds;
}
