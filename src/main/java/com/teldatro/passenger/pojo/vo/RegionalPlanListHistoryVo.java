/*
 * Pairs a time point string with the region plans listed for it, reusing the nested region type
 * from the plan list output.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;

import java.util.List;

@Data
public class RegionalPlanListHistoryVo {

    private String timePoint;

    private List<RegionalPlanListOutParamVo.RegionalPlanListOutParamInnerVo> regionalPlanList;


}
