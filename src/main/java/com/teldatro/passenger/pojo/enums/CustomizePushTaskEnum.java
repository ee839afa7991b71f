/*
 * Push modes for customized push tasks, each exposing a fixed numeric index from 1 to 3.
 */
package com.teldatro.passenger.pojo.enums;

/**
 * @className CustomizePushTaskEnum
 * @description  定制化推送任务的推送模式
 **/
public enum CustomizePushTaskEnum {
    DESCENTE(1),
    ONEERP(2),
    JACK_WOLFSKIN(3);

    private int index;

    public int getIndex() {
        return index;
    }

    CustomizePushTaskEnum(int index) {
        this.index = index;
    }
}
