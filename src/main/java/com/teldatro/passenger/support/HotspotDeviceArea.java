package com.teldatro.passenger.support;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 热力图区域 of a product area on a device. points is a JSON array of [x, y] pairs on the
 * 320 x 240 hotspot grid.
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
public class HotspotDeviceArea implements Serializable {

    private static final long serialVersionUID = -2856019374625148830L;

    private Integer deviceId;

    private String mac;

    private String points;

    private String productName;
}
