/*
 * Holds one shop's traffic figures for a time slot as a serializable Lombok @Data bean with
 * generated accessors, equals, hashCode and toString; every counter starts at zero and every list
 * starts empty, so unset figures read as zero rather than null.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Data
public class FilaPushDto implements Serializable {

    /**
     * Fixed version id keeps serialized instances readable across compatible field changes;
     * changing it rejects earlier serialized data.
     */
    private static final long serialVersionUID = -6579654789683575605L;

    private Integer depId;
    private String shopId;
    private String name;
    private String time;

    /**
     * These zero defaults come from field initializers only; a setter can still store null later.
     */
    private Integer passengerFlow = 0;
    private Integer passPassengerFlow = 0;
    private Integer outsidePassengerFlow = 0;
    private BigDecimal enterStoreRate = BigDecimal.ZERO;
    private Integer outFlowCount = 0;

    private Integer maleCount = 0;
    private Integer femaleCount = 0;
    private Integer passMaleCount = 0;
    private Integer passFemaleCount = 0;
    private List<AgeDetail> ageDetail = new ArrayList<>();
    private List<PassAgeDetail> passAgeDetail = new ArrayList<>();

    //出入口
    private List<EntranceDetail> entranceDetail = new ArrayList<>();

    private Integer upstairsCount = 0;
    private Integer downstairsCount = 0;
    private List<StairsDetail> stairsDetail = new ArrayList<>();

    //批量
    private Integer batchPassengerFlow = 0;
    private BigDecimal avgStayTime = BigDecimal.ZERO;

}
