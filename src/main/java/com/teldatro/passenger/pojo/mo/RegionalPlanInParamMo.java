/*
 * Input parameters pairing a device id and depId with a list of regional plans.
 */
package com.teldatro.passenger.pojo.mo;

import java.util.List;

import lombok.Data;

@Data
public class RegionalPlanInParamMo {

    private Integer deviceId;

    private Integer depId;

    private List<RegionalPlan> regionalPlanList;

    @Data
    public static class RegionalPlan {

        private Integer regionalPlanId;

        private String regionalPlanName;

        /**
         * Each element is itself a list of Double values.
         */
        private List<List<Double>> list;

        private Integer interfaceAllowsType;

    }

}
