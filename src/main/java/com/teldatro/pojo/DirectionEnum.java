/*
 * Lists all twelve ordered pairs of the points A, B, C and D as direction constants, each with a
 * display name such as "A-B" and an integer code from 0 to 11.
 */
package com.teldatro.pojo;

public enum DirectionEnum {

    A_B("A-B", 0),
    A_D("A-D", 1),
    B_D("B-D", 2),
    B_A("B-A", 3),
    D_A("D-A", 4),
    D_B("D-B", 5),
    A_C("A-C", 6),
    B_C("B-C", 7),
    D_C("D-C", 8),
    C_A("C-A", 9),
    C_B("C-B", 10),
    C_D("C-D", 11),
    ;
    private String name;
    private int code;

    /**
     * Each code literal matches its constant's declaration position, so code equals ordinal()
     * until setCode changes it.
     */
    DirectionEnum(String name, Integer code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    /**
     * Enum constants are shared singletons, so this setter, like setCode, changes the value seen
     * by every user of that constant.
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
