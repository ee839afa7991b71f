package com.teldatro.passenger.ck.model;

import lombok.Data;

/**
 * @Description： 本地缓存的企业配置类
 */
@Data
public class EnterpriseConfigLocal {

    /**
     * 企业id
     */
    private Integer enterpriseId;
    /**
     * 最小有效到访时长[秒]
     */
    private Integer validFlowStayTime;
    /**
     * 驻足最小时长[秒]
     */
    private Integer holdStayTime;
    /**
     * 查看时长左区间[秒]
     */
    private Integer wanderingLeftStayTime;
    /**
     * 查看时长右区间[秒]
     */
    private Integer wanderingRightStayTime;
    /**
     * 喜爱时长左区间[秒]
     */
    private Integer likeLeftStayTime;
    /**
     * 喜爱时长右区间[秒]
     */
    private Integer likeRightStayTime;
    /**
     * 意向时长左区间[秒]
     */
    private Integer wantBuyLeftStayTime;
    /**
     * 意向时长右区间[秒]
     */
    private Integer wantBuyRightStayTime;

}
