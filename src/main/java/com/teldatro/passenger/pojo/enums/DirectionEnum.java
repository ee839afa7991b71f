/*
 * Front-end flow-direction labels, each pairing an "X-Y" name with a code from 0 to 11.
 */
package com.teldatro.passenger.pojo.enums;

/**
 * @className DirectionEnum
 * @description 人流前端展示方向枚举
 **/

public enum DirectionEnum {

    /**
     * 入店，离店，过店
     */
    A_B("A-B", 0),
    A_D("A-D", 1),
    B_D("B-D", 2),
    B_A("B-A", 3),
    D_A("D-A", 4),
    D_B("D-B", 5),

    /**
     * 直上直下，直下直上
     */
    A_C("A-C", 6),
    B_C("B-C", 7),
    D_C("D-C", 8),
    C_A("C-A", 9),
    C_B("C-B", 10),
    C_D("C-D", 11);

    private String name;

    private int code;

    DirectionEnum(String name, Integer code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    /**
     * Enum constants are single shared instances, so this setter, like setCode, changes the value
     * for every user in the JVM.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
