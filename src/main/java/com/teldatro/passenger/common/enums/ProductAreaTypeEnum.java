/*
 * Maps each product area kind (passenger flow, hotspot, or both) to the integer type code that
 * reported areas are compared against.
 */
package com.teldatro.passenger.common.enums;

public enum ProductAreaTypeEnum {
    /**
     * 客流区域
     */
    PASSENGER_FLOW(0),

    /**
     * 热点区域
     */
    HOTSPOT(1),

    /**
     * 热点区域和客流区域合并
     */
    BOTH_P_H(2),
    ;

    private int type;

    ProductAreaTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
