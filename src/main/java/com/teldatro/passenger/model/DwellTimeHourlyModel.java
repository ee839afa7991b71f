/*
 * Holds one row of the passenger_dwell_time_hourly table: dwell-time and in/out counts for a depId
 * and record hour, with the window the figures cover. As an ActiveRecord model it saves and loads
 * itself, keyed by an auto-increment Long id returned from pkVal.
 */
package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;

/**
 * 客流-每小时客停
 */
@Data
@TableName("passenger_dwell_time_hourly")
@EqualsAndHashCode(callSuper = false)
public class DwellTimeHourlyModel extends Model<DwellTimeHourlyModel> {
    private static final long serialVersionUID=1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    private Integer depId;

    private Date recordTime;

    private Long sumDwellTime;

    private Integer startPaxInStore;

    private Integer sumPaxInStore;

    private Integer avgDwellTime;

    private Integer inCount;

    private Integer outCount;

    private Date statsStartTime;

    private Date statsEndTime;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }

}
