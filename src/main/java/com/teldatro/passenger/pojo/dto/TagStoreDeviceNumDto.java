/*
 * Per-tag device counts: a tag name and code plus a map from store id to device count, which
 * starts empty rather than null.
 */
package com.teldatro.passenger.pojo.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class TagStoreDeviceNumDto implements Serializable {

    private static final long serialVersionUID = -749078832354639137L;

    /**
     * 排序名称
     */
    private String tagName;

    /**
     * 排序编码
     */
    private Integer tagCode;

    /**
     * 门店跟门店设备数量MAP
     */
    private Map<Integer, Integer> storeDeviceNumMap = new HashMap<>();

}
