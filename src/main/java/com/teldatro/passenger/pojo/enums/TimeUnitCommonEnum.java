/*
 * Time units SECOND (type 0) and MINUTE (type 1), exposed through getType.
 */
package com.teldatro.passenger.pojo.enums;

/**
 * 时间单位分钟的枚举 区别于日期单位的枚举 那个只能 年月日 这里是医院通用
 */
public enum TimeUnitCommonEnum {

    SECOND(0),
    MINUTE(1);

    private int type;

    TimeUnitCommonEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


}
