/*
 * Defines four integer constants, 1 to 4, that name kinds of area-flow endpoints. The private
 * constructor blocks instantiation.
 */
package com.teldatro.passenger.ck.dto;

/**
 * 区域流动 kind 常量
 */
public final class AreaFlowKind {

    public static final int ENTRY_DEVICE = 1;
    public static final int ENTRY_COMPOSE = 2;
    public static final int PRODUCT_AREA = 3;
    public static final int PRODUCT_COMPOSE = 4;

    private AreaFlowKind() {
    }
}
