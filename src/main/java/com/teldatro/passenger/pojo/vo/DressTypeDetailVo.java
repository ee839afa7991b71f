package com.teldatro.passenger.pojo.vo;

import lombok.Data;

/**
 * 衣着分类客流：one clothing category (its code, as in com.teldatro.enums) and the passenger flow
 * counted for it.
 */
@Data
public class DressTypeDetailVo {

    /** 分类编码 */
    private Integer code;

    /** 客流量 */
    private Long passengerFlow;
}
