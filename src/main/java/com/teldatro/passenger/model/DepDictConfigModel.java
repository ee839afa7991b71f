/*
 * Maps one row of passenger_dep_dict_config holding a department's stay-time thresholds: a
 * valid-flow stay time, a hold upper bound, and left and right bounds for the wandering, like and
 * want-buy ranges, tagged with depId and enterpriseId. Lombok generates accessors whose setters
 * return this for chaining, and equality ignores superclass state. validFlowStayTime is marked for
 * automatic fill on insert and update, which a registered MyBatis-Plus fill handler performs.
 */
package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * @Description 有效停留配置表
 */
@TableName("passenger_dep_dict_config")
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode(callSuper = false)
public class DepDictConfigModel extends Model<DepDictConfigModel> {
    private static final long serialVersionUID = 1L;
    /**
     * 有效客流停留时间
     */
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private Integer validFlowStayTime;
    /**
     * 驻留停留区间右边数值
     */
    private Integer holdStayTime;
    /**
     * 逛逛区间左边数值
     */
    private Integer wanderingLeftStayTime;
    /**
     * 逛逛区间右边数值
     */
    private Integer wanderingRightStayTime;
    /**
     * 感兴趣左边数值
     */
    private Integer likeLeftStayTime;
    /**
     * 感兴趣右边数值
     */
    private Integer likeRightStayTime;
    /**
     * 想要购买左边数值
     */
    private Integer wantBuyLeftStayTime;
    /**
     * 想要购买右边数值
     */
    private Integer wantBuyRightStayTime;
    /**
     * 门店id
     */
    private Integer depId;
    /**
     * 企业id
     */
    private Integer enterpriseId;

    /**
     * Model uses pkVal as the key for its id-based ActiveRecord operations, so returning null
     * leaves them with no key value, and the class declares no id field.
     */
    @Override
    protected Serializable pkVal() {
        return null;
    }
}
