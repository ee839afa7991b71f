/*
 * Serializable Lombok bean of shop indicator values; @Accessors(chain = true) makes each setter
 * return this, so fields can be filled in one chained expression.
 */
package com.teldatro.passenger.pojo.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class StoreIndicatorDataDto implements Serializable {

    /**
     * A fixed serialVersionUID keeps older serialized forms readable while it stays unchanged.
     */
    private static final long serialVersionUID = -1759497715573157389L;

    private Integer depId;
    private String shopId;
    private String name;
    private String time;
    private BigDecimal inShopRate;
    private Integer outFlowCount;//离店人数
    private Integer passengerFlow;
    private BigDecimal dressingRate;//穿着率
    private Integer outsidePassengerFlow;
    private Integer passPassengerFlow;

}
