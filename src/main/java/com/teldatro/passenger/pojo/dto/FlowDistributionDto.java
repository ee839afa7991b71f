/*
 * Holds one row of passenger-flow statistics for a department and time slot, covering gender, age,
 * group tag, qualified counts and stay time. Lombok's @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * <p>
 * 厅内barrier客流： inCount1
 * </p>
 */
@Data
public class FlowDistributionDto {

	private String time;

	private Integer depId;

	private Integer gender;

	private Integer age;

	private Integer inCount1;

	private Integer peopleCount;

	/**
	 * 分组的tagId
	 */
	private Integer tagId;

	/**
	 * 合格度的情况
	 */
	private Integer qualifiedPeopleCount;

	/**
	 * 合格的人在时间段内总共停留的时长
	 */
	private Long sumStayTimeQualified;

	private BigDecimal stayPercent;

	/**
	 * 每个时间段有停留时长的人数
	 */
	private Integer peopleWithStayTimeNum;

	Integer wanderingPeopleNum = 0;
	Integer likePeopleNum = 0;
	Integer wantBuyPeopleNum = 0;
}
