/*
 * Carries upstairs and downstairs counts for one tag; both counts default to zero, not null.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;

@Data
public class StairsDetail {

    /**
     * 标签名称
     */
    private String tagName;
    /**
     * 上楼梯人数
     */
    private Integer upstairsCount = 0;
    /**
     * 下楼梯人数
     */
    private Integer downstairsCount = 0;

}
