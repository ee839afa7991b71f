/*
 * Table codes used in customized push task configuration. Codes 1 to 3 form the three-table group
 * and 4 to 7 the six-table group, read through getIndex.
 */
package com.teldatro.passenger.pojo.enums;

/**
 * 定制化推送task配置中对应的表编码
 * @className PushTableEnum
 **/
public enum PushTableEnum {

    /**
     * 自定义3张表
     */
    BASIC(1),
    ENTER_CUSTOMER_GROUP(2),
    PASS_CUSTOMER_GROUP(3),
    /**
     * 自定义6张表
     */
    CUSTOM_ENTRY_EXIT_FLOW(4),
    CUSTOM_STAIR_FLOW(5),
    CUSTOM_ENTRY_EXIT_CUSTOMER_GROUP(6),
    CUSTOM_STAIR_CUSTOMER_GROUP(7);

    private int index;

    public int getIndex() {
        return index;
    }

    PushTableEnum(int index) {
        this.index = index;
    }
}
