/*
 * Declares no constants, so only the index field and its accessor exist.
 */
package com.teldatro.passenger.pojo.enums;

/**
 * 指标枚举
 */
public enum IndicatorEnum {
    ;


    private final int index;

    IndicatorEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
