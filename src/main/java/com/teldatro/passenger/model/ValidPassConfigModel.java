package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Mapped to passenger_valid_pass_config. 有效客流规则: a passage counts only when it stays at least
 * stayTime; its detail rows list the time and age windows that are not counted. The enterprise id
 * comes from BaseModel.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("passenger_valid_pass_config")
public class ValidPassConfigModel extends BaseModel {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 门店id
     */
    private Integer depId;

    /**
     * 最短停留时间
     */
    private Integer stayTime;

    /**
     * 是否删除
     */
    private Boolean isDelete;
}
