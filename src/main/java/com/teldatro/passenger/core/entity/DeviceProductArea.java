package com.teldatro.passenger.core.entity;

import com.teldatro.passenger.support.HotspotDeviceArea;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 设备商品区域: a product area, line (productType 1) or exit (productType 2) configured on a
 * device; area type 0 is an ordinary product area. The columns are those of
 * passenger_device_product_area, which DeviceProductAreaModel.model2Domain copies one to one; the
 * hotspot area and the flow tags bound to the area are carried along.
 */
@Data
@Accessors(chain = true)
public class DeviceProductArea implements Serializable {

    private static final long serialVersionUID = -6412598087523649402L;

    private Integer id;

    private Integer deviceId;

    private String deviceName;

    private String mac;

    private Integer depId;

    private Integer productId;

    private Integer productType;

    private String productName;

    private Integer tagId;

    private Integer creatorId;

    private Date createTime;

    private Boolean isDelete;

    private Integer deleteUserId;

    private Date deleteTime;

    private Integer updateUserId;

    private Date updateTime;

    /**
     * 绑定的热区id
     */
    private Integer hotspotAreaId;

    /**
     * 绑定的信息发布设备mac
     */
    private String infoPubMac;

    /**
     * 绑定的信息发布设备的货架id
     */
    private Integer shelfId;

    /**
     * 是否启用触摸感应
     */
    private Boolean enableTouch;

    /**
     * 热力图区域, null when the area has none
     */
    private HotspotDeviceArea hotspotDeviceArea;

    /**
     * 区域绑定的客流标签
     */
    private List<DeviceFlowTag> deviceFlowTags;
}
