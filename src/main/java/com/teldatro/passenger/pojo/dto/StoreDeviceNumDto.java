/*
 * Serializable record of one store's host and camera device counts, keyed by depId; both counts
 * start at zero rather than null.
 */
package com.teldatro.passenger.pojo.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class StoreDeviceNumDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 门店ID
     */
    private Integer depId;

    /**
     * 主机数量
     */
    private Integer primaryDeviceNum = 0;

    /**
     * 摄像机数量
     */
    private Integer outsideDeviceNum = 0;

}
