package com.teldatro.passenger.core.entity;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 产品 (product area, line or exit of an enterprise). productType: 0 product area, 1 line,
 * 2 exit.
 */
@Data
@Accessors(chain = true)
public class Product implements Serializable {

    private static final long serialVersionUID = 2908443581275614021L;

    public static final int PRODUCT_TYPE_AREA = 0;

    public static final int PRODUCT_TYPE_LINE = 1;

    public static final int PRODUCT_TYPE_PASS = 2;

    private Integer id;

    private String name;

    private Integer productType;

    private Integer enterpriseId;

    private Boolean isDelete;

    private Date deleteTime;

    private Integer deleteUserId;

    private Integer creatorId;

    private Date createTime;

    private Integer updateUserId;

    private Date updateTime;

    private Boolean canDelete;

    /**
     * Lines and exits count people entering and leaving the store, so devices configured with
     * them are bound to the primary (main entrance) tag. A null type is not a primary-port
     * product.
     */
    public static boolean isPrimaryPortProduct(Integer productType) {
        return productType != null && (productType == PRODUCT_TYPE_LINE || productType == PRODUCT_TYPE_PASS);
    }
}
