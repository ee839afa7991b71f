/*
 * Represents one tag within a store, marking an area type such as entrance, cashier, fitting room
 * or staircase. Lombok generates the accessors, with setters returning this for chaining. The
 * is*Tag checks compare tagType against the TAG_TYPE_* constants and treat a null tagType as no
 * match.
 */
package com.teldatro.passenger.core.entity;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 门店标签实体
 **/
@NoArgsConstructor
@Data
@Accessors(chain = true)
public class ShopFlowTag implements Serializable {

    private static final long serialVersionUID = 7148036668317351457L;

    /**
     * Normal is the only type isPrimaryTag accepts; a normal tag counts as primary only when
     * isPrimaryPort is also true.
     */
    public static final int TAG_TYPE_NORMAL = 0;

    public static final int TAG_TYPE_ENTRANCE = 4;

    public static final int TAG_TYPE_FITTING = 5;

    public static final int TAG_TYPE_PASS = 6;

    public static final int TAG_TYPE_CASHIER = 7;

    public static final int TAG_TYPE_PRODUCT = 8;

    public static final int TAG_TYPE_STAIRCASE = 9;

    public static final int TAG_TYPE_FIRST_FLOOR = 10;

    private Integer id;

    private Integer depId;

    private Integer enterpriseId;

    private String name;

    private Boolean isDelete;

    private Integer pid;

    private Boolean canDelete;

    private Boolean isPrimaryPort;

    /**
     * 标签类型，取值见 TAG_TYPE_* 常量
     */
    private Integer tagType;

    /**
     * True only when tagType is normal and isPrimaryPort is true; for example tagType 0 with
     * isPrimaryPort null or false gives false.
     */
    public boolean isPrimaryTag() {

        // Each null check must come before its comparison, since unboxing a null Integer or
        // Boolean would throw a NullPointerException.
        return tagType != null && tagType == TAG_TYPE_NORMAL &&
                isPrimaryPort != null && isPrimaryPort;
    }

    public boolean isPassTag() {
        return tagType != null && tagType == TAG_TYPE_PASS;
    }

    public boolean isStaircaseTag() {
        return tagType != null && tagType == TAG_TYPE_STAIRCASE;
    }

    public boolean isFittingTag() {
        return tagType != null && tagType == TAG_TYPE_FITTING;
    }

    public boolean isCashierTag() {
        return tagType != null && tagType == TAG_TYPE_CASHIER;
    }

    public boolean isFirstFloorTag() {
        return tagType != null && tagType == TAG_TYPE_FIRST_FLOOR;
    }

    public boolean isEntranceTag() {
        return tagType != null && tagType == TAG_TYPE_ENTRANCE;
    }
}
