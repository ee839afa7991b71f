/*
 * Maps one row of table stay_time_hourly_agg as a MyBatis-Plus active-record entity, with Lombok
 * generating accessors, toString and equality; ClickHousePeopleMapToMapTypeHandler converts the
 * peopleMap column to and from a String-to-Long map.
 */
package com.teldatro.passenger.ck.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.teldatro.passenger.ck.handler.ClickHousePeopleMapToMapTypeHandler;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

@EqualsAndHashCode(callSuper = false)
@Data
@ToString
@TableName("stay_time_hourly_agg")
public class StayTimeHourlyAggModel extends Model<StayTimeHourlyAggModel> {

    private static final long serialVersionUID = 1L;

    private Integer depId;

    private Integer tagId;

    private Long entryCount;

    private Integer enterpriseId;

    private Date recordTime;

    /**
     * This flag is a Boolean here, while the by-date model holds the same-named field as an
     * Integer.
     */
    private Boolean isOnBusinessTime;

    private Integer tagType;

    /**
     * 停留时间区间人数分布
     */
    @TableField(typeHandler = ClickHousePeopleMapToMapTypeHandler.class)
    private Map<String, Long> peopleMap;

    /**
     * As in the by-date model, supplies no primary-key value to the active-record base.
     */
    @Override
    protected Serializable pkVal() {
        return null;
    }

}
