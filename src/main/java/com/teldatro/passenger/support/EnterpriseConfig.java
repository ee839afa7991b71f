/*
 * Per-enterprise settings for the first day of the week and the stay-time calculation rule, stored
 * as integer codes that predicates compare with the class constants and resolve to defaults when
 * unset.
 */
package com.teldatro.passenger.support;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class EnterpriseConfig {

	public static final int START_DAY_THE_WEEK_MONDAY = 0;

	public static final int START_DAY_THE_WEEK_SUNDAY = 1;

	public static final int STAY_TIME_CALCULATION_RULE_CUSTOM = 0;

	public static final int STAY_TIME_CALCULATION_RULE_ACTION = 1;
	/**
	 * 企业id
	 */
	private Integer enterpriseId;
	/**
	 * 	0-MONDAY，周一    1-SUNDAY，周日
	 */
	private Integer startDayTheWeek;
	/**
	 * 0：自定义 1：动作
	 */
	private Integer stayTimeCalculationRule;

	public boolean isStartDayTheWeekSunday(){
		return startDayTheWeek != null && startDayTheWeek == START_DAY_THE_WEEK_SUNDAY;
	}

	/**
	 * Null counts as Monday, so an unset value starts weeks on Monday, while a code such as 2 is
	 * neither Monday nor Sunday.
	 */
	public boolean isStartDayTheWeekMonday(){
		return startDayTheWeek == null || startDayTheWeek == START_DAY_THE_WEEK_MONDAY;
	}

	public boolean isStayTimeCalculationRuleCustom(){
		return stayTimeCalculationRule != null && stayTimeCalculationRule == STAY_TIME_CALCULATION_RULE_CUSTOM;
	}

	/**
	 * Any value other than 0, including null and 2, counts as action, so exactly one of the custom
	 * and action checks is true.
	 */
	public boolean isStayTimeCalculationRuleAction(){
		return stayTimeCalculationRule == null || (stayTimeCalculationRule == STAY_TIME_CALCULATION_RULE_ACTION || stayTimeCalculationRule != STAY_TIME_CALCULATION_RULE_CUSTOM);
	}
}
