package com.teldatro.passenger.pojo.enums;

/**
 * 接口操作类型: the interfaceAllowsType of a request says whether it adds, deletes or updates.
 */
public enum InterfaceAllowsTypeEnum {

    ADD(0),

    DELETE(1),

    UPDATE(2);

    /**
     * A primitive int, so comparing a request's Integer with it compares values.
     */
    private int index;

    InterfaceAllowsTypeEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
