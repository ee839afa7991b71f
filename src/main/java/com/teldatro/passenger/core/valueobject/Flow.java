/*
 * Holds in/out counts grouped by store, mac, tag and a time-group string. Unlike
 * CustomerFlowDetail, its counts have no defaults and stay null until set.
 */
package com.teldatro.passenger.core.valueobject;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;

@NoArgsConstructor
@Data
@Accessors(chain = true)
public class Flow implements Serializable {

    private static final long serialVersionUID = 8008847512685742485L;

    /**
     * 门店id
     */
    private Integer depId;
    /**
     * mac
     */
    private String mac;
    /**
     * 时间分组
     */
    private String time;
    /**
     * 标签id
     */
    private Integer tagId;

    /**
     * 进入人数
     */
    private Integer inCount;

    /**
     * 出去人数
     */
    private Integer outCount;

    /**
     * 门店ids，分割
     */
    private String depIdsStr;

}
