package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Mapped to passenger_valid_pass_config_detail. 有效客流规则明细: a passage inside both the HH:mm window
 * and the age range, bounds included, is not counted.
 */
@Data
@TableName("passenger_valid_pass_config_detail")
public class ValidPassConfigDetailModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 有效客流规则id
     */
    private Long validPassConfigId;

    /**
     * 开始时间 HH:mm
     */
    private String fromTime;

    /**
     * 结束时间 HH:mm
     */
    private String toTime;

    /**
     * 开始年龄
     */
    private Integer fromAge;

    /**
     * 结束年龄
     */
    private Integer toAge;
}
