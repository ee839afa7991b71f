/*
 * Input for a virtual space, carrying its name, picture, device, store and space ids plus the
 * inherited type code.
 */
package com.teldatro.passenger.pojo.vo;

import com.teldatro.passenger.common.Model;
import lombok.Data;

/**
 * 虚拟空间入参
 */
@Data
public class OccupancyVirtualSpaceInParam extends InterfaceAllowsType implements Model {
    private String virtualSpaceName;
    private String virtualSpacePic;
    private Integer deviceId;
    private Integer depId;
    private Integer virtualSpaceId;

}
