/*
 * Maps one row of table stay_time_dedup_by_date_dwd as a MyBatis-Plus active-record entity, with
 * Lombok generating getters, setters, toString and field-based equality.
 */
package com.teldatro.passenger.ck.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.time.LocalDate;

/**
 * Equality and hash code use only the fields declared in this class, not state from the Model base
 * class.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@ToString
@TableName("stay_time_dedup_by_date_dwd")
public class StayTimeDedupByDateDwdModel extends Model<StayTimeDedupByDateDwdModel> {

    private static final long serialVersionUID = 1L;

    private Integer depId;

    private Integer tagId;

    private String sessionId;

    private Integer enterpriseId;

    private LocalDate recordDate;

    private Integer isOnBusinessTime;

    private Integer tagType;

    private Integer firstRecordHour;

    private Long maxStayTime;

    private Long sumStayTime;

    /**
     * Supplies no primary-key value to the active-record base.
     */
    @Override
    protected Serializable pkVal() {
        return null;
    }

}
