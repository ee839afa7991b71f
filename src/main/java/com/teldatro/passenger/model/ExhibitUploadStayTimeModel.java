/*
 * Maps one row of the exhibit_upload_stay_time table as a MyBatis-Plus active-record entity, so an
 * instance can save or load itself through inherited Model methods; Lombok setters return this,
 * letting calls chain.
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

@EqualsAndHashCode(callSuper = false)
@Data
@Accessors(chain = true)
@TableName("exhibit_upload_stay_time")
public class ExhibitUploadStayTimeModel extends Model<ExhibitUploadStayTimeModel> {
    
    private static final long serialVersionUID = 1L;
    
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    
    private Integer trackId;
    
    private Integer stayTime;
    
    private Date recordTime;
    
    private String nvrMac;
    
    private Integer depId;
    
    private Integer enterpriseId;
    
    /**
     * Supplies id as the key for the inherited single-row operations; with IdType.AUTO the
     * database assigns it on insert.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
