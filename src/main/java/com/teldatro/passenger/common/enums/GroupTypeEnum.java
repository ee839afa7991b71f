package com.teldatro.passenger.common.enums;

/**
 * 设备分组类型: a REID group configured on the NVR itself (local) or in the cloud. Device flow tags
 * of local groups get data type 12 (REID), those of cloud groups 14 (CLOUD_REID).
 */
public enum GroupTypeEnum {

    LOCAL(0),

    CLOUD(1);

    /**
     * This is the stored value of DeviceGroup.groupType.
     */
    private Integer index;

    GroupTypeEnum(Integer index) {
        this.index = index;
    }

    public Integer getIndex() {
        return index;
    }
}
