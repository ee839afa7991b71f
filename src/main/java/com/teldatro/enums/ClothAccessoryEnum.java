/*
 * Assigns each accessory category an integer code from 1 to 7, and NOACCESSORY takes code 1 to
 * mean no accessory.
 */
package com.teldatro.enums;

public enum ClothAccessoryEnum {

    // 无配饰
    NOACCESSORY(1),
    // 帽子
    HAT(2),
    // 眼镜
    GLASSES(3),
    // 围巾
    SCARF(4),
    // 背包
    BACKPACK(5),
    // 挎包
    HANDBAG(6),
    // 手拎他物
    CARRYINGOTHERS(7);

    private final int code;

    ClothAccessoryEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
