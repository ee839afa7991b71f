/*
 * Maps one row of passenger_occupancy_regional_hourly, holding per regional plan, device,
 * department and enterprise the totals for one time point: stay seconds, passenger flow, occupied
 * seconds with a text description, table turnovers and a version number. It is a MyBatis-Plus
 * active-record entity; its Lombok setters return void, as no chained accessors are declared.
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

@EqualsAndHashCode(callSuper = false)
@Data
@TableName("passenger_occupancy_regional_hourly")
public class OccupancyRegionalHourlyModel extends Model<OccupancyRegionalHourlyModel> {
    
    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class is recompiled.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    
    /**
     * 区域分布id
     */
    private Integer regionalPlanId;
    
    /**
     * 设备id
     */
    private Integer deviceId;
    
    /**
     * 部门id
     */
    private Integer depId;
    
    /**
     * 企业id
     */
    private Integer enterpriseId;
    
    /**
     * 统计时间点
     */
    private Date timePoint;
    
    /**
     * 总停留时长(s)
     */
    private Long totalStayTime;
    
    /**
     * 总客流量
     */
    private Integer totalPassengerFlow;
    
    /**
     * 时间占用的时间段描述
     */
    private String timeOccupancyDesc;
    
    /**
     * 占用秒数
     */
    private Integer occupancySeconds;
    
    /**
     * 台位周转次数
     */
    private Integer tableTurnoverCount;
    
    /**
     * 版本号
     */
    private Integer versionNum;
    
    /**
     * Returns the database-generated id so the inherited update, delete and select-by-id calls can
     * target this row.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
