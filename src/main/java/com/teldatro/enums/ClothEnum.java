/*
 * Maps garment types to integer codes grouped by thousands: 1xxx for upper garments, 2xxx for
 * lower garments and 3xxx for shoes, each numbered from 001 within its group.
 */
package com.teldatro.enums;

public enum ClothEnum {
    //上衣
    UP_FORMAL( 1001),
    UP_JACKET( 1002),
    UP_SHIRT( 1003) ,
    UP_TSHIRT( 1004),
    UP_PULLOVER( 1005),
    UP_COAT( 1006),
    UP_FEATHERCOAT( 1007),
    UP_OTHERS( 1008),
    UP_SHORTSLEEVE( 1009),
    UP_LONGSLEEVE( 1010),
    UP_LOGO( 1011),
    UP_CASUAL(1012),

    // 下装
    LOW_CASUAL( 2001),
    LOW_FORMAL( 2002),
    LOW_JEANS( 2003) ,
    LOW_SPORTS( 2004) ,
    LOW_OTHERS(2005),
    LOW_SHORTS( 2006),
    LOW_TROUSERS( 2007),
    LOW_SKIRT( 2008),
    LOW_DRESS( 2009),

    // 鞋
    LEATHERSHOES( 3001),
    SANDALS( 3002),
    SNEAKERS(3003),
    BOOTS( 3004),
    HEELS( 3005),
    OTHERSHOES(3006),
    ;

    /**
     * Set once by the constructor, and getCode returns it unchanged.
     */
    private int code;

    ClothEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
