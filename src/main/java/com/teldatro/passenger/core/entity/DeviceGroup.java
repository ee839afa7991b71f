package com.teldatro.passenger.core.entity;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * NVR 设备分组, the aggregate root that DeviceGroupRepository loads and saves. A group belongs to
 * one department and one master (NVR) mac; groupType holds a GroupTypeEnum index.
 */
@Data
@Accessors(chain = true)
public class DeviceGroup implements Serializable {

    private static final long serialVersionUID = 4126718540285364981L;

    private Integer id;

    private Integer depId;

    /**
     * mac of the NVR that owns the group
     */
    private String masterMac;

    private String name;

    /**
     * 分组类型, see GroupTypeEnum (local or cloud)
     */
    private Integer groupType;

    private Boolean isDelete;

    /**
     * The group's channels. Callers add to and remove from this list in place.
     */
    private List<GroupDevice> devices;
}
