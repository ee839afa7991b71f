package com.teldatro.passenger.pojo.vo;

import lombok.Data;

/**
 * 商品A、商品B日流 & 日重合人数
 *
 */
@Data
public class ProductFaceRepeatStatVO {
    /**
     * 商品ID A
     */
    private Integer productIdA;
    /**
     * 商品ID B
     */
    private Integer productIdB;
    /**
     * 商品 A 名称
     */
    private String productNameA;
    /**
     * 商品 B 名称
     */
    private String productNameB;
    /**
     * 商品 A 日流
     */
    private Long totalInCntA;
    /**
     * 商品 B 日流
     */
    private Long totalInCntB;
    /**
     * 日重合人数
     */
    private Long sharedFaceCnt;

}
