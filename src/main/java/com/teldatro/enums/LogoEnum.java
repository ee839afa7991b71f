package com.teldatro.enums;

public enum LogoEnum {

    // 耐克
    NIKE(1),
    // 阿迪达斯
    ADIDAS(2),
    // 新百伦
    NEW_BALANCE(3),
    // 昂跑
    ON_RUNNING(4),
    // 彪马
    PUMA(5),
    // 北面
    THE_NORTH_FACE(6),
    // lululemon
    LULULEMON(7),
    // asics
    ASICS(8),
    // 迪桑特
    DESCENTE(9),
    // 安德瑪
    UNDER_ARMOUR(10),
    // 索康尼
    SAUCONY(11),
    // 添柏岚
    TIMBERLAND(12),
    // 巴塔哥尼亚
    PATAGONIA(13),
    // 哥伦比亚
    COLUMBIA(14),
    // 萨洛蒙
    SALOMON(15),
    // 凯乐石
    KAILAS(16),
    // hoka
    HOKA(17),
    // champion
    CHAMPION(18),
    // 始祖鸟
    ARCTERYX(19),
    // no logo
    NO_LOGO(20);


    /**
     * Codes run from 1 to 20 with NO_LOGO last. A new brand needs 21 or higher, since existing
     * codes are fixed.
     */
    private final int code;

    LogoEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
