/*
 * Maps garment colors to integer codes: the thousands digit marks an upper (1) or lower (2)
 * garment, and the last digits pick the color.
 */
package com.teldatro.enums;

public enum ClothColorEnum {
    // 上衣
    UP_BLACK(1001),
    UP_WHITE(1002),
    UP_GRAY(1003),
    UP_RED(1004),
    UP_GREEN(1005),
    UP_BLUE(1006),
    UP_YELLOW(1007),
    UP_ORANGE(1008),
    UP_PINK(1009),
    UP_PURPLE(1010),
    UP_BROWN(1011),
    UP_MIXTURE(1012),

    // 下装
    LOW_BLACK(2001),
    LOW_WHITE(2002),
    LOW_GRAY(2003),
    LOW_RED(2004),
    LOW_GREEN(2005),
    LOW_BLUE(2006),
    LOW_YELLOW(2007),
    LOW_ORANGE(2008),
    LOW_PINK(2009),
    LOW_PURPLE(2010),
    LOW_BROWN(2011),
    LOW_MIXTURE(2012),

    ;

    private final int code;

    ClothColorEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
