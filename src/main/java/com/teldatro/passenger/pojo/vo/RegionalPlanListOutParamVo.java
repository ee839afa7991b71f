/*
 * Groups one device's id, name and department with the list of region plans that belong to it.
 * Lombok generates the accessors.
 */
package com.teldatro.passenger.pojo.vo;

import lombok.Data;

import java.util.List;

@Data
public class RegionalPlanListOutParamVo {

    private Integer deviceId;

    private String deviceName;

    private List<RegionalPlanListOutParamInnerVo> list;

    private Integer depId;

    /**
     * Describes one region: its id, name, control flag, point string and turnover count.
     */
    @Data
    public static class RegionalPlanListOutParamInnerVo {

        /**
         * 区域ID
         */
        private Integer regionalPlanId;

        /**
         * 区域名称
         */
        private String regionalPlanName;

        /**
         * 是否布控区域
         */
        private Integer regulation;

        /**
         * 区域点位
         */
        private String points;

        /**
         * 台桌翻桌数
         */
        private Integer tableTurnoverCount;

    }
}
