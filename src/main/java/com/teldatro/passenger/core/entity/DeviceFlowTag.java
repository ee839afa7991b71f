/*
 * Holds one device-to-tag binding row; Lombok generates the accessors, equals, hashCode and
 * toString, and its setters return this so calls can be chained. Besides the row fields it carries
 * joined display data such as device, product, area and group names. isBindingWithinTimePeriod
 * uses operateType, isDelete, createTime and deleteTime to decide whether the binding overlaps a
 * period. removeDeviceInfo strips the device-side fields, and isUnRepeatDevice flags three data
 * types.
 */
package com.teldatro.passenger.core.entity;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * @Description 设备绑定标签表
 */
@Data
@Accessors(chain = true)
public class DeviceFlowTag implements Serializable {

    private static final long serialVersionUID = -3871959850932235301L;

    public static final int DATA_TYPE_PC4 = 0;
    public static final int DATA_TYPE_FR3 = 2;
    public static final int DATA_TYPE_PC6_W = 4;
    public static final int DATA_TYPE_PC5 = 5;
    public static final int DATA_TYPE_FR4 = 6;
    public static final int DATA_TYPE_PC8_A = 7;
    public static final int DATA_TYPE_PC_R1 = 8;
    public static final int DATA_TYPE_IPC = 9;
    public static final int DATA_TYPE_PC8_C = 10;
    public static final int DATA_TYPE_PC6_D1 = 11;
    public static final int DATA_TYPE_REID = 12;

    public static final int DATA_TYPE_ROBOT = 13;
    public static final int DATA_TYPE_CLOUD_REID = 14;
    public static final int OPERATE_TYPE_BIND = 0;
    public static final int OPERATE_TYPE_UNTIE = 1;

    private Integer id;

    private Integer deviceId;

    private Integer tagId;

    private String tagName;

    private Boolean isDelete;

    private Boolean isPrimaryPort;

    private Integer depId;

    private String mac;

    private Integer dataType;

    private Date createTime;

    private Integer createUserId;

    private Integer operateType;

    private String deviceName;

    private ShopFlowTag shopFlowTag;

    private Integer productId;

    private String productName;

    private Integer productType;

    private String deviceAreaName;

    private Date deleteTime;

    private Integer deviceGroupId;

    private String deviceGroupName;

    /**
     * 判断是否改标签在该时间范围内有绑定或解绑
     *
     * @param startTime
     * @param endTime
     */
    public boolean isBindingWithinTimePeriod(Date startTime, Date endTime) {

        // Without both bounds no overlap can be decided, so the answer is false.
        if (Objects.isNull(startTime) || Objects.isNull(endTime)) {

            return false;
        }
        // A row with no operateType counts as bound for any period as long as it is not deleted; a
        // null isDelete falls through.
        if (Objects.isNull(operateType) && Objects.nonNull(isDelete) && !isDelete) {

            return true;
        }
        if (Objects.nonNull(operateType)) {

            // A bind counts if it started by endTime and is either still active or was deleted no
            // earlier than startTime. For example, for the period 1st–7th, a bind created on the
            // 3rd and deleted on the 5th gives true, while one created on the 9th gives false.
            // Unbind rows always give false.
            if (OPERATE_TYPE_BIND == operateType
                && Objects.nonNull(createTime)
                && !createTime.after(endTime)
                && ((Objects.nonNull(isDelete) && !isDelete)
                || (Objects.nonNull(deleteTime) && !deleteTime.before(startTime)))
            ) {

                return true;
            }
        }
        return false;
    }

    /**
     * Clears device and product fields but keeps the tag, department, data type and group id.
     */
    public DeviceFlowTag removeDeviceInfo() {
        this.setDeviceId(null);
        this.setDeviceName(null);
        this.setMac(null);
        this.setProductId(null);
        this.setProductName(null);
        this.setProductType(null);
        this.setDeviceAreaName(null);
        return this;
    }

    public boolean isUnRepeatDevice() {
        // Guards the Integer unboxing in the comparisons below.
        if (dataType == null) {
            return false;
        }
        return dataType == DATA_TYPE_PC8_A ||
                dataType == DATA_TYPE_PC8_C ||
                dataType == DATA_TYPE_REID ;
    }
}
