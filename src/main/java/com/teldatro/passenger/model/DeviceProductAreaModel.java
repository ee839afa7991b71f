/*
 * Maps one row of the passenger_device_product_area table, tying a device (id, name, mac) to a
 * product, tag and depId, with audit fields for creation, update and deletion. As a MyBatis-Plus
 * ActiveRecord model, an instance can insert, update or delete its own row, and pkVal supplies the
 * key for those calls. The hotspot area, info-publishing mac and shelf bindings use the IGNORED
 * update strategy, so an update writes them even when null, which lets a binding be cleared.
 * model2Domain turns a loaded row into the core DeviceProductArea object.
 */
package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.teldatro.passenger.common.ID;
import com.teldatro.passenger.core.entity.DeviceProductArea;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * Chained accessors make each setter return this, so several setters can be called in one
 * expression. Equality and hash code use only this class's fields, not the inherited Model state.
 */
@Data
@Accessors(chain = true)
@TableName("passenger_device_product_area")
@EqualsAndHashCode(callSuper = false)
public class DeviceProductAreaModel extends Model<DeviceProductAreaModel> implements ID {
    private static final long serialVersionUID=1L;

    /**
     * With IdType.AUTO the database generates the id on insert, so a new instance is saved with id
     * left null.
     */
    @TableId(value = "id", type = IdType.AUTO)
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
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    private Integer hotspotAreaId;

    /**
     * 绑定的信息发布设备mac
     */
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    private String infoPubMac;

    /**
     * 绑定的信息发布设备的货架id
     */
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    private Integer shelfId;

    /**
     * 是否启用触摸感应
     */
    private Boolean enableTouch;

    /**
     * ActiveRecord calls such as updateById or deleteById use this value to find the row, so they
     * need id to be set first.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    /**
     * Copies each of the twenty mapped fields one by one into a new DeviceProductArea, so a field
     * added here must also be copied here or the domain object will not carry it.
     */
    public DeviceProductArea model2Domain() {
        DeviceProductArea deviceProductArea = new DeviceProductArea();

        deviceProductArea.setId(this.getId());
        deviceProductArea.setDeviceId(this.getDeviceId());
        deviceProductArea.setDeviceName(this.getDeviceName());
        deviceProductArea.setMac(this.getMac());
        deviceProductArea.setDepId(this.getDepId());
        deviceProductArea.setProductId(this.getProductId());
        deviceProductArea.setProductType(this.getProductType());
        deviceProductArea.setProductName(this.getProductName());
        deviceProductArea.setTagId(this.getTagId());
        deviceProductArea.setCreatorId(this.getCreatorId());
        deviceProductArea.setCreateTime(this.getCreateTime());
        deviceProductArea.setIsDelete(this.getIsDelete());
        deviceProductArea.setDeleteUserId(this.getDeleteUserId());
        deviceProductArea.setDeleteTime(this.getDeleteTime());
        deviceProductArea.setUpdateUserId(this.getUpdateUserId());
        deviceProductArea.setUpdateTime(this.getUpdateTime());
        deviceProductArea.setHotspotAreaId(this.getHotspotAreaId());
        deviceProductArea.setInfoPubMac(this.getInfoPubMac());
        deviceProductArea.setShelfId(this.getShelfId());
        deviceProductArea.setEnableTouch(this.getEnableTouch());

        return deviceProductArea;
    }

}
