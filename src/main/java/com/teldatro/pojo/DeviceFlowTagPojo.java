package com.teldatro.pojo;

import com.teldatro.pojo.dto.DeviceFlowTagDto;

/**
 * 设备与客流标签的绑定
 * <p>
 * The same binding record as DeviceFlowTagDto, under the name the binding services return. It is
 * filled by copying a binding model's properties, so its property names follow the binding table.
 **/
public class DeviceFlowTagPojo extends DeviceFlowTagDto {

    private static final long serialVersionUID = -2306934716228307518L;
}
