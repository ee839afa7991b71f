package com.teldatro.device.cloud.common.model.mo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 批量开关设备的客流或热区功能
 * <p>
 * Stand-in for the device cloud's request, written from the program's calls. enable is 1 (on) or
 * 0 (off); type says which function.
 */
@Data
public class BatchUpdateDevicePassengerFlowOrHotspotMo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Integer TYPE_PASSENGERFLOW = 1;

    public static final Integer TYPE_HOTSPOT = 2;

    private List<Integer> ids;

    private Integer enable;

    private Integer type;
}
