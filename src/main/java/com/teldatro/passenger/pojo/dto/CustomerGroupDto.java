/*
 * Holds passenger-flow figures for one department or shop at a time label, split by sex and by six
 * age bands. Lombok generates the accessors, equals, hashCode and toString, and its setters return
 * this so calls can be chained.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * @ClassName CustomerGroupDto
 **/
@Data
@Accessors(chain = true)
public class CustomerGroupDto implements Serializable {

    /**
     * A fixed id keeps earlier serialized forms readable while the fields stay unchanged.
     */
    private static final long serialVersionUID = -3347230773782569932L;

    //部门id
    private Integer depId;

    //店铺id
    private String shopId;

    //部门名称
    private String name;

    //时间
    private String time;

    //客流
    private Integer passengerFlow;

    //男人数
    private Integer maleCount;

    //女人数
    private Integer femaleCount;

    //少年数
    private Integer teenagersCount;

    //中人数
    private Integer youthCount;

    //壮人数
    private Integer middleAgeCount;

    //半老人数
    private Integer middleOldCount;

    //老人数
    private Integer elderlyCount;
}
