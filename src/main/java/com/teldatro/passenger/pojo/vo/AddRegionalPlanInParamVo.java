package com.teldatro.passenger.pojo.vo;

import com.teldatro.passenger.common.Model;
import lombok.Data;

/**
 * @className AddRegionalPlanInParamVo
 **/
@Data
public class AddRegionalPlanInParamVo extends InterfaceAllowsType implements Model {

    /**
     * 热区方案Id
     */
    private Integer regionalPlanId;
    /**
     * 热区方案名称
     */
    private String regionalPlanName;

    /**
     * 坐标点位(旧版本的多获取点位)
     */
    private Object points;

    /**
     * 设备id
     */
    private Integer deviceId;

    /**
     * 设备所属部门
     */
    private Integer depId;

    /**
     * 企业id
     */
    private Integer enterpriseId;
}
