/*
 * Maps a row of passenger_flow_track_id, tying a tracking id seen on a device mac at a recorded
 * time to a passenger flow row through passengerFlowId, with delete and inclusion flags, as a
 * MyBatis-Plus active-record entity with chained Lombok setters.
 */
package com.teldatro.passenger.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * With callSuper = false, equals and hashCode compare only the fields declared here and ignore
 * anything inherited from Model.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@Accessors(chain = true)
@TableName("passenger_flow_track_id")
public class FlowTrackIdModel extends Model<FlowTrackIdModel> {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    
    /**
     * 客流表主键id
     */
    private Long passengerFlowId;
    
    /**
     * mac
     */
    private String mac;
    
    /**
     * 记录时间
     */
    private Date recordTime;
    
    /**
     * 追踪id
     */
    private String trackId;
    
    /**
     * 是否删除（0未删除，1已删除）
     */
    private Boolean isDelete;
    
    /**
     * 是否涵盖在内（0否，1是）
     */
    private Boolean isIncluded;
    
    /**
     * The auto-increment id is the key the inherited row-level methods use to find this record.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
