package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * Mapped to passenger_product. 产品 (productType 0 is a normal product area).
 */
@Data
@TableName("passenger_product")
public class ProductModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 产品名称
     */
    private String name;

    /**
     * 产品类型
     */
    private Integer productType;

    /**
     * 企业id
     */
    private Integer enterpriseId;

    /**
     * 是否删除
     */
    private Boolean isDelete;

    /**
     * 删除时间
     */
    private Date deleteTime;

    /**
     * 删除人id
     */
    private Integer deleteUserId;

    /**
     * 创建人id
     */
    private Integer creatorId;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新人id
     */
    private Integer updateUserId;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * 是否可删除
     */
    private Boolean canDelete;
}
