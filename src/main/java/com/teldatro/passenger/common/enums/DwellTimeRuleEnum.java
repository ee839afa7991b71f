/*
 * Dwell-time rule options, each carrying a fixed integer code: not subscribed 0, action 1, custom
 * 2.
 */
package com.teldatro.passenger.common.enums;

public enum DwellTimeRuleEnum {

    NOT_SUBSCRIBE(0),

    ACTION(1),

    CUSTOM(2);

    private int code;

    DwellTimeRuleEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
