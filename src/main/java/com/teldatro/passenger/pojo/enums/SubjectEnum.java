/*
 * Subject kinds with numeric indexes 0 to 3, read through getIndex.
 */
package com.teldatro.passenger.pojo.enums;

public enum SubjectEnum {
    /**
     * none为0
     * 1.店
     * 2.企业
     * 3.组织
     */
    NONE(0),
    STORE(1),
    ENTERPRISE(2),
    ORGANIZE(3);

    private int index;

    SubjectEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
