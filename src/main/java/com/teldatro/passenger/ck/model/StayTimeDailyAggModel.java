/*
 * Maps daily stay-time aggregates to table stay_time_daily_agg as a MyBatis-Plus ActiveRecord
 * model, and its equality ignores inherited Model state.
 */
package com.teldatro.passenger.ck.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;

@Data
@EqualsAndHashCode(callSuper = false)
@TableName("stay_time_daily_agg")
public class StayTimeDailyAggModel  extends Model<StayTimeDailyAggModel> {
    private static final long serialVersionUID = 1L;

    private Integer depId;
    private Integer tagId;
    private Integer stayTime;
    private Integer inCount;
    private Integer enterpriseId;
    private Date recordDate;
    private Integer tagType;

    /**
     * Returns null, so ActiveRecord by-id calls get no primary key value from this model.
     */
    @Override
    protected Serializable pkVal() {
        return null;
    }
}
