/*
 * Carries one product-area change for a device from its publisher to Spring application listeners.
 * It holds the device status, the operating user's ID, products whose names changed, IDs of
 * products whose areas were deleted, and three separate lists of added product areas, added
 * primary areas and added consult areas. All values are set through the constructor and can be
 * replaced later through setters.
 */
package com.teldatro.passenger.event;

import com.teldatro.passenger.model.DeviceProductAreaModel;
import com.teldatro.passenger.model.ProductModel;
import com.teldatro.pojo.DeviceStatusPojo;

import java.util.List;

import org.springframework.context.ApplicationEvent;

public class ProductAreaChangedEvent extends ApplicationEvent {

    /**
     * 设备信息
     */
    private DeviceStatusPojo device;

    /**
     * 操作人员
     */
    private Integer userId;

    /**
     * 更新商品名称的商品列表
     */
    private List<ProductModel> updateNameProducts;

    /**
     * 删除区域的商品ID列表
     */
    private List<Integer> deleteAreaProductIds;

    /**
     * 新增的商品区域列表
     */
    private List<DeviceProductAreaModel> addProductAreas;

    /**
     * 新增的商品区域列表-主区域
     */
    private List<DeviceProductAreaModel> addPrimaryAreas;

    /**
     * 新增的商品区域列表-询问区域
     */
    private List<DeviceProductAreaModel> addConsultAreas;

    public DeviceStatusPojo getDevice() {
        return device;
    }

    /**
     * Setters change the event object itself, which Spring hands to every listener, so a change
     * made by one listener is seen by listeners called after it.
     */
    public void setDevice(DeviceStatusPojo device) {
        this.device = device;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public List<ProductModel> getUpdateNameProducts() {
        return updateNameProducts;
    }

    public void setUpdateNameProducts(List<ProductModel> updateNameProducts) {
        this.updateNameProducts = updateNameProducts;
    }

    public List<DeviceProductAreaModel> getAddProductAreas() {
        return addProductAreas;
    }

    public void setAddProductAreas(List<DeviceProductAreaModel> addProductAreas) {
        this.addProductAreas = addProductAreas;
    }

    public List<DeviceProductAreaModel> getAddPrimaryAreas() {
        return addPrimaryAreas;
    }

    public void setAddPrimaryAreas(List<DeviceProductAreaModel> addPrimaryAreas) {
        this.addPrimaryAreas = addPrimaryAreas;
    }

    public List<Integer> getDeleteAreaProductIds() {
        return deleteAreaProductIds;
    }

    public void setDeleteAreaProductIds(List<Integer> deleteAreaProductIds) {
        this.deleteAreaProductIds = deleteAreaProductIds;
    }

    public List<DeviceProductAreaModel> getAddConsultAreas() {
        return addConsultAreas;
    }

    public void setAddConsultAreas(List<DeviceProductAreaModel> addConsultAreas) {
        this.addConsultAreas = addConsultAreas;
    }

    /**
     * The constructor takes deleteAreaProductIds before the added-area lists, which differs from
     * the getter order. The last three parameters share one type, so swapped arguments still
     * compile.
     */
    public ProductAreaChangedEvent(Object source, DeviceStatusPojo device, Integer userId, List<ProductModel> updateNameProducts, List<Integer> deleteAreaProductIds, List<DeviceProductAreaModel> addProductAreas, List<DeviceProductAreaModel> addPrimaryAreas, List<DeviceProductAreaModel> addConsultAreas) {
        // ApplicationEvent keeps the source and records the creation timestamp; a null source is
        // rejected by EventObject with IllegalArgumentException.
        super(source);
        // The lists are stored as given, not copied, so later changes the caller makes to them are
        // visible to listeners.
        this.device = device;
        this.userId = userId;
        this.updateNameProducts = updateNameProducts;
        this.deleteAreaProductIds = deleteAreaProductIds;
        this.addProductAreas = addProductAreas;
        this.addPrimaryAreas = addPrimaryAreas;
        this.addConsultAreas = addConsultAreas;
    }
}
