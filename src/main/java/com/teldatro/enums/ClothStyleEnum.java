package com.teldatro.enums;

public enum ClothStyleEnum {

    // 其他
    OTHERS(1),
    // 正装
    FORMAL(2),
    // 休闲
    CASUAL(3),
    // 运动
    SPORTS(4),
    // 商务
    BUSINESS(5),
    // 街头
    STREET(6),
    // 复古
    VINTAGE(7),
    // 户外
    OUTDOOR(8),
    // 甜美
    SWEET(9),
    // 学院风
    PREPPY(10);

    /**
     * Codes run from 1 to 10, and the catch-all OTHERS takes 1 rather than the last code.
     */
    private final int code;

    ClothStyleEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
