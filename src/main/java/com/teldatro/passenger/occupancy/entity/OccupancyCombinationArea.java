/*
 * Serializable Lombok bean for one area row of a combination's cached metrics, tying an area to a
 * combination id. The areaType value picks which id and name pair describes the area: the space
 * pair or the product pair. @Data generates the accessors, and equals and hashCode compare only
 * the fields declared here.
 */
package com.teldatro.passenger.occupancy.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 入住率，组合区域指标缓存数据表
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OccupancyCombinationArea implements Serializable {

    /**
     * Keep this value fixed so previously serialized instances still deserialize.
     */
    private static final long serialVersionUID=1L;
    /**
     * Stored in areaType when the regionalPlanId and regionalPlanName pair applies; areaType is a
     * boxed Integer, so compare with equals.
     */
    public static final Integer AREA_TYPE_SPACE = 0;
    /**
     * Stored in areaType when the productAreaId and productName pair applies.
     */
    public static final Integer AREA_TYPE_PRODUCT = 1;

    /**
     * 自增id
     */
    private Integer id;

    /**
     * 组id
     */
    private Integer combinationId;

    /**
     * 空间区域ID
     */
    private Integer regionalPlanId;

    /**
     * 空间区域名称
     */
    private String regionalPlanName;

    /**
     * 产品区域ID
     */
    private Integer productAreaId;

    /**
     * 产品区域名称
     */
    private String productName;

    /**
     * 区域类型(0-空间， 1-产品)
     */
    private Integer areaType;

    /**
     * 设备安装点产品区域绑定人数
     */
    private Integer peopleNum;

    /**
     * 是否删除0未删 1已删
     */
    private Boolean isDelete;

    /**
     * 创建人id
     */
    private Integer createBy;

    /**
     * 创建时间
     */
    private Date createAt;

    /**
     * 更新人id
     */
    private Integer updateBy;

    /**
     * 更新时间
     */
    private Date updateAt;

}
