package com.teldatro.passenger.pojo.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * A device's product area, the part of a device product area row the tag binding needs.
 */
@Data
public class DeviceProductAreaBo implements Serializable {
    private static final long serialVersionUID = -3092417754190736187L;
    private Integer id;
    private Integer deviceId;
    private String deviceName;
    private String mac;
    private Integer depId;
    private Integer productId;
    private String productName;
    private Integer tagId;
    private Integer productType;
    private String infoPubMac;
}
